/*
 * Turns a list of orders into RecyclerView rows showing the provider name, the status name, a
 * summary of the first product and either a pay or an after-sale button. Callers fill `orders` and
 * register listeners through the three setters. Taps on the row and on each button go to the
 * matching listener with the row position, and a tap does nothing while its listener is unset.
 * Views are looked up on every bind because ViewHolder keeps no references. Rows that have
 * products load an image through `context!!`, so the adapter must be built with the Context
 * constructor before any such row is bound.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.OrderTFBGeneral

import com.bumptech.glide.Glide

import java.util.ArrayList

class OrderGeneral2Adapter() : RecyclerView.Adapter<OrderGeneral2Adapter.ViewHolder>() {
    /**
     * The adapter reads this list directly on each bind, so after the list changes the caller must
     * call one of RecyclerView's notify methods before the rows redraw.
     */
    var orders = ArrayList<OrderTFBGeneral>()
    /**
     * This stays null when the no-argument constructor is used. The image load in onBindViewHolder
     * dereferences it with `!!`.
     */
    var context: Context? = null

    private var mOnItemClickListener: OnItemClickListener? = null
    private var mOnPayClickListener: OnPayClickListener? = null
    private var mOnAfterSaleClickListener: OnAfterSaleClickListener? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }
    fun setOnPayClickListener(onPayClickListener: OnPayClickListener) {
        this.mOnPayClickListener= onPayClickListener
    }
    fun setOnAfterSaleClickListener(onAfterSaleClickListener: OnAfterSaleClickListener) {
        this.mOnAfterSaleClickListener = onAfterSaleClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
    interface OnPayClickListener {
        fun onPayClick(view: View, position: Int)
    }
    interface OnAfterSaleClickListener {
        fun onAfterSaleClick(view: View, position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_cell_b2b_order_2, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return orders.size
    }

    /**
     * Holders are recycled, so every view is written in both branches. Otherwise a reused row
     * would keep text, an image or button visibility left over from an earlier order.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<TextView>(R.id.b2b_order_vendname).text = orders[position].provider.name
        holder.itemView.findViewById<TextView>(R.id.b2b_order_status).text = orders[position].status.name

        // When products is null or empty, the product fields and image are cleared.
        if (orders[position].products != null && orders[position].products.size > 0) {
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemname).text = orders[position].products[0].fullNameCn
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemcapacity).text = ""
            // Builds the summary from the product count and totalCost. For example, 3 products and
            // a totalCost of 120 give "共 3 件商品，实付：¥120".
            holder.itemView.findViewById<TextView>(R.id.b2b_order_content).text = "共 " + orders[position].products.size + " 件商品，实付：¥"+ orders[position].totalCost
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemprice).text = orders[position].products[0].price
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemqty).text = "x " + orders[position].products[0].qtyS

            // The preview drawable is shown as a thumbnail while the remote image of the first
            // product loads.
            Glide.with(context!!).load(orders[position].products[0].imgUrl).thumbnail(
                Glide.with(
                    context!!
                ).load(R.drawable.b2b_img_preview)).into(
                holder.itemView.findViewById(
                    R.id.b2b_order_itemimg))
        } else {
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemname).text = ""
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemcapacity).text = ""
            holder.itemView.findViewById<TextView>(R.id.b2b_order_content).text = ""
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemprice).text = ""
            holder.itemView.findViewById<TextView>(R.id.b2b_order_itemqty).text = ""
            val itemImg = holder.itemView.findViewById<ImageView>(R.id.b2b_order_itemimg)
            // Clearing cancels any pending request on this view, so a late load for the order
            // bound earlier cannot replace the placeholder.
            Glide.with(holder.itemView).clear(itemImg)
            itemImg.setImageResource(R.drawable.b2b_img_preview)
        }

        // The pay button is shown only for orders with status code DDMJFK; all others get the after-sale button
        if (orders[position].status.code != "DDMJFK") {
            // Both buttons are set in each branch so that a recycled row never shows both buttons
            // or neither.
            holder.itemView.findViewById<Button>(R.id.b2b_button_pay).visibility = View.GONE
            holder.itemView.findViewById<Button>(R.id.b2b_button_sqsh).visibility = View.VISIBLE
        }else {
            holder.itemView.findViewById<Button>(R.id.b2b_button_pay).visibility = View.VISIBLE
            holder.itemView.findViewById<Button>(R.id.b2b_button_sqsh).visibility = View.GONE
        }

        // All three listeners are reattached on each bind and capture this bind's `position`. The
        // index passed on a tap is therefore the one at the time of binding.
        holder.itemView.findViewById<Button>(R.id.b2b_button_pay).setOnClickListener {
            mOnPayClickListener?.onPayClick(holder.itemView, position)
        }
        holder.itemView.findViewById<Button>(R.id.b2b_button_sqsh).setOnClickListener {
            mOnAfterSaleClickListener?.onAfterSaleClick(holder.itemView, position)
        }
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder.itemView, position)
        }
    }
}
