/*
 * Shows a paged list of Products. addData appends each page and refreshes the list. Binding the
 * last row calls showMore on the fragment listener, so the fragment can fetch the next page and
 * pass it back through addData. Each row takes its image from imgUrl or the avatar list, and
 * tapping a row sends the product to an OnB2bListener taken from the context.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.listener.OnB2bCategoryFragmentListener
import cn.daldano.mobile.b2b.listener.OnB2bListener
import cn.daldano.mobile.b2b.model.b2b.Product

import com.bumptech.glide.Glide

class GroupItemAdapter() :
    RecyclerView.Adapter<GroupItemAdapter.ViewHolder>() {

    var data: ArrayList<Product> = ArrayList()
    var mContext: Context? = null
    var onB2bListener: OnB2bListener? = null

    constructor(context: Context) : this() {
        mContext = context
        if (mContext is OnB2bListener) {
            onB2bListener = mContext as OnB2bListener
        }
    }

    var onB2bCategoryFragmentListener: OnB2bCategoryFragmentListener? = null
    /**
     * requireContext throws unless the fragment is attached, so build this adapter only while the
     * fragment is attached. The category listener, and with it paging, is available only through
     * this constructor.
     */
    constructor(fragment: Fragment) : this() {
        mContext = fragment.requireContext()
        if (mContext is OnB2bListener) {
            onB2bListener = mContext as OnB2bListener
        }
        if (fragment is OnB2bCategoryFragmentListener) {
            onB2bCategoryFragmentListener = fragment
        }
    }

    /**
     * Only appends and never clears or deduplicates, so loading the same page twice shows its
     * products twice.
     */
    fun addData(newData: ArrayList<Product>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_group_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = data[position]

        holder.bind(product, mContext!!, onB2bListener)

        // Reaching the last item asks the listener to load the next page
        if (position == itemCount - 1) {
            // This runs on every bind of the last row, including a rebind after scrolling away and
            // back, so showMore can be called more than once for the same page.
            onB2bCategoryFragmentListener?.showMore()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: Product, context: Context, mListener: OnB2bListener?) {
            // A non-null imgUrl wins. Otherwise, an avatar list of 7 entries gives avatar[4], 3
            // entries give avatar[2], and an empty list gives an empty string.
            val imgUrl = when {
                item.imgUrl != null -> {
                    item.imgUrl
                }
                item.avatar.size >= 5 -> {
                    item.avatar[4]
                }
                item.avatar.size != 0 -> {
                    item.avatar[item.avatar.lastIndex]
                }
                else -> {
                    ""
                }
            }

            Glide.with(context)
                .load(imgUrl)
                .thumbnail(Glide.with(context).load(R.drawable.b2b_img_preview))
                .into(view.findViewById<ImageView>(R.id.b2b_group_adapter_item_img))

            view.findViewById<TextView>(R.id.b2b_group_adapter_item_name).text = item.nameFullCn
            view.findViewById<TextView>(R.id.b2b_group_adapter_item_price).text = item.price

            // The click forwards the whole Product to the OnB2bListener, if there is one.
            view.rootView.setOnClickListener {
                mListener?.onGotoDetail(item)
            }
        }

    }
}
