// Stands in for TUIKit's ConversationListLayout: the list of conversations, one text row each
// (pinned rows shaded), with click and long-click listeners.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {
    private List<ConversationInfo> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int dp = Math.round(getResources().getDisplayMetrics().density);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 64 * dp));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(16 * dp, 0, 16 * dp, 0);
                row.setTextSize(16);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
                final ConversationInfo info = mData.get(position);
                TextView row = (TextView) holder.itemView;
                // Rows show only the title text; TUIKit's rows also carry the avatar, last
                // message, time and unread count.
                row.setText(info.getTitle());
                row.setBackgroundColor(info.isTop() ? Color.parseColor("#EEEEEE") : Color.TRANSPARENT);
                row.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, position, info);
                    }
                });
                row.setOnLongClickListener(v -> {
                    if (mOnItemLongClickListener != null) {
                        mOnItemLongClickListener.onItemLongClick(v, position, info);
                    }
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    void setData(List<ConversationInfo> data) {
        mData = data;
        getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }
}
