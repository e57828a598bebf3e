/*
 * Shows a list of after-sales type labels and reports row taps to an optional listener. Callers
 * fill `items` and register a listener with `setOnAfterSaleClickListener`, and each bound row gets
 * its label text and a click handler that passes the row view and position on.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.AfterSalesType

class AfterSalesTypeAdapter() : RecyclerView.Adapter<AfterSalesTypeAdapter.ViewHolder>() {
    /**
     * Read directly by getItemCount and onBindViewHolder, and no setter notifies the adapter, so
     * callers who change the list must call a notify method themselves.
     */
    var items: ArrayList<AfterSalesType> = ArrayList()
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * Stays null until setOnAfterSaleClickListener is called, and taps made before then do
     * nothing.
     */
    private var mOnAfterSaleClickListener: OnAfterSaleClickListener? = null
    fun setOnAfterSaleClickListener(onAfterSaleClickListener: OnAfterSaleClickListener) {
        mOnAfterSaleClickListener = onAfterSaleClickListener
    }

    interface OnAfterSaleClickListener {
        fun onAfterSaleClick(view: View?, position: Int)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.b2b_cell_after_sales_type,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.b2b_aftersalestypename).setText(items.get(position).label)
        // The position handed to the listener is the one captured when this row was bound.
        holder.itemView.setOnClickListener {
            if (mOnAfterSaleClickListener != null) {
                if (mOnAfterSaleClickListener != null) {
                    mOnAfterSaleClickListener!!.onAfterSaleClick(holder.itemView, position)
                }
            }
        }
    }

    /**
     * The holder keeps no view references, so the label view is looked up with findViewById on
     * every bind.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
