/*
 * Shows a read-only list of cart cells as child rows of a single group with no header or footer.
 * Each bind splits the cell's unit quantity into whole packs and a remainder using the pack size,
 * and works out the line cost as price times quantity. It then fills the row's text views and
 * loads the product image with Glide over a placeholder thumbnail. A promotion tag appears only
 * when the cell has a joined promotion.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.CartCell;

import com.bumptech.glide.Glide;
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter;
import com.donkingliang.groupedadapter.holder.BaseViewHolder;

import java.util.List;

public class OrderProductAdapter extends GroupedRecyclerViewAdapter {

    /**
     * Kept by reference and never null-checked, because getChildrenCount reads its size directly.
     */
    private List<CartCell> products;

    public OrderProductAdapter(Context context, List<CartCell> products) {
        super(context);
        this.products = products;
    }

    @Override
    public int getGroupCount() {
        // Every product sits in this one group, so groupPosition is ignored and childPosition
        // indexes the list directly.
        return 1;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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

    /**
     * Header and footer layouts are named even though hasHeader and hasFooter return false for
     * every group.
     */
    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.b2b_cart_adapter_header;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.b2b_cart_adapter_footer;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.b2b_cell_b2b_order_product;
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition) {

    }

    @Override
    public void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition) {

        CartCell product = products.get(childPosition);

        // The quantity and the pack size must be integer strings. For example, qty 25 with pack
        // size 12 gives qtyM 2 by integer division and qtyOther 1 as the remainder.
        int qty = Integer.parseInt(product.getQty());

        int packSize = Integer.parseInt(product.getPackM().getSize());

        int qtyM = qty / packSize;

        int qtyOther = qty % packSize;

        // Cost uses the unit quantity, not packs. A price of "3.50" with qty 25 gives 87.5, which
        // the two-decimal format below shows as ¥87.50.
        double cost = Double.parseDouble(product.getPrice()) * qty;

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_product_fullname_cn)).setText(product.getNameFullCn());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_barcode_code)).setText(product.getBarcode() + " / " + product.getCode());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_qty_m)).setText(String.valueOf(qtyM));

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_qty_o)).setText(String.valueOf(qtyOther));

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_m_size)).setText(product.getPackM().getSize());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_qty)).setText(product.getQty());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_price)).setText("¥" + product.getPrice());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_cost_qty)).setText(product.getQty());

        ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_cost)).setText("¥" + String.format("%.2f", cost));

        ImageView imageView = holder.itemView.findViewById(R.id.b2b_cell_order_product_img);

        Glide.with(mContext)
                .load(product.getImgUrl())
                .thumbnail(Glide.with(mContext).load(R.drawable.b2b_img_preview))
                .into(imageView);

        // Visibility is set on both branches because a recycled row may still show the previous
        // product's tag.
        if (product.getJoinedPromotion() != null) {

            holder.itemView.findViewById(R.id.b2b_order_preview_tag_wrapper).setVisibility(View.VISIBLE);
            ((TextView) holder.itemView.findViewById(R.id.b2b_order_preview_tag)).setText(product.getJoinedPromotion().getName());

        } else {

            holder.itemView.findViewById(R.id.b2b_order_preview_tag_wrapper).setVisibility(View.GONE);

        }
    }
}
