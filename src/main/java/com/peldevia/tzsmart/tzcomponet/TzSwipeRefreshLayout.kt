/*
 * Swipe-refresh layout that consumes every touch event while refreshing, so neither it nor its
 * children react until refreshing ends.
 */
package com.peldevia.tzsmart.tzcomponet

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class TzSwipeRefreshLayout:SwipeRefreshLayout {

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)
    constructor(context: Context) : this(context, null)

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (this.isRefreshing)
            return true;
        return super.dispatchTouchEvent(ev);
    }


}
