// Stands in for GroupedRecyclerViewAdapter (com.donkingliang.groupedadapter): groups of an optional header, children and an optional footer in one RecyclerView.
package com.donkingliang.groupedadapter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_HEADER = 1 << 30;
    private static final int TYPE_FOOTER = TYPE_HEADER + 1;
    private static final int TYPE_CHILD = TYPE_HEADER + 2;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    /**
     * Only children can choose their own view type in this stub; headers and footers always get
     * one fixed type each, while GroupedRecyclerViewAdapter also lets getHeaderViewType and
     * getFooterViewType be overridden.
     */
    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    private int groupSize(int groupPosition) {
        return (hasHeader(groupPosition) ? 1 : 0) + getChildrenCount(groupPosition) + (hasFooter(groupPosition) ? 1 : 0);
    }

    /** {group, index in the group}: index -1 is the header, getChildrenCount(group) the footer. */
    private int[] locate(int position) {
        for (int group = 0, count = getGroupCount(); group < count; group++) {
            int size = groupSize(group);
            if (position < size) {
                return new int[]{group, hasHeader(group) ? position - 1 : position};
            }
            position -= size;
        }
        throw new IndexOutOfBoundsException();
    }

    public int getGroupPositionForPosition(int position) {
        return locate(position)[0];
    }

    /** Adapter position of the group's header, or -1 when it has none. */
    public int getPositionForGroupHeader(int groupPosition) {
        if (!hasHeader(groupPosition)) return -1;
        int position = 0;
        for (int group = 0; group < groupPosition; group++) position += groupSize(group);
        return position;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0, groups = getGroupCount(); group < groups; group++) count += groupSize(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        if (at[1] < 0) return TYPE_HEADER;
        if (at[1] >= getChildrenCount(at[0])) return TYPE_FOOTER;
        return getChildViewType(at[0], at[1]);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int[] at = locate(position);
        int group = at[0], child = at[1];
        if (child < 0) {
            if (mOnHeaderClickListener != null) {
                holder.itemView.setOnClickListener(v -> mOnHeaderClickListener.onHeaderClick(this, holder, group));
            }
            onBindHeaderViewHolder(holder, group);
        } else if (child >= getChildrenCount(group)) {
            onBindFooterViewHolder(holder, group);
        } else {
            if (mOnChildClickListener != null) {
                holder.itemView.setOnClickListener(v -> mOnChildClickListener.onChildClick(this, holder, group, child));
            }
            onBindChildViewHolder(holder, group, child);
        }
    }

    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    public interface OnHeaderClickListener {
        void onHeaderClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition);
    }

    public interface OnChildClickListener {
        void onChildClick(GroupedRecyclerViewAdapter adapter, BaseViewHolder holder, int groupPosition, int childPosition);
    }
}
