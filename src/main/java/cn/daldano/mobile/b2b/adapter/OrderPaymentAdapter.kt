/*
 * Lists payment options as rows showing a name, an icon and a selected or unselected marker. The
 * marker is placed by comparing each row with `currentPosition`. A tap only forwards the position
 * to the listener; nothing here changes `currentPosition`, so the caller must update it and
 * refresh the rows for the marker to move.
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
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription

import java.util.ArrayList

class OrderPaymentAdapter() : RecyclerView.Adapter<OrderPaymentAdapter.ViewHolder>() {
    var payments = ArrayList<CodeAndNameAndDescription>()
    /**
     * If this is null, every `context?.getDrawable` call yields null, and the image views are
     * emptied instead of failing.
     */
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    /**
     * Index of the selected option. It defaults to 0, so the first row is marked until changed.
     * With a value of 2, row 2 gets the selected icon and all other rows get the unselected one.
     */
    var currentPosition = 0

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_payment, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return payments.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.b2b_paytypename).text = payments[position].name
        // Every row gets the same icon, whatever the payment entry holds.
        holder.itemView.findViewById<ImageView>(R.id.b2b_paytypeimg).setImageDrawable(context?.getDrawable(R.drawable.weixinpay))
        if (position == currentPosition) {
            holder.itemView.findViewById<ImageView>(R.id.b2b_select_img).setImageDrawable(
                context?.getDrawable(R.drawable.b2b_icon_cart_selected)
            )
        }else {
            holder.itemView.findViewById<ImageView>(R.id.b2b_select_img).setImageDrawable(
                context?.getDrawable(R.drawable.b2b_icon_cart_un_selected)
            )
        }

        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder.itemView, position)
        }
    }
}
