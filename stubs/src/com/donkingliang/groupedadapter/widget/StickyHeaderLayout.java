// Stands in for GroupedRecyclerViewAdapter's StickyHeaderLayout (com.donkingliang.groupedadapter): keeps the header of the top group pinned over the RecyclerView inside it.
package com.donkingliang.groupedadapter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

public class StickyHeaderLayout extends FrameLayout {

    private final FrameLayout stickyView;
    /**
     * Starts false in this stub, so nothing is pinned and no scroll listener is added until
     * setSticky(true) is called; the library's StickyHeaderLayout is sticky by default.
     */
    private boolean sticky;
    private RecyclerView list;
    private BaseViewHolder holder;

    public StickyHeaderLayout(Context context) {
        this(context, null);
    }

    public StickyHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        stickyView = new FrameLayout(context);
    }

    public boolean getSticky() {
        return sticky;
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
        if (list == null && (list = findList(this)) != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    update();
                }
            });
            addView(stickyView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        update();
    }

    private static RecyclerView findList(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof RecyclerView) return (RecyclerView) child;
            if (child instanceof ViewGroup) {
                RecyclerView found = findList((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void update() {
        View first = list == null ? null : list.getChildAt(0);
        int position = first == null ? RecyclerView.NO_POSITION : list.getChildAdapterPosition(first);
        int header = -1;
        GroupedRecyclerViewAdapter adapter = null;
        int group = 0;
        if (sticky && position != RecyclerView.NO_POSITION && list.getAdapter() instanceof GroupedRecyclerViewAdapter) {
            adapter = (GroupedRecyclerViewAdapter) list.getAdapter();
            group = adapter.getGroupPositionForPosition(position);
            header = adapter.getPositionForGroupHeader(group);
        }
        if (header < 0) {
            stickyView.setVisibility(GONE);
            return;
        }
        int type = adapter.getItemViewType(header);
        if (holder == null || holder.getItemViewType() != type) {
            holder = adapter.createViewHolder(stickyView, type);
            stickyView.removeAllViews();
            stickyView.addView(holder.itemView);
        }
        adapter.onBindViewHolder(holder, header);
        stickyView.setVisibility(VISIBLE);
        float offset = 0;
        int nextHeader = group + 1 < adapter.getGroupCount() ? adapter.getPositionForGroupHeader(group + 1) : -1;
        RecyclerView.ViewHolder next = nextHeader < 0 ? null : list.findViewHolderForAdapterPosition(nextHeader);
        if (next != null) offset = Math.min(0, next.itemView.getTop() - stickyView.getHeight());
        stickyView.setTranslationY(offset);
    }
}
