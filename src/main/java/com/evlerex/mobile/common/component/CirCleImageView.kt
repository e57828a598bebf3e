/*
 * Image view that draws its bitmap cropped to a circle. onMeasure forces a square sized to the
 * smaller side and stores half of it as the radius. onDraw scales the bitmap through a
 * BitmapShader so its shorter side equals the diameter, then fills a circle with it. Drawables
 * other than BitmapDrawable fall back to normal drawing.
 */
package com.evlerex.mobile.common.component

import android.content.Context
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.min

class CirCleImageView : AppCompatImageView {
    private var mRadius = 0
    private var mPaint: Paint? = null
    private var mScale = 0f


    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val minWidth = min(measuredWidth, measuredHeight)
        mRadius = minWidth / 2
        // A 300x200 measurement becomes 200x200 with a radius of 100.
        this.setMeasuredDimension(minWidth, minWidth)
    }

    override fun onDraw(canvas: Canvas?) {
        mPaint = Paint()
        val drawable = this.drawable
        if (drawable == null || drawable !is BitmapDrawable) {
            super.onDraw(canvas)
            return
        }
        val bitmap = drawable.bitmap
        // CLAMP only matters outside the bitmap; after scaling, the bitmap covers the whole
        // circle.
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val minBitmap = min(bitmap.width, bitmap.height)
        //缩放图像
        mScale = mRadius * 2.0f / minBitmap
        // Example: radius 100 and a 400x300 bitmap give a scale of 200/300, about 0.667, so the
        // bitmap becomes roughly 267x200. The shader is anchored at the top-left, so the extra
        // width is cut off on the right.
        val matrix = Matrix()
        matrix.setScale(mScale, mScale)
        shader.setLocalMatrix(matrix)
        mPaint?.shader = shader
        canvas!!.drawCircle(mRadius.toFloat(), mRadius.toFloat(), mRadius.toFloat(), mPaint!!)
    }
}
