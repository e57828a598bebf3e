/*
 * Image view that clips its drawing to a rectangle with rounded corners. The constructor reads a
 * Radius attribute with no namespace from the layout into mBorderRadius. onLayout caches the
 * view's size, and onDraw builds the clip path from those values before the base class draws the
 * image.
 */
package com.peldevia.tzsmart.tzcomponet

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.os.Build
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import java.math.BigDecimal

class RoundImageView:AppCompatImageView {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int ) : super(context, attrs, defStyleAttr) {
        // Below API 18, clipPath is not supported on hardware-accelerated canvases, so a software
        // layer is used.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        var mRadius: String? = attrs?.getAttributeValue(null, "Radius")
        if (mRadius != null) {
            // BigDecimal throws on text such as "10dp", so the attribute must be a plain number;
            // it is used directly as pixels.
            mBorderRadius = BigDecimal(mRadius).toFloat()
            System.out.print(mBorderRadius)
        }

    }

    private var mBorderRadius = 10.0f//圆角的半径，默认10
    private var width = 0f
    private var height = 0f



    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        width = getWidth().toFloat()
        height = getHeight().toFloat()
    }

    override fun onDraw(canvas: Canvas?) {
        // Clipping happens only when both sides exceed the radius; otherwise the view draws
        // unclipped. Each corner is a quadratic curve with the corner as control point: radius 10
        // on 100x50 runs the top edge from x=10 to 90, then curves to (100,10).
        if (width > mBorderRadius && height > mBorderRadius) {
            val path = Path()
            path.moveTo(mBorderRadius, 0f)
            path.lineTo(width - mBorderRadius, 0f)
            path.quadTo(width, 0f, width, mBorderRadius)// 顶边右圆弧
            path.lineTo(width, height - mBorderRadius)
            path.quadTo(width, height, width - mBorderRadius, height)// 底边右圆弧
            path.lineTo(mBorderRadius, height)
            path.quadTo(0f, height, 0f, height - mBorderRadius)// 底边左圆弧
            path.lineTo(0f, mBorderRadius)
            path.quadTo(0f, 0f, mBorderRadius, 0f)// 顶边左圆弧
            canvas!!.clipPath(path)
        }
        super.onDraw(canvas)
    }
}
