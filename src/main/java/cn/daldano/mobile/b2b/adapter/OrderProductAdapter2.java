/*
 * Lists an order's products as child rows of one group with no header or footer. Each row shows
 * the full name, barcode and code, pack and small quantities, and price and cost, with each pair
 * joined by a slash. The product image is loaded by Glide over a placeholder thumbnail. The list
 * comes through the constructor or setProducts, and the row count reads zero while it is null.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.OrderGeneral;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class OrderProductAdapter2 extends GroupedRecyclerViewAdapter {

    private List<OrderGeneral.OrderProduct> products;

    public List<OrderGeneral.OrderProduct> getProducts() {
        return products;
    }

    /**
     * Only swaps the reference. No change notification is sent, so rows already shown keep their
     * old data until the adapter is notified.
     */
    public void setProducts(List<OrderGeneral.OrderProduct> products) {
        this.products = products;
    }

    public OrderProductAdapter2(Context context, List<OrderGeneral.OrderProduct> products) {
        super(context);
        this.products = products;
    }

    public OrderProductAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getGroupCount() {
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // Lets an adapter built without a list report no rows, instead of failing before
        // setProducts is called.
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
        // Placeholder layouts, since hasHeader and hasFooter return false.
        return R.layout.b2b_cell_empty;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.b2b_cell_empty;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.b2b_cell_b2b_order_product2;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        // childPosition indexes the list directly because there is only one group.
        OrderGeneral.OrderProduct product = products.get(childPosition);

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_product_fullname_cn)).setText(product.getFullNameCn());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_barcode_code)).setText(product.getBarcode() + " / " + product.getCode());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_qty_m_s)).setText(product.getQtyM() + " / " + product.getQtyS());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_price_cost)).setText("¥" + product.getPrice() + " / " + "¥" + product.getCost());

        ImageView imageView = holder.itemView.findViewById(R.id.b2b_order_img);

        Glide.with(mContext)
                .load(product.getImgUrl())
                .thumbnail(Glide.with(mContext).load(R.drawable.b2b_img_preview))
                .into(imageView);
    }

}
