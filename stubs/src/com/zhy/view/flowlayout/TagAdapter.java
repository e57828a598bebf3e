// Stands in for flowlayout's TagAdapter (com.zhy.view.flowlayout): makes one tag view per item and holds which tags are selected.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {

    private final List<T> datas;
    final Set<Integer> selected = new HashSet<>();
    Runnable onSelectionChanged;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        selected.clear();
        for (int position : positions) selected.add(position);
        if (onSelectionChanged != null) onSelectionChanged.run();
    }

    int getCount() {
        return datas == null ? 0 : datas.size();
    }

    View getView(FlowLayout parent, int position) {
        return getView(parent, position, datas.get(position));
    }
}
