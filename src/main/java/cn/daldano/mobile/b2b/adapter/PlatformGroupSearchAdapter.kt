/*
 * Shows Category entries with name and picture as a single-selection list: the item at
 * currentPosition gets the selected layout and all others the plain one. A tap on a different
 * item, or a call to selectCurrentGroup, moves currentPosition. It then calls notifyDataSetChanged
 * so every row is rebound and getItemViewType is asked again. Finally it passes the chosen
 * Category to the listener set through setOnItemClickListener.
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
import cn.daldano.mobile.b2b.model.b2b.Category

import com.bumptech.glide.Glide

/**
 * 采购平台分类搜索列表 adapter
 */
class PlatformGroupSearchAdapter() :
    RecyclerView.Adapter<PlatformGroupSearchAdapter.ViewHolder>() {

    /**
     * Index of the selected item; it starts at 0, so the first item looks selected before any tap.
     */
    private var currentPosition = 0

    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    var mOnCateAdapterListener: OnCateAdapterListener? = null
    var cateList = arrayListOf<Category>()

    /**
     * 为 item 设置监听
     * */
    fun setOnItemClickListener(onCateAdapterListener:  OnCateAdapterListener) {
        mOnCateAdapterListener = onCateAdapterListener
    }

    //当前 position 使用选中布局
    override fun getItemViewType(position: Int): Int {
        return if (currentPosition == position) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View = if (viewType == 0) {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adater_b2b_platformgroupsearch, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adater_b2b_platformgroupsearch_selected, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder?.cateName?.text = cateList[position]?.name

        var img = cateList[position]?.pic
        if (img != null)
            // context!! needs the adapter to be built through the Context constructor; the preview
            // drawable shows as a thumbnail until pic finishes loading.
            Glide.with(context!!)
                .load(img)
                .thumbnail(Glide.with(context!!).load(R.drawable.b2b_img_preview))
                .into(holder.cateImg)
        else {
            // Clearing cancels a Glide load still aimed at this recycled ImageView, so that load
            // cannot later overwrite the placeholder.
            Glide.with(holder.itemView.context).clear(holder.cateImg)
            holder.cateImg.setImageResource(R.drawable.ph_image)
        }

        holder?.itemView?.setOnClickListener {
            // Tapping the already selected item does nothing, neither a refresh nor a callback.
            if (currentPosition != position) {
                currentPosition = position
                notifyDataSetChanged()
                mOnCateAdapterListener?.let {
                        it?.onItemClick(cateList[position])
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return cateList.size
    }

    /**
     * 给指定位置选中样式, 并回调该位置的分类
     * */
    fun selectCurrentGroup(position: Int) {
        // Unlike a tap, this refreshes and calls back even when position is already the selected
        // one; position must lie inside cateList or the lookup throws IndexOutOfBoundsException.
        currentPosition = position
        notifyDataSetChanged()
        mOnCateAdapterListener?.let {
            it?.onItemClick(cateList[position])
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var cateName: TextView = view.findViewById(R.id.cateName)
        var cateImg: ImageView = view.findViewById(R.id.cateImg)
    }

    interface OnCateAdapterListener {

        fun onItemClick(category: Category)
    }
}
