/*
 * Shows a list of ComInfoItem entries, each row with its Chinese name and an icon. The caller
 * fills comList and registers a listener through setOnItemClickListener, and tapping a row hands
 * that row's item to the listener. Build the adapter with the Context constructor, because icons
 * that contain "http" are loaded through Glide with context!!.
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

import com.bumptech.glide.Glide
import com.evlerex.mobile.common.service.model.ComInfoItem

class ComInfoAdapter() :
    RecyclerView.Adapter<ComInfoAdapter.ViewHolder>() {
    /**
     * Read directly by getItemCount and onBindViewHolder. Nothing here calls notify methods, so a
     * caller that replaces or edits this list must refresh the adapter itself.
     */
    var comList: ArrayList<ComInfoItem> = ArrayList()
    var context: Context? = null
    private var currentPosition = 0

    constructor(context: Context) : this() {
        this.context = context
    }

    class ViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var comName: TextView = view.findViewById(R.id.comName)
        var iconImg: ImageView = view.findViewById(R.id.iconImg)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_cominfo, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.comName!!.text = comList[position].comNameZh
        val icoImg = comList[position].iconImg
        // Only icons containing "http" are loaded. Otherwise the image view is cleared.
        if (icoImg != null && icoImg.indexOf("http") > -1) {
            Glide.with(context!!)
                .load(icoImg)
                .thumbnail(Glide.with(context!!).load(R.drawable.b2b_img_preview))
                .into(holder.iconImg!!)
        } else {
            // Clearing cancels any Glide load still pending on this recycled view, so an icon
            // requested for an earlier row cannot appear here after the placeholder is set.
            Glide.with(holder.iconImg).clear(holder.iconImg)
            holder.iconImg.setImageResource(R.drawable.ph_image)
        }
        // Taps do nothing until a listener has been registered.
        holder.itemView.setOnClickListener {
            if (mOnComAdapterListener != null && mOnComAdapterListener != null) mOnComAdapterListener!!.onItemClick(
                comList[position]
            )
        }
    }

    override fun getItemCount(): Int {
        return comList!!.size
    }

    fun setOnItemClickListener(onComAdapterListener: OnComAdapterListener) {
        this.mOnComAdapterListener = onComAdapterListener
    }

    var mOnComAdapterListener: OnComAdapterListener? = null

    interface OnComAdapterListener {
        fun onItemClick(comInfoItem: ComInfoItem)
    }
}
