// Stands in for TUIKit's ConversationLayout: a title bar over the logged-in user's conversations,
// read from the in-process IM stand-in, which also pins and deletes them.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ConversationLayout extends LinearLayout {
    private final TitleBarLayout mTitleBar;
    private final ConversationListLayout mConversationList;
    private final V2TIMCallback mReload = new V2TIMCallback() {
        @Override
        public void onSuccess() {
            loadConversations();
        }

        @Override
        public void onError(int code, String desc) {
            ToastUtil.toastShortMessage(desc);
        }
    };

    public ConversationLayout(Context context) {
        this(context, null);
    }

    public ConversationLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mConversationList = new ConversationListLayout(context);
        addView(mConversationList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    public ConversationListLayout getConversationList() {
        return mConversationList;
    }

    /** The list is a top-level screen: no back group. */
    public void initDefault() {
        // Only the left group is hidden here; TUIKit's initDefault also sets the bar's title text
        // and right icon.
        mTitleBar.getLeftGroup().setVisibility(GONE);
        loadConversations();
    }

    public void setConversationTop(int position, ConversationInfo info) {
        V2TIMManager.getConversationManager().pinConversation(info.getConversationId(), !info.isTop(), mReload);
    }

    public void deleteConversation(int position, ConversationInfo info) {
        V2TIMManager.getConversationManager().deleteConversation(info.getConversationId(), mReload);
    }

    private void loadConversations() {
        V2TIMManager.getConversationManager().getConversationList(new V2TIMValueCallback<List<V2TIMConversation>>() {
            @Override
            public void onSuccess(List<V2TIMConversation> conversations) {
                List<ConversationInfo> list = new ArrayList<>();
                for (V2TIMConversation c : conversations) {
                    boolean group = c.getType() == V2TIMConversation.V2TIM_GROUP;
                    list.add(new ConversationInfo(c.getConversationID(), group ? c.getGroupID() : c.getUserID(),
                            c.getShowName(), group, c.isPinned()));
                }
                mConversationList.setData(list);
            }

            @Override
            public void onError(int code, String desc) {
                mConversationList.setData(new ArrayList<>());
            }
        });
    }
}
