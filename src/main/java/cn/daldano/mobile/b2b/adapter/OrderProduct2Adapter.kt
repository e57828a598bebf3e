/*
 * Shows the products of one order as rows with name, price, quantity and image, and forwards row
 * taps with their position to an optional listener. Each image load dereferences `context!!`, so
 * the adapter needs the Context constructor before any row is bound.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.OrderGeneral

import com.bumptech.glide.Glide

import java.util.ArrayList

class OrderProduct2Adapter() : RecyclerView.Adapter<OrderProduct2Adapter.ViewHolder>() {
    var products = ArrayList<OrderGeneral.OrderProduct>()
    var context: Context? = null

    private var mOnItemClickListener: OnItemClickListener? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.b2b_cell_b2b_order_product_2,
            parent, false
        )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.b2b_order_itemname).text = products[position].fullNameCn
        // The capacity field is always blanked, so a recycled row never keeps earlier text.
        holder.itemView.findViewById<TextView>(R.id.b2b_order_itemcapacity).text = ""
        holder.itemView.findViewById<TextView>(R.id.b2b_order_itemprice).text = products[position].price
        // The quantity is prefixed with "x ", so a qtyS of "2" shows as "x 2".
        holder.itemView.findViewById<TextView>(R.id.b2b_order_itemqty).text = "x " + products[position].qtyS


        // The preview drawable is the thumbnail while the remote image loads. Calling `into` on
        // the same ImageView replaces any earlier request for that view.
        Glide.with(context!!)
            .load(products[position].imgUrl).thumbnail(Glide.with(context!!)
            .load(R.drawable.b2b_img_preview))
            .into(holder.itemView.findViewById(R.id.b2b_order_itemimg))

        // The captured `position` is the index at bind time.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder.itemView, position)
        }
    }
}
