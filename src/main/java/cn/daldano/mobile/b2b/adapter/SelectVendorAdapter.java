/*
 * Lists a product's vendors in a plain RecyclerView, one row per vendor. Each row shows the name,
 * code, stock quantity, price, minimum order quantity and minimum amount. Tapping a row reports
 * that vendor's code through OnItemClickListener. The data list and the listener are both used
 * without null checks, so both must be set before the list is shown or tapped. The activity field
 * is stored and returned but is not read by the binding code.
 */
package cn.daldano.mobile.b2b.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.activity.FastActivity;
import cn.daldano.mobile.b2b.model.b2b.Product;

import java.util.ArrayList;

public class SelectVendorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private FastActivity activity;
    private OnItemClickListener mOnItemClickListener;

    public FastActivity getActivity() {
        return activity;
    }

    public void setActivity(FastActivity activity) {
        this.activity = activity;
    }

    public OnItemClickListener getmOnItemClickListener() {
        return mOnItemClickListener;
    }

    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Receives only the vendor code, not the row position or the Vendor object.
     */
    public interface OnItemClickListener {
        void onItemClick(String companyCode);
    }

    class SelectVendorViewHolder extends RecyclerView.ViewHolder {

        View row;
        TextView vendorName, vendorCode, stockQty, price, minQty, minAmt;
        ConstraintLayout item;

        /**
         * Child views are looked up once per holder and reused on every bind.
         */
        SelectVendorViewHolder(View row) {
            super(row);
            this.row = row;
            vendorName = this.row.findViewById(R.id.select_vendor_name);
            vendorCode = this.row.findViewById(R.id.select_vendor_code);
            stockQty = this.row.findViewById(R.id.select_vendor_stockqty);
            price = this.row.findViewById(R.id.select_vendor_price);
            item = this.row.findViewById(R.id.selecet_vendor_root);
            minQty = this.row.findViewById(R.id.select_vendor_qty);
            minAmt = this.row.findViewById(R.id.select_vendor_amt);
        }

        /**
         * Values go to setText exactly as the getters return them. The click listener is replaced
         * on each bind, so a recycled row reports the vendor it currently shows.
         */
        void bind(final Product.Vendor vendor) {
            vendorName.setText(vendor.getVendName());
            vendorCode.setText(vendor.getVendCode());
            stockQty.setText(vendor.getStockQty());
            price.setText(vendor.getPrice());
            minQty.setText(vendor.getMinPoQty());
            minAmt.setText(vendor.getMinAmt());
            // The code is read into a local at bind time, so the lambda reports that value when
            // tapped.
            String vendCode = vendor.getVendCode();
            item.setOnClickListener(view -> {
                mOnItemClickListener.onItemClick(vendCode);
            });
        }

    }

    private ArrayList<Product.Vendor> data;

    public ArrayList<Product.Vendor> getData() {
        return data;
    }

    public void setData(ArrayList<Product.Vendor> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.b2b_adapter_dialog_select_vendor, viewGroup, false);
        return new SelectVendorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // onCreateViewHolder only creates SelectVendorViewHolder, so this check passes for every
        // holder this adapter makes.
        if (viewHolder instanceof SelectVendorViewHolder) {
            ((SelectVendorViewHolder) viewHolder).bind(data.get(i));
        }
    }

    @Override
    public int getItemCount() {
        // data must be set before the RecyclerView asks for the count.
        return data.size();
    }
}
