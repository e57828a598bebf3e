/*
 * Lists the return or exchange reasons as plain rows showing each label. A tap on a row passes the
 * row view and its position to the registered OnAfterSaleClickListener. Unlike the dialog reason
 * list, it keeps no selection.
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

/**
 * 退货，换货的理由列表
 * @see RecyclerView.Adapter
 *
 */
class AfterSalesReasonAdapter() : androidx.recyclerview.widget.RecyclerView.Adapter<AfterSalesReasonAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The caller fills this list and must notify the adapter itself.
     */
    var items: ArrayList<AfterSalesType> = arrayListOf()
    var context: Context? = null

    private var mOnAfterSaleClickListener: AfterSalesReasonAdapter.OnAfterSaleClickListener? = null

    interface OnAfterSaleClickListener {
        fun onAfterSaleClick(view: View, position: Int)
    }

    fun setOnAfterSaleClickListener(onAfterSaleClickListener: AfterSalesReasonAdapter.OnAfterSaleClickListener) {
        mOnAfterSaleClickListener = onAfterSaleClickListener
    }

    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * 获取Item的总数
     */
    override fun getItemCount(): Int = items.size

    /**
     * 创建视图Item
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_cell_after_sales_reason, parent, false)
        return ViewHolder(view)
    }

    /**
     * 数据与View绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The label is looked up with findViewById on each bind, because the plain ViewHolder
        // stores no views.
        holder.itemView.findViewById<TextView>(R.id.b2b_reason_name).text = items[position].label
        // The whole row is clickable. The position is the one from bind time, so rows must be
        // rebound if items change order.
        holder.itemView.setOnClickListener {
            mOnAfterSaleClickListener?.onAfterSaleClick(holder.itemView, position)
        }
    }

}
