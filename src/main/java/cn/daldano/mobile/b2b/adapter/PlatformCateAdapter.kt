/*
 * Shows a list of Category names in a RecyclerView and reports taps to an OnCateAdapterListener.
 * The caller fills cateList and sets mOnCateAdapterListener; getItemViewType compares each
 * position with currentPosition, and onCreateViewHolder inflates the matching one of two layouts.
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
 * 采购平台分类列表 adapter
 */
class PlatformCateAdapter(): RecyclerView.Adapter<PlatformCateAdapter.ViewHolder>() {

    /**
     * Position drawn with the recommend layout; nothing in this class changes it, so with the
     * initial 0 the first item uses that layout.
     */
    private var currentPosition = 0

    var context: Context?=null
    constructor(context: Context) : this(){
        this.context = context
    }

    var mOnCateAdapterListener: OnCateAdapterListener? = null
    var cateList = arrayListOf<Category>()

    //当前 position 使用另一种布局
    override fun getItemViewType(position: Int): Int {
        return if( currentPosition ==position){
            1
        }else{
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View = if (viewType == 0) {
            LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_platformcate, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_platformcate_recommend, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder?.cateName?.text = cateList[position]?.name
        // The lambda captures this bind's position, so the callback receives the Category at the
        // position of the latest bind.
        holder?.itemView?.setOnClickListener {
            mOnCateAdapterListener?.onItemClick(cateList[position])
        }

    }

    override fun getItemCount(): Int {
        return cateList.size
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {

        var cateName: TextView = view.findViewById(R.id.cateName)
    }

    interface OnCateAdapterListener {

        fun onItemClick(category: Category)
    }
}
