// Stands in for TUIKit's PopWindowUtil: shows a view in a focusable pop-up at a window position.
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopWindowUtil {
    /** Without a parent the pop-up goes over the window of the activity the view was inflated in. */
    public static PopupWindow popupWindow(View windowView, View parent, int x, int y) {
        PopupWindow popup = new PopupWindow(windowView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popup.setOutsideTouchable(true);
        View anchor = parent != null ? parent : ((Activity) windowView.getContext()).getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.TOP | Gravity.START, x, y);
        return popup;
    }
}
