/*
 * Shows third-level categories as a list that stays collapsed to its first three entries until
 * showAll opens it, with one entry highlighted after setSelected. The caller fills the list with
 * setData and receives taps through OnCate3ItemClickListener. A tap is usually answered by calling
 * setSelected, which redraws every row with the selected or unselected background and text colour.
 */
package cn.daldano.mobile.b2b.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.daldano.mobile.b2b.R;
import cn.daldano.mobile.b2b.model.b2b.Category;

import java.util.ArrayList;

public class Categroy3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private ArrayList<Category> data = new ArrayList<>();

    /**
     * Read by getItemCount; while false, at most three rows are shown.
     */
    private Boolean isShowAll = false;

    /**
     * Flips between the collapsed and the full list, then redraws so the new row count from
     * getItemCount takes effect.
     */
    public void showAll(){
        isShowAll=!isShowAll;
        notifyDataSetChanged();
    }

    private OnCate3ItemClickListener onItemClickListener;

    public Categroy3Adapter(Context context) {
        this.mContext = context;
    }

    public OnCate3ItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnCate3ItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public ArrayList<Category> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying the view; rows change on the next showAll, setSelected
     * or notify call.
     */
    public void setData(ArrayList<Category> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.b2b_adapter_b2b_categroy_3, viewGroup, false);
        return new Categroy3(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof Categroy3) {
            Category cat = data.get(i);

            ((Categroy3) viewHolder).bind(cat);
            TextView textView = viewHolder.itemView.findViewById(R.id.adapter_b2b_categroy_name_3);

            // The listener gets the selected flag as it was at bind time, so it can tell a tap on
            // the current choice from a new one.
            viewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(cat.getCode(), i, cat.getSelected());
                }
            });
            // Both branches set background and colour because recycled rows keep the look of the
            // category they showed before.
            if (cat.getSelected()) {
                viewHolder.itemView.setBackground(mContext.getDrawable(R.drawable.b2b_cate_3_selected_bg));
                textView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                viewHolder.itemView.setBackground(mContext.getDrawable(R.drawable.b2b_cate_3_unselected_bg));
                textView.setTextColor(Color.parseColor("#666666"));
            }

        }
    }

    @Override
    public int getItemCount() {
        // With 7 categories this returns 7 when expanded and 3 when collapsed; with 2 it returns 2
        // either way.
        if (isShowAll){
            return  data.size();
        }
        if (data.size() <= 3) {
            return data.size();
        }
        return 3;

    }

    class Categroy3 extends RecyclerView.ViewHolder {

        public Categroy3(View v) {
            super(v);
        }


        public void bind(Category cate) {

            ((TextView) itemView.findViewById(R.id.adapter_b2b_categroy_name_3)).setText(cate.getName());

        }
    }

    public interface OnCate3ItemClickListener {
        void onItemClick(String code, int position, Boolean selected);
    }

    /**
     * Clears every flag first so only the given position stays selected; a position outside the
     * list makes ArrayList.get throw.
     */
    public void setSelected(int position) {
        for (Category cate : data) {
            cate.setSelected(false);
        }
        data.get(position).setSelected(true);
        notifyDataSetChanged();
    }
}
