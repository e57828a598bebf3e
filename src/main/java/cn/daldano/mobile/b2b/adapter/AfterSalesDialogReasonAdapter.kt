/*
 * Lists after-sales reasons for a dialog as a single-choice list. currentPosition holds the chosen
 * row, and -1 means nothing is chosen yet. A row tap stores its position, redraws every row so
 * only that row shows the selected icon, and then reports the tap to the registered
 * OnAfterSaleClickListener.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.AfterSalesType

/**
 * 申请售后的理由列表
 * @see RecyclerView.Adapter
 *
 */
class AfterSalesDialogReasonAdapter() : androidx.recyclerview.widget.RecyclerView.Adapter<AfterSalesDialogReasonAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    var items: ArrayList<AfterSalesType> = arrayListOf()
    /**
     * This is the index into items of the chosen reason. The caller must reset it if items is
     * replaced with a shorter list.
     */
    var currentPosition: Int = -1
    var context: Context? = null

    private var mOnAfterSaleClickListener: AfterSalesDialogReasonAdapter.OnAfterSaleClickListener? = null

    interface OnAfterSaleClickListener {
        fun onAfterSaleClick(view: View, position: Int)
    }

    fun setOnAfterSaleClickListener(onAfterSaleClickListener: AfterSalesDialogReasonAdapter.OnAfterSaleClickListener) {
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
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_cell_after_sales_dialog_reason, parent, false)
        return ViewHolder(view)
    }

    /**
     * 数据与View绑定
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // findViewById runs on each bind because the plain ViewHolder keeps no view references.
        holder.itemView.findViewById<TextView>(R.id.b2b_reason_name).text = items[position].label
        // If row 0 was chosen and row 2 is tapped, currentPosition becomes 2. On the rebind, row 2
        // gets the selected icon and row 0 the unselected one.
        if (currentPosition == position) {
            holder.itemView.findViewById<ImageView>(R.id.b2b_selectimg).setImageResource(R.drawable.b2b_aftersales_reason_selected)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.b2b_selectimg).setImageResource(R.drawable.b2b_aftersales_reason_unselected)
        }
        // The lambda keeps the position from the time of binding. notifyDataSetChanged rebinds
        // every row, so each stored position is refreshed after each tap.
        holder.itemView.setOnClickListener {
            currentPosition = position
            notifyDataSetChanged()
            // The listener is called after the selection has changed, so it can read
            // currentPosition and get the new choice.
            mOnAfterSaleClickListener?.onAfterSaleClick(holder.itemView, position)
        }
    }

}
