/*
 * Shows product images as one group with no header or footer, with one ResizableImageView row per
 * URL loaded by a plain Glide call. It uses the same child layout and image id as the description
 * adapter, but leaves sizing to the view itself and keeps no per-row request tag.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.widget.ResizableImageView;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.ArrayList;

public class ProductDetailImgAdapter extends GroupedRecyclerViewAdapter {

    private ArrayList<String> imageUrls;

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /**
     * Replaces the list by reference without notifying the adapter.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ProductDetailImgAdapter(Context context) {
        super(context);
    }


    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Reports zero children until setImageUrls supplies a list.
        if (imageUrls == null) return 0;

        return imageUrls.size();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        return false;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.b2b_cell_empty;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.b2b_cell_empty;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.b2b_cell_b2b_product_detail_description;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {
        String url = imageUrls.get(childPosition);

        ResizableImageView imageView = holder.itemView.findViewById(R.id.cell_b2b_product_detail_description_img);

        // Glide's into on a view replaces any request already bound to that view, so a recycled
        // row needs no manual clearing here.
        Glide.with(holder.itemView.getContext()).load(url).into(imageView);

    }

}
