/*
 * Lists product search results as cards in one group with no header or footer. Each card shows the
 * name, company name and a two-decimal price, and its image is loaded by Glide with a shared
 * request option and a placeholder thumbnail. A long press hands the card view and its product to
 * the AdapterCallBack set on the adapter. That callback is called without a null check, so it must
 * be set before any card is long-pressed. Products come from the constructor or setProducts, and a
 * null list shows no rows.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.Product;
import cn.daldano.mobile.b2b.util.AdapterCallBack;
import cn.daldano.mobile.b2b.util.GlideRequestOptions;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class ProductSearchAdapter extends GroupedRecyclerViewAdapter {

    private List<Product> products;

    public AdapterCallBack getAdapterCallBack() {
        return adapterCallBack;
    }

    public void setAdapterCallBack(AdapterCallBack adapterCallBack) {
        this.adapterCallBack = adapterCallBack;
    }

    //适配器回调
    private AdapterCallBack adapterCallBack;
    public ProductSearchAdapter(Context context) {
        super(context);
    }

    public List<Product> getProducts() {
        return products;
    }

    /**
     * Only swaps the reference. The caller has to notify the adapter before rows change.
     */
    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public ProductSearchAdapter(Context context, List<Product> products) {
        super(context);
        this.products = products;
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Lets the adapter built with only a context show an empty list.
        if (products == null) return 0;

        return products.size();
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
        return R.layout.b2b_cell_b2b_product_search_2;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // The name gets a run of leading spaces and the capacity text is cleared on every bind.
        // The price string must parse as a double; for example, "12.5" shows as 12.50.
        Product product = products.get(childPosition);

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_itemname)).setText("               " + product.getNameFullCn());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_itemcapacity)).setText("");

        ((TextView) holder.itemView.findViewById(R.id.b2b_com_name)).setText(product.getComName());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_itemprice)).setText(String.format("%.2f", Double.parseDouble(product.getPrice())));

        ImageView imageView = holder.itemView.findViewById(R.id.b2b_order_itemimg);

        // The shared normalRequestOption applies to the main image request, not to the placeholder
        // thumbnail.
        Glide.with(mContext)
                .load(product.getImgUrl())
                .thumbnail(Glide.with(mContext).load(R.drawable.b2b_img_preview))
                .apply(GlideRequestOptions.getInstance().normalRequestOption())
                .into(imageView);

        //绑定卡片的长按事件
        holder.itemView.findViewById(R.id.b2b_product_search_card).setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // The product captured at bind time is passed, so a recycled card reports the
                // product it was last bound to. The card is found again through the holder rather
                // than taken from v.
                adapterCallBack.startCallBack(
                        holder.itemView.findViewById(R.id.b2b_product_search_card),
                        product
                );
                // Returning true marks the long press as consumed.
                return true;
            }
        });

    }

}
