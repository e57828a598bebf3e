/*
 * Edit text that can put an icon in front of its hint text.
 */
package com.peldevia.tzsmart.tzcomponet

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

class TzEditText : AppCompatEditText {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context) : this(context, null)

    fun setHintDrawableLeft(drawable: Drawable?) {
        if(null!=drawable) {
            // The first of the two leading spaces is replaced by the icon through the span over
            // index 0 to 1; the second separates it from the hint. A null drawable leaves the hint
            // unchanged.
            val ss = SpannableString("  ${hint}")

            // ImageSpan draws the drawable within its bounds, so they are set to its intrinsic
            // size first.
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            ss.setSpan(ImageSpan(drawable,ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setHint(ss)
        }
    }


}
