// Stands in for flowlayout's TagFlowLayout (com.zhy.view.flowlayout): a flow of the adapter's tags; a tap toggles a tag's checked state within maxSelectCount.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;

    /**
     * The max_select attribute is not read, so the limit stays -1 (no limit) until
     * setMaxSelectCount is called; the library takes it from XML.
     */
    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getMaxSelectCount() {
        return maxSelectCount;
    }

    /**
     * Any current selection is kept even if it is larger than count; the library clears a
     * selection that already exceeds the new count.
     */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.onSelectionChanged = this::showSelection;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i);
            TagView tagView = new TagView(getContext());
            tagView.setLayoutParams(tag.getLayoutParams() != null ? generateLayoutParams(tag.getLayoutParams()) : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            int position = i;
            tagView.setOnClickListener(v -> {
                toggle(position);
                if (onTagClickListener != null) onTagClickListener.onTagClick(tagView, position, this);
            });
            addView(tagView);
        }
        showSelection();
    }

    /**
     * The adapter's onSelected and unSelected hooks are never called, unlike in the library.
     */
    private void toggle(int position) {
        if (!adapter.selected.remove(position)) {
            if (maxSelectCount == 1) adapter.selected.clear();
            if (maxSelectCount < 0 || adapter.selected.size() < maxSelectCount) adapter.selected.add(position);
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) ((TagView) getChildAt(i)).setChecked(adapter.selected.contains(i));
    }

    public Set<Integer> getSelectedList() {
        return new HashSet<>(adapter.selected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            if (this.checked != checked) {
                this.checked = checked;
                refreshDrawableState();
            }
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }
    }
}
