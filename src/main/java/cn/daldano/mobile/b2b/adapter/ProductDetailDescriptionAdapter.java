/*
 * Displays a product's description images as full-width rows in one group with no header or
 * footer. Each bind loads its URL as a bitmap through a Glide SimpleTarget. When the bitmap
 * arrives, the ImageView is sized to the screen width and given a height that keeps the bitmap's
 * aspect ratio. The target is stored as a view tag, so a recycled row can clear its earlier
 * request before it starts a new one.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.util.ScreenUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class ProductDetailDescriptionAdapter extends GroupedRecyclerViewAdapter {

    private List<String> imageUrls;

    public List<String> getImgUrls() {
        return imageUrls;
    }

    /**
     * Only replaces the list. No change notification is sent here.
     */
    public void setImgUrls(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public ProductDetailDescriptionAdapter(Context context) {
        super(context);
    }


    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // With no list set, the group is empty.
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

        ImageView imageView = holder.itemView.findViewById(R.id.cell_b2b_product_detail_description_img);

        // A recycled view may still hold the target from an earlier bind. Clearing it cancels that
        // load, so an image for a previous URL does not land in this row, and the blank drawable
        // hides the old picture until the new one is ready.
        Object previous = imageView.getTag(R.id.cell_b2b_product_detail_description_img);
        if (previous instanceof SimpleTarget) {
            imageView.setImageDrawable(null);
            Glide.with(holder.itemView.getContext()).clear((SimpleTarget<?>) previous);
        }

        SimpleTarget<Bitmap> target = Glide.with(holder.itemView.getContext())
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        Context context = holder.itemView.getContext();
                        int resourceW = resource.getWidth();
                        int resourceH = resource.getHeight();
                        // The height follows the width ratio. A 750×1500 bitmap on a screen 1080
                        // pixels wide gives 1080 * 1500 / 750 = 2160. Multiplying before dividing
                        // keeps integer truncation to under one pixel.
                        int scaledHeight = (ScreenUtil.getScreenWidth(context)) * resourceH / resourceW;
                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                        layoutParams.height = scaledHeight;
                        layoutParams.width = ScreenUtil.getScreenWidth(context);
                        imageView.setImageBitmap(resource);
                    }
                });
        // The tag is keyed by the image view's own id so it does not clash with other tags on the
        // view. The next bind reads it back above.
        imageView.setTag(R.id.cell_b2b_product_detail_description_img, target);
    }

}
