/*
 * Shows page modules as rows with a name and an icon and reports taps to an optional listener.
 * Unlike the other adapters here, the ViewHolder finds its two views once when it is created and
 * reuses them on every rebind. Icons load only when the item has an icon URL; otherwise a fixed
 * drawable is shown.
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
import cn.daldano.mobile.b2b.model.b2b.B2BPageItem

import com.bumptech.glide.Glide

import java.util.ArrayList

class PageAdapter() : RecyclerView.Adapter<PageAdapter.ViewHolder>() {
    var items = ArrayList<B2BPageItem>()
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
        /**
         * These lookups run once per holder, when onCreateViewHolder inflates the layout.
         */
        var moduleName: TextView = view.findViewById(R.id.moduleNameView)
        var moduleImg: ImageView = view.findViewById(R.id.moduleImgView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adapter_pageitem, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The item is read once, and the name and icon both come from this one entry.
        val item = items[position]

        holder.moduleName.text = item.name
        val iconUrl = item.icon
        // With a null icon any earlier load is cleared and the image view is emptied. Otherwise
        // context must be non-null.
        if (iconUrl != null) {
            // While a URL loads, b2b_img_preview is the thumbnail. The null-icon branch below
            // shows a different drawable, ph_image.
            Glide.with(context!!).load(iconUrl).thumbnail(Glide.with(context!!)
                .load(R.drawable.b2b_img_preview)).into(holder.moduleImg)
        } else {
            Glide.with(holder.moduleImg).clear(holder.moduleImg)
            holder.moduleImg.setImageResource(R.drawable.ph_image)
        }
        // The listener is checked on each tap, so one registered after binding still receives
        // taps. The clicked view `it` is the row's itemView.
        holder.itemView.setOnClickListener {
            if (mOnItemClickListener != null) {
                mOnItemClickListener!!.onItemClick(it, position)
            }
        }
    }
}
