/*
 * Drives an accordion-style two-level category picker. Each top-level Category is a header, and
 * only a category whose selected flag is set adds its children as rows. Selection lives in the
 * Category objects themselves: the setSelected methods clear flags, set one, then call
 * notifyDataChanged so headers and rows rebind with their highlight colors.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.Category;

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

/**
 * 一二级分类选择器
 */
public class Categroy12Adapter extends GroupedRecyclerViewAdapter {

    /**
     * Starts empty rather than null, so counts work before setData. setData swaps the reference
     * and does not refresh the list.
     */
    private ArrayList<Category> data = new ArrayList<>();

    public Categroy12Adapter(Context context) {
        super(context);
    }

    public ArrayList<Category> getData() {
        return data;
    }

    public void setData(ArrayList<Category> data) {
        this.data = data;
    }

    /**
     * Leaves exactly one top-level category selected, so only it expands. An out-of-range position
     * throws after all flags are already cleared.
     */
    public void setSelected(int groupPosition) {
        for (Category category : data) {
            category.setSelected(false);
        }
        data.get(groupPosition).setSelected(true);
        notifyDataChanged();
    }

    /**
     * Clears every top-level flag but only the child flags of category i; children of other
     * categories keep theirs. Example: (2, 0) selects the third category and its first child.
     */
    public void setSelected(int i, int i1) {
        for (Category category : data) {
            category.setSelected(false);
        }
        data.get(i).setSelected(true);
        ArrayList<Category> children = data.get(i).getChildren();
        for (Category category : children) {
            category.setSelected(false);
        }
        children.get(i1).setSelected(true);
        notifyDataChanged();
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Unselected categories report no children, which collapses them.
        if (data.size() > 0 && data.get(i).getSelected()) {
            return data.get(i).getChildren().size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean hasHeader(int i) {
        return true;
    }

    @Override
    public boolean hasFooter(int i) {
        return false;
    }

    @Override
    public int getHeaderLayout(int i) {
        return R.layout.b2b_adapter_b2b_categroy_1;
    }

    @Override
    public int getFooterLayout(int i) {
        // Never inflated, since hasFooter is false for every group.
        return 0;
    }

    @Override
    public int getChildLayout(int i) {
        return R.layout.b2b_adapter_b2b_categroy_2;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder baseViewHolder, int index1) {
        Category category = data.get(index1);
        TextView tvName = baseViewHolder.itemView.findViewById(R.id.b2b_adapter_group_cate_1_name);
        ImageView imgArrow = baseViewHolder.itemView.findViewById(R.id.b2b_adapter_group_cate_1_img);
        tvName.setText(category.getName());
        // A selected header is drawn black with an up arrow, others grey with a down arrow.
        if (category.getSelected()) {
            tvName.setTextColor(Color.parseColor("#000000"));
            imgArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.b2b_icon_arrow_point_up));
        } else {
            tvName.setTextColor(Color.parseColor("#444444"));
            imgArrow.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.b2b_icon_arrow_point_down));
        }
    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder baseViewHolder, int i) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder baseViewHolder, int index1, int index2) {
        Category category = data.get(index1).getChildren().get(index2);
        TextView tvName = (TextView) baseViewHolder.itemView.findViewById(R.id.b2b_adapter_group_cate_2_name);
        tvName.setText(data.get(index1).getChildren().get(index2).getName());
        // Each branch sets color, boldness and background together, so a recycled row never keeps
        // the look of its previous child.
        if (category.getSelected()) {
            tvName.setTextColor(Color.parseColor("#000000"));
            tvName.getPaint().setFakeBoldText(true);
            baseViewHolder.itemView.setBackgroundColor(Color.parseColor("#D5D9E3"));
        } else {
            tvName.setTextColor(Color.parseColor("#666666"));
            tvName.getPaint().setFakeBoldText(false);
            baseViewHolder.itemView.setBackgroundColor(Color.parseColor("#EDEFF3"));
        }
    }
}
