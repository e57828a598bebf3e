/*
 * Binds CartCell rows in one of two modes, chosen by the type string. "cart", and any unknown
 * value, give editable cart rows with select, add and subtract controls. "orderPreview" gives
 * read-only rows that show the quantity as "X n". Listeners are found by checking whether the
 * context or fragment passed to a constructor implements the listener interfaces. Every tap
 * forwards the CartCell to a listener, and the adapter never changes data itself, so the listener
 * must update the list and refresh the adapter.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.listener.OnB2bCartFragmentListener
import cn.daldano.mobile.b2b.listener.OnB2bListener
import cn.daldano.mobile.b2b.listener.OnB2bNavListener
import cn.daldano.mobile.b2b.model.b2b.CartCell

import com.bumptech.glide.Glide

class ComItemAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var data: ArrayList<CartCell> = ArrayList()
    /**
     * Read by getItemViewType when rows are created. Set it before the adapter is attached,
     * because every row takes the same view type from it.
     */
    var type: String = ""
    private var mContext: Context? = null
    private var mB2bNavListener: OnB2bNavListener? = null
    private var mB2bListener: OnB2bListener? = null
    /**
     * Only the nav and general listeners come from the context here. mB2bCartFListener stays null,
     * so selecting a cart row or changing its quantity does nothing when the adapter is built this
     * way.
     */
    constructor(context: Context?) : this() {
        this.mContext = context
        if (mContext is OnB2bNavListener) {
            mB2bNavListener = mContext as OnB2bNavListener
        }

        if (mContext is OnB2bListener) {
            mB2bListener = mContext as OnB2bListener
        }
    }

    private var mFragment: Fragment? = null
    private var mB2bCartFListener: OnB2bCartFragmentListener? = null
    /**
     * The fragment is checked after the context, so when both implement a listener the fragment's
     * listener wins. mB2bListener is never set here, so taps on order-preview rows do nothing.
     */
    constructor(fragment: Fragment?, context: Context?) : this() {
        mContext = context
        mFragment = fragment

        if (mContext is OnB2bNavListener) {
            mB2bNavListener = mContext as OnB2bNavListener
        }
        if (mContext is OnB2bCartFragmentListener) {
            mB2bCartFListener = mContext as OnB2bCartFragmentListener
        }

        if (mFragment is OnB2bNavListener) {
            mB2bNavListener = mFragment as OnB2bNavListener
        }
        if (mFragment is OnB2bCartFragmentListener) {
            mB2bCartFListener = mFragment as OnB2bCartFragmentListener
        }
    }

    /**
     * The result depends only on type and never on position. For example, type "cart" gives 1 for
     * every row, and "" gives 0.
     */
    override fun getItemViewType(position: Int): Int {
        when (type) {
            "cart" -> {
                return 1
            }
            "orderPreview" -> {
                return 2
            }
            else -> {
                return 0
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_cart_item, parent, false)
                CartItemHolder(view)
            }
            2 -> {
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_order_preview_item, parent, false)
                OrderItemHolder(view)
            }
            else -> {
                // View type 0 uses the cart layout, so an unknown type renders like "cart".
                val view =
                    LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_cart_item, parent, false)
                CartItemHolder(view)
            }
        }
    }

    /**
     * The holder class decides which bind runs. Cart holders get the nav and cart-fragment
     * listeners, and order holders get the general listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CartItemHolder) {
            holder.bind(data[position], mContext, mB2bNavListener, mB2bCartFListener)
        } else if (holder is OrderItemHolder) {
            holder.bind(data[position], mContext, mB2bListener)
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class CartItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val img = view.findViewById<ImageView>(R.id.b2b_adapter_cart_item_img)
        private val itemName = view.findViewById<TextView>(R.id.b2b_adapter_cart_item_name)
        private val itemPrice = view.findViewById<TextView>(R.id.b2b_adapter_cart_item_price)
        private val selectImg = view.findViewById<ImageView>(R.id.b2b_adapter_cart_item_selete)
        private val qty = view.findViewById<TextView>(R.id.b2b_adapter_cart_item_qty)

        fun bind(
            item: CartCell, context: Context?, mB2bNavListener: OnB2bNavListener?, mB2bCartFListener:
            OnB2bCartFragmentListener?
        ) {
            // Without a context no image is loaded, and the view keeps whatever it showed before
            // it was recycled.
            context?.let {
                Glide.with(context)
                    .load(item.imgUrl)
                    .thumbnail(Glide.with(context).load(R.drawable.b2b_img_preview))
                    .into(img)
            }
            itemName.text = item.nameFullCn
            itemPrice.text = item.price

            // Only exactly "Y" shows the selected icon, and every other value shows the unselected
            // one. With a null context, getDrawable is skipped and the icon is set to null.
            if (item.selectionFlag == "Y") {
                val image: Drawable? = context?.getDrawable(R.drawable.b2b_icon_cart_selected)
                selectImg.setImageDrawable(image)
            } else {
                val image: Drawable? = context?.getDrawable(R.drawable.b2b_icon_cart_un_selected)
                selectImg.setImageDrawable(image)
            }

            img.setOnClickListener {
                // A CartCell is a Product, so the cell itself is passed.
                mB2bNavListener?.onGotoDetail(item)
            }

            itemName.setOnClickListener {
                mB2bNavListener?.onGotoDetail(item)
            }

            // The flag is not toggled here. The listener must change selectionFlag and rebind the
            // row so the icon updates.
            selectImg.setOnClickListener {
                mB2bCartFListener?.onSelectItem(item)
            }

            qty.text = item.qty

            // The add and subtract areas are looked up on every bind instead of being cached like
            // the other views. Each area reports the cell to the listener, which changes qty.
            view.findViewById<ConstraintLayout>(R.id.b2b_adapter_cart_item_sub_layout).setOnClickListener {
                mB2bCartFListener?.onSubQty(item)
            }

            view.findViewById<ConstraintLayout>(R.id.b2b_adapter_cart_item_add_layout).setOnClickListener {
                mB2bCartFListener?.onAddQty(item)
            }
        }

    }

    class OrderItemHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        private val img = view.findViewById<ImageView>(R.id.b2b_adapter_order_item_img)
        private val itemName = view.findViewById<TextView>(R.id.b2b_adapter_order_item_name)
        private val itemPrice = view.findViewById<TextView>(R.id.b2b_adapter_order_item_price)
        private val qty = view.findViewById<TextView>(R.id.b2b_adapter_order_item_qty)

        fun bind(item: CartCell, context: Context?, mB2bListener: OnB2bListener?) {

            context?.let {
                Glide.with(context)
                    .load(item.imgUrl)
                    .thumbnail(Glide.with(context).load(R.drawable.b2b_img_preview))
                    .into(img)
            }

            itemName.text = item.nameFullCn
            itemPrice.text = item.price

            img.setOnClickListener {
                mB2bListener?.onGotoDetail(item)
            }

            itemName.setOnClickListener {
                mB2bListener?.onGotoDetail(item)
            }

            // A qty of "3" displays as "X 3".
            qty.text = "X ${item.qty}"

        }
    }
}
