// Stands in for TUIKit's PopMenuAction: one named entry of a pop-up menu and what it does.
package com.tencent.qcloud.tim.uikit.component.action;

public class PopMenuAction {
    private String mActionName;
    private OnActionClickListener mActionClickListener;

    public String getActionName() {
        return mActionName;
    }

    public void setActionName(String actionName) {
        mActionName = actionName;
    }

    public OnActionClickListener getActionClickListener() {
        return mActionClickListener;
    }

    public void setActionClickListener(OnActionClickListener actionClickListener) {
        mActionClickListener = actionClickListener;
    }

    public interface OnActionClickListener {
        void onActionClick(int position, Object data);
    }
}
