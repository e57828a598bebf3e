/*
 * Lists the goods of an order that can be returned or exchanged, showing the name, amount and
 * quantity of each. Only the per-row apply button reports a click, passing the row view and its
 * position to the registered OnAfterSaleClickListener. The list is shown as it is and has no
 * selection state.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.AfterSalesOrderDetail

/**
 * 退货，换货的订单商品列表
 * @see RecyclerView.Adapter
 *
 */
class AfterSalesItemAdapter() : androidx.recyclerview.widget.RecyclerView.Adapter<AfterSalesItemAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * The caller fills this list and must notify the adapter itself.
     */
    var items: ArrayList<AfterSalesOrderDetail> = arrayListOf()
    var context: Context? = null

    private var mOnAfterSaleClickListener: AfterSalesItemAdapter.OnAfterSaleClickListener? = null

    interface OnAfterSaleClickListener {
        fun onAfterSaleClick(view: View, position: Int)
    }

    fun setOnAfterSaleClickListener(onAfterSaleClickListener: AfterSalesItemAdapter.OnAfterSaleClickListener) {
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
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_cell_after_sales_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * 数据与View绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The plain ViewHolder keeps no view references, so each bind looks the views up again.
        holder.itemView.findViewById<TextView>(R.id.b2b_order_itemname).text = items[position].itemName
        // realAmt is set as given, with no formatting or currency sign added here.
        holder.itemView.findViewById<TextView>(R.id.b2b_order_itemamt).text = items[position].realAmt
        // The quantity follows a fixed Chinese label, so a qty of 3 shows as "数量：3".
        holder.itemView.findViewById<TextView>(R.id.b2b_item_qty).text = "数量：" + items[position].qty
        // Only this button reacts. Tapping elsewhere in the row does nothing, and the listener
        // gets the row view, not the button.
        holder.itemView.findViewById<Button>(R.id.b2b_button_sqsh).setOnClickListener { view ->
            mOnAfterSaleClickListener?.onAfterSaleClick(holder.itemView, position)
        }
    }

}
