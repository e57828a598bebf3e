/*
 * Shows sub-category names as a single-selection list: currentPosition picks the selected layout
 * in getItemViewType. A tap on a different row, or a call to selectCurrentGroup, moves
 * currentPosition, rebinds all rows through notifyDataSetChanged and then hands the Category to
 * the listener.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.b2b.Category

/**
 * 采购平台分类搜索列表 子分类 adapter
 */
class PlatformSubGroupSearchAdapter() :
    RecyclerView.Adapter<PlatformSubGroupSearchAdapter.ViewHolder>() {

    /**
     * Starts at 0, so the first sub-category is drawn as selected until another is chosen.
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
                .inflate(R.layout.b2b_adater_b2b_platformsubgroupsearch, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adater_b2b_platformsubgroupsearch_selected, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder?.cateName?.text = cateList[position]?.name

        // Each selection change calls notifyDataSetChanged, which rebinds the rows and so replaces
        // these listeners with ones holding the current positions.
        holder?.itemView?.setOnClickListener {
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
        // Calls back even if position is already selected; a position outside cateList makes the
        // lookup throw.
        currentPosition = position
        notifyDataSetChanged()
        mOnCateAdapterListener?.let {
            it?.onItemClick(cateList[position])
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var cateName: TextView = view.findViewById(R.id.cateName)
    }

    interface OnCateAdapterListener {

        fun onItemClick(category: Category)
    }
}
