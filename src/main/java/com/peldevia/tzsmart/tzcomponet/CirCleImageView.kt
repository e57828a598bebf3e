/*
 * Image view that measures itself as a square and, when its drawable is a bitmap, paints that
 * bitmap inside a circle filling the square. onMeasure sets mRadius to half the shorter measured
 * side, and onDraw depends on that value to scale the bitmap. Any other drawable falls back to
 * normal image view drawing.
 */
package com.peldevia.tzsmart.tzcomponet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CirCleImageView:AppCompatImageView {

    constructor(context: Context):this(context,null)
    constructor(context: Context,attributeSet: AttributeSet?):this(context,attributeSet,0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var mPaint:Paint?=null
    private var mRadius=0
    private var mScale=0.0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // The smaller side wins: a 200x120 measurement becomes 120x120 with mRadius 60.
        val width = measuredWidth.coerceAtMost(measuredHeight)

        mRadius = width / 2

        setMeasuredDimension(width, width)
    }



    override fun onDraw(canvas: Canvas?) {

        mPaint = Paint()

        val drawable = drawable
        if (drawable != null && drawable is BitmapDrawable) {

            val bitmap: Bitmap = drawable.bitmap

            //BitmapShader 用于给图形着色

            //x轴方向上的属性（横向拉伸）
            // y轴方向上的属性（纵向拉伸）
            val bitmapShader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

            // Scales the bitmap's shorter side to the diameter: mRadius 60 with a 300x400 bitmap
            // gives 120/300 = 0.4, so it becomes 120x160 and the circle cuts off the longer side.
            mScale = mRadius * 2.0f / bitmap.height.coerceAtMost(bitmap.width)
            val matrix = Matrix()
            matrix.setScale(mScale, mScale)
            bitmapShader.setLocalMatrix(matrix)
            mPaint?.shader=bitmapShader
            // 绘制成一个圆形，即图片的半径
            canvas!!.drawCircle(mRadius.toFloat(), mRadius.toFloat(), mRadius.toFloat(), mPaint!!)
        } else {
            super.onDraw(canvas)
        }
    }
}
