/*
 * Shows categories and highlights the selected one by giving it its own view type and layout.
 * getItemViewType returns 1 for currentPosition and 0 for every other row. A tap moves
 * currentPosition, rebinds the whole list so the two rows swap layouts, and then reports the
 * category to the listener.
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

class CateAdapter() : RecyclerView.Adapter<CateAdapter.ViewHolder>() {
    var cateList: ArrayList<Category> = ArrayList()
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    var mOnCateAdapterListener: OnCateAdapterListener? = null
    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted before
     * any tap, and it is not reset when cateList changes.
     */
    private var currentPosition = 0


    override fun getItemCount(): Int {
        return cateList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View
        // Type 0 uses the plain layout, and type 1 (the selected row) uses the recommend layout.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_cate, parent, false)
        } else {
            view = LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_cate_recommend, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cateName.text = cateList[position].name
        holder.itemView.setOnClickListener {
            // A rebind happens only when the selection changes. For example, tapping row 3 while
            // row 0 is selected sets currentPosition to 3, so row 0 is recreated as type 0 and row
            // 3 as type 1.
            if (currentPosition != position) {
                currentPosition = position
                notifyDataSetChanged()
            }
            // The listener is called even when the tapped row was already selected.
            if (mOnCateAdapterListener != null) {
                mOnCateAdapterListener!!.onItemClick(cateList[position])
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (currentPosition == position) {
            1
        } else {
            0
        }
    }

    /**
     * Both layouts must contain a cateName view, because this holder looks it up for either view
     * type.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cateName: TextView

        init {
            cateName = itemView.findViewById(R.id.cateName)
        }
    }

    interface OnCateAdapterListener {
        fun onItemClick(category: Category?)
    }
}
