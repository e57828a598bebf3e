// Stands in for TUIKit's ChatLayout: a title bar (its back shown as the word 返回) over the messages of one chat, read
// from the in-process IM stand-in, and an input whose send button sends a text to that chat (an empty text is not sent).
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatLayout extends LinearLayout {
    /**
     * Only one page is read: setChatInfo asks for these 20 newest messages once, and nothing
     * fetches older ones, unlike TUIKit, whose chat list loads earlier history when scrolled to
     * the top.
     */
    private static final int MESSAGE_COUNT = 20;

    private final TitleBarLayout mTitleBar;
    private final RecyclerView mMessageList;
    private final EditText mInput;
    private final List<V2TIMMessage> mMessages = new ArrayList<>();
    private ChatInfo mChatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int dp = Math.round(getResources().getDisplayMetrics().density);
        mTitleBar = new TitleBarLayout(context);
        addView(mTitleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mTitleBar.setTitle("返回", ITitleBarLayout.POSITION.LEFT);
        mMessageList = new RecyclerView(context);
        mMessageList.setBackgroundColor(Color.parseColor("#F2F2F2"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setStackFromEnd(true);
        mMessageList.setLayoutManager(layoutManager);
        mMessageList.setAdapter(new MessageAdapter(dp));
        addView(mMessageList, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        // The input bar holds only a text field and a send button, unlike TUIKit's input layout,
        // which also offers voice, emoji and more-action panels.
        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setGravity(Gravity.CENTER_VERTICAL);
        inputBar.setPadding(8 * dp, 4 * dp, 8 * dp, 4 * dp);
        mInput = new EditText(context);
        inputBar.addView(mInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        inputBar.addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(inputBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public TitleBarLayout getTitleBar() {
        return mTitleBar;
    }

    /** Names the chat in the title bar and shows its newest messages, oldest at the top. */
    public void setChatInfo(ChatInfo chatInfo) {
        mChatInfo = chatInfo;
        mTitleBar.setTitle(chatInfo.getChatName(), ITitleBarLayout.POSITION.MIDDLE);
        V2TIMValueCallback<List<V2TIMMessage>> show = new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> messages) {
                // The list shows only what this read returns plus what send() adds, unlike TUIKit,
                // which also adds messages that arrive while the chat is open.
                mMessages.clear();
                mMessages.addAll(messages);
                Collections.reverse(mMessages);
                mMessageList.getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getMessageManager().getGroupHistoryMessageList(chatInfo.getId(), MESSAGE_COUNT, null, show);
        } else {
            V2TIMManager.getMessageManager().getC2CHistoryMessageList(chatInfo.getId(), MESSAGE_COUNT, null, show);
        }
    }

    private boolean isGroup() {
        return mChatInfo.getType() == V2TIMConversation.V2TIM_GROUP;
    }

    private void send() {
        String text = mInput.getText().toString();
        if (mChatInfo == null || text.trim().isEmpty()) {
            return;
        }
        V2TIMValueCallback<V2TIMMessage> shown = new V2TIMValueCallback<V2TIMMessage>() {
            @Override
            public void onSuccess(V2TIMMessage message) {
                mInput.setText("");
                mMessages.add(message);
                mMessageList.getAdapter().notifyItemInserted(mMessages.size() - 1);
                mMessageList.scrollToPosition(mMessages.size() - 1);
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        };
        if (isGroup()) {
            V2TIMManager.getInstance().sendGroupTextMessage(text, mChatInfo.getId(), V2TIMMessage.V2TIM_PRIORITY_NORMAL, shown);
        } else {
            V2TIMManager.getInstance().sendC2CTextMessage(text, mChatInfo.getId(), shown);
        }
    }

    /** One bubble a row: the user's own on the right, the others' on the left. */
    private class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mDp;

        MessageAdapter(int dp) {
            mDp = dp;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row shows the text alone, unlike TUIKit, whose message rows also show the
            // sender's avatar.
            FrameLayout row = new FrameLayout(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setPadding(12 * mDp, 6 * mDp, 12 * mDp, 6 * mDp);
            TextView bubble = new TextView(parent.getContext());
            bubble.setTextSize(16);
            bubble.setTextColor(Color.BLACK);
            bubble.setMaxWidth(260 * mDp);
            bubble.setPadding(10 * mDp, 8 * mDp, 10 * mDp, 8 * mDp);
            row.addView(bubble);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            V2TIMMessage message = mMessages.get(position);
            TextView bubble = (TextView) ((FrameLayout) holder.itemView).getChildAt(0);
            bubble.setText(message.getTextElem().getText());
            bubble.setBackgroundColor(message.isSelf() ? Color.parseColor("#95EC69") : Color.WHITE);
            bubble.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    message.isSelf() ? Gravity.END : Gravity.START));
        }

        @Override
        public int getItemCount() {
            return mMessages.size();
        }
    }
}
