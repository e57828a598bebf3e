/*
 * Fills the vendor rows of a product detail dialog, one row per Product.Vendor. Each row shows
 * pack unit names, a price split into integer and fraction parts, the vendor name, the box size,
 * an optional delivery range and a yes or no label taken from getOddFlag. The list comes from
 * setData, and the holder caches its views once in the constructor, so bind only writes text and
 * visibility. The activity field is stored and returned but not read here.
 */
package cn.daldano.mobile.b2b.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.activity.FastActivity;
import cn.daldano.mobile.b2b.model.b2b.Product;

import java.util.ArrayList;

public class DetailVendorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Must be set before the adapter is attached, since getItemCount reads its size directly.
     */
    private ArrayList<Product.Vendor> data;
    private FastActivity activity;

    public FastActivity getActivity() {
        return activity;
    }

    public void setActivity(FastActivity activity) {
        this.activity = activity;
    }

    public ArrayList<Product.Vendor> getData() {
        return data;
    }

    public void setData(ArrayList<Product.Vendor> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.b2b_adapter_dialog_detail_vendor, viewGroup, false);
        return new SelectVendorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        Product.Vendor vendor = data.get(i);

        if (viewHolder instanceof SelectVendorViewHolder) {
            ((SelectVendorViewHolder) viewHolder).bind(vendor);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class SelectVendorViewHolder extends RecyclerView.ViewHolder {
        TextView s1, s2, pricePart1, pricePart2, provider, boxSize, oddFlag, deliveryRange;
        View layout4;
        View row;

        SelectVendorViewHolder(View row) {
            super(row);
            this.row = row;
            s1 = row.findViewById(R.id.b2b_product_detail_unit_s1);
            s2 = row.findViewById(R.id.b2b_product_detail_unit_s2);
            pricePart1 = row.findViewById(R.id.b2b_product_detail_price_part1);
            pricePart2 = row.findViewById(R.id.b2b_product_detail_price_part2);
            provider = row.findViewById(R.id.b2b_product_detail_provider);
            deliveryRange = row.findViewById(R.id.b2b_vend_deliveryRange);
            layout4 = row.findViewById(R.id.b2b_product_detail_layout_4);
            boxSize = row.findViewById(R.id.b2b_product_detail_box_size);
            oddFlag = row.findViewById(R.id.b2b_product_detail_odd_flag);
        }

        void bind(Product.Vendor vendor) {
            // A missing pack falls back to a fixed unit label, the same one in both text views.
            s1.setText(vendor.getPackS() != null ? vendor.getPackS().getName() : "件");

            s2.setText(vendor.getPackM() != null ? vendor.getPackM().getName() : "件");

            // The price string has to parse as a number; parseDouble throws on null or non-numeric
            // text.
            double d = Double.parseDouble(vendor.getPrice());

            // integer part and two-digit fraction shown separately
            int p1 = (int) d;
            pricePart1.setText(String.valueOf(p1));
            double p2 = d - p1;
            // For a price of "12.5", p1 is 12 and p2 is 0.5, which formats as "0.50"; stripping
            // "0." leaves "50" to show beside "12".
            pricePart2.setText(String.format("%.2f", p2).replace("0.", ""));
            // The delivery row is shown only for non-empty text and hidden otherwise, so a
            // recycled row does not keep another vendor's range.
            if (vendor.getDeliveryRange() != null && !vendor.getDeliveryRange().isEmpty()) {
                deliveryRange.setText(vendor.getDeliveryRange());
                layout4.setVisibility(View.VISIBLE);
            } else {
                layout4.setVisibility(View.GONE);
            }
            // String.valueOf turns a null vendor name into the text "null" rather than throwing.
            provider.setText(String.valueOf(vendor.getVendName()));
            // Box size comes from the middle pack; with no middle pack the field is blanked.
            boxSize.setText(vendor.getPackM() != null ? String.valueOf(vendor.getPackM().getSize()) : "");

            // "Y" and "N" map to the two fixed labels; any other value leaves the text unchanged.
            if (vendor.getOddFlag().equals("Y")) {
                oddFlag.setText("可以");
            } else if (vendor.getOddFlag().equals("N")) {
                oddFlag.setText("不可以");
            }
        }
    }
}
