/*
 * Shows a growing list of Product entries, each row loading an image through Glide and showing
 * name, company and price. addData appends rows and redraws everything. When the last row is
 * bound, the adapter calls showMore on mOnHomeItemAdapterListener so the owner can fetch another
 * page and feed it back through addData. Row taps go to the OnB2bListener, which is set only when
 * the Context given to the secondary constructor implements it.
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
import cn.daldano.mobile.b2b.listener.OnB2bListener
import cn.daldano.mobile.b2b.model.b2b.Product

import com.bumptech.glide.Glide

class HomeItemAdapter() : RecyclerView.Adapter<HomeItemAdapter.ViewHolder>() {


    var mOnHomeItemAdapterListener: OnHomeItemAdapterListener? = null

    var data: ArrayList<Product> = arrayListOf()
    var context: Context? = null
    private var mB2bListener: OnB2bListener? = null

    /**
     * Keeps the context for Glide and binding; if it also implements OnB2bListener it becomes the
     * receiver of row taps.
     */
    constructor(context: Context) : this() {
        this.context = context
        if (context is OnB2bListener) {
            mB2bListener = context
        }
    }

    /**
     * Appends rather than replaces, so repeated pages accumulate; notifyDataSetChanged rebinds
     * every visible row.
     */
    fun addData(newData: ArrayList<Product>) {
        data.addAll(newData)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.b2b_adater_b2b_home_item,
                    parent,
                    false
                )
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val product = data[position]
        // context!! throws if the no-argument constructor was used and context was never assigned.
        holder.bind(product, context!!, mOnHomeItemAdapterListener, mB2bListener)
        // The last item has been reached, ask the listener to load more
        if (position == itemCount - 1) {
            // With 10 items, binding position 9 triggers showMore, and it fires again whenever
            // that row is rebound.
            mOnHomeItemAdapterListener?.showMore()
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }

    class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bind(item: Product, context: Context, listener: OnHomeItemAdapterListener?, mB2bListener: OnB2bListener?) {

            // Image source order: imgUrl if set, else avatar[4] when avatar has at least five
            // entries, else the last avatar, else an empty string; for example, no imgUrl and
            // three avatars gives avatar[2].
            val imgUrl = if (item.imgUrl != null) {
                item.imgUrl!!
            } else if (item.avatar.size >= 5) {
                item.avatar[4]!!
            } else {
                if (item.avatar.size != 0) item.avatar[item.avatar.lastIndex] else ""
            }
            // The preview drawable is shown as a thumbnail until the requested image arrives.
            Glide.with(context).load(imgUrl)
                .thumbnail(Glide.with(context).load(R.drawable.b2b_img_preview))
                .into(view.findViewById<ImageView>(R.id.home_item_img))
            view.findViewById<TextView>(R.id.b2b_home_item_name).text = "               "+item.nameFullCn
            view.findViewById<TextView>(R.id.b2b_com_name).text = item.comName
            view.findViewById<TextView>(R.id.b2b_home_item_price).text = item.price

            view.rootView.setOnClickListener {
                // Passes the bound Product on; nothing happens when no OnB2bListener was found.
                mB2bListener?.onGotoDetail(item)
            }
        }

    }

    /**
     * Implemented by the owner to load more data once the end of the list is bound.
     */
    interface OnHomeItemAdapterListener {
        fun showMore()
    }
}
