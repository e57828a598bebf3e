/*
 * Converts between dp and pixels with the display density, rounding to the nearest integer.
 */
package com.peldevia.tzsmart.utils

import android.content.Context

class DensityUtils{
    companion object{
        /**
         * 根据手机的分辨率从 dip1(dp) 的单位 转成为 px(像素)
         */
        fun dip2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncating rounds: 10dp at density 2.75 gives 27.5 + 0.5, which
            // becomes 28.
            return (dpValue * scale + 0.5f).toInt()
        }

        /**
         * 根据手机的分辨率从 px(像素) 的单位 转成为 dip(dp)
         */
        fun px2dip(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }
    }
}
