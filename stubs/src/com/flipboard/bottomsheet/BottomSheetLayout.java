// Stands in for BottomSheetLayout (com.flipboard.bottomsheet): shows a sheet view at its bottom over a dimmed backdrop; a tap on the backdrop dismisses it.
package com.flipboard.bottomsheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class BottomSheetLayout extends FrameLayout {

    private View backdrop;
    private View sheetView;

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The sheet appears at once in this stub, with no slide-in, peek state or dragging, all of
     * which Flipboard's BottomSheetLayout provides.
     */
    public void showWithSheetView(View sheetView) {
        dismissSheet();
        backdrop = new View(getContext());
        backdrop.setBackgroundColor(0x66000000);
        backdrop.setOnClickListener(v -> dismissSheet());
        addView(backdrop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sheetView.setClickable(true);
        addView(sheetView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        this.sheetView = sheetView;
    }

    public boolean isSheetShowing() {
        return sheetView != null;
    }

    public void dismissSheet() {
        if (sheetView == null) return;
        removeView(sheetView);
        removeView(backdrop);
        sheetView = null;
    }
}
