// Stands in for TUIKit's ContactListView: the contact list read from the in-process IM stand-in, one text row
// each. The contact list starts with the fixed rows new friends, groups and blacklist, then the friends.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends RecyclerView {
    static final int CONTACT_LIST = 1;
    /** The stand-in keeps no blacklist (nothing puts anyone on it), so this list is empty. */
    static final int BLACK_LIST = 2;
    private static final String[] FIXED_ROWS = {"新的联系人", "群聊", "黑名单"};

    private List<ContactItemBean> mData = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                int dp = Math.round(getResources().getDisplayMetrics().density);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 56 * dp));
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(16 * dp, 0, 16 * dp, 0);
                row.setTextSize(16);
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
                final ContactItemBean item = mData.get(position);
                String nickname = item.getNickname();
                ((TextView) holder.itemView).setText(nickname == null || nickname.isEmpty() ? item.getId() : nickname);
                holder.itemView.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position, item);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void loadDataSource(int dataSource) {
        final List<ContactItemBean> rows = new ArrayList<>();
        if (dataSource == BLACK_LIST) {
            show(rows);
            return;
        }
        for (String name : FIXED_ROWS) {
            rows.add(new ContactItemBean(null, name));
        }
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                for (V2TIMFriendInfo friend : friends) {
                    rows.add(new ContactItemBean(friend.getUserID(), friend.getUserProfile().getNickname()));
                }
                show(rows);
            }

            @Override
            public void onError(int code, String desc) {
                show(rows);
            }
        });
    }

    private void show(List<ContactItemBean> rows) {
        mData = rows;
        getAdapter().notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);
    }
}
