/*
 * Lists products with name, barcode, code, price and image, and drives paging through
 * OnButtonClickListener. A tap on the row asks for details by product code, and the add button
 * hands over the whole Product. Binding the last row calls showMore so the listener can fetch the
 * next page and append it with addData. setData replaces the list while addData extends it in
 * place, and both redraw every row.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.Product;
import cn.daldano.mobile.b2b.util.GlideRequestOptions;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CategroyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Product> data = new ArrayList<>();

    /**
     * One listener serves three events, add, detail and showMore; each call site checks it for
     * null, so rows still bind without one.
     */
    private OnButtonClickListener onItemClickListener;

    public CategroyItemAdapter(Context context) {
        this.mContext = context;
    }

    public OnButtonClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnButtonClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<Product> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself, so later addData calls append to that same list object.
     */
    public void setData(ArrayList<Product> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws everything rather than notifying only the inserted
     * range.
     */
    public void addData(ArrayList<Product> data) {
        this.data.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.b2b_adapter_b2b_categroy_item, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ProductViewHolder) {
            Product obj = data.get(i);
            ((ProductViewHolder) viewHolder).bind(obj, onItemClickListener);
            viewHolder.itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.detail(obj.getCode());
                }
            });
            // Logs the bound position against the count, e.g. "9   10" when the last of ten rows
            // is bound.
            Log.d("CategroyItemAdapter", i + "   "+getItemCount());
            // binding the last item asks the listener to load more
            if (i == getItemCount() - 1) {
                // This fires every time the last row is bound, including rebinds after scrolling
                // back, so repeated showMore calls can arrive before the next page is added.
                if (onItemClickListener != null) {
                    onItemClickListener.showMore();
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ProductViewHolder extends RecyclerView.ViewHolder {

        public TextView name, barcode, itemCode, price;
        public ImageView img, add;

        ProductViewHolder(View v) {
            super(v);


        }

        /**
         * Looks up the views on every bind rather than once in the constructor, then fills them;
         * the listener is passed in so the add button reports the product of this bind.
         */
        void bind(Product obj, OnButtonClickListener onItemClickListener) {

            name = itemView.findViewById(R.id.adapter_item_name);
            barcode = itemView.findViewById(R.id.adapter_item_barcode);
            itemCode = itemView.findViewById(R.id.adapter_item_code);
            price = itemView.findViewById(R.id.adapter_item_price);
            img = itemView.findViewById(R.id.adapter_item_img);
            add = itemView.findViewById(R.id.adaper_btn_add_item);
            name.setText(obj.getNameFullCn());
            // Each label is a fixed Chinese prefix followed by the raw value from the product.
            barcode.setText("商品条码：" + obj.getBarcode());
            itemCode.setText("商品编码：" + obj.getCode());
            price.setText(obj.getPrice());
            obj.getAvatar();
            // Glide shows the bundled preview drawable as a thumbnail until the product image
            // loads, using the shared options from GlideRequestOptions.
            Glide.with(mContext).load(obj.getImgUrl())
                    .thumbnail(
                            Glide.with(mContext).load(R.drawable.b2b_img_preview)
                    )
                    .apply(GlideRequestOptions.getInstance().normalRequestOption()).into(img);

            // Set again on each bind so a recycled row's button adds the product it shows now, not
            // the one it showed before.
            add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.add(obj);
                    }
                }
            });
        }
    }

    public interface OnButtonClickListener {
        void add(Product product);

        void detail(String code);

        void showMore();
    }
}
