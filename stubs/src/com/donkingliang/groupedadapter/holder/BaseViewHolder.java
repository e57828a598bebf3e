// Stands in for GroupedRecyclerViewAdapter's BaseViewHolder (com.donkingliang.groupedadapter): a holder with setters by view id.
package com.donkingliang.groupedadapter.holder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Each setter looks its view up with findViewById on every call; the library's holder caches the
 * views by id instead.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setText(int viewId, CharSequence text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    public void setBackgroundRes(int viewId, int resId) {
        itemView.findViewById(viewId).setBackgroundResource(resId);
    }

    public void setVisible(int viewId, boolean visible) {
        itemView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setImageDrawable(int viewId, Drawable drawable) {
        ((ImageView) itemView.findViewById(viewId)).setImageDrawable(drawable);
    }
}
