package com.evlerex.mobile.common.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/**
 * Status bar helper: with(activity).init() makes the status bar transparent and lets the content
 * run under it; callers then pad their top view by getStatusBarHeight().
 */
class StatusBarUtils private constructor(private val activity: Activity) {

    fun init() {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    companion object {
        fun with(activity: Activity) = StatusBarUtils(activity)

        /** The status bar height in pixels, 0 without a context. */
        fun getStatusBarHeight(context: Context?): Int {
            val resources = context?.resources ?: return 0
            val id = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (id > 0) resources.getDimensionPixelSize(id) else 0
        }
    }
}
