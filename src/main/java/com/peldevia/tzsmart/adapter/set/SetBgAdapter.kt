/*
 * Shows background items in a RecyclerView and picks one of three row layouts for each item: one
 * for the item whose bgNo matches `bg`, one for the item flagged selected, and one for the rest. A
 * tap on a row sets the selected flag on that item only. It then refreshes the whole list so each
 * row's view type is worked out again, and passes the position to the registered listener. Callers
 * assign `bgList` and `bg` directly, and those fields run no notify logic of their own.
 */
package com.peldevia.tzsmart.adapter.set

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R
import com.evlerex.mobile.common.service.model.bg.BgItem

class SetBgAdapter : RecyclerView.Adapter<SetBgAdapter.ViewHolder> {

    /**
     * Every adapter callback reads this list. Replacing it or changing its contents needs a
     * separate notify from the caller.
     */
    var bgList = ArrayList<BgItem>()
    /**
     * When this is null, only each item's selected flag decides its view type.
     */
    var bg: BgItem? = null
    var context: Context? = null

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    constructor()

    constructor(context: Context) : this() {
        this.context = context
    }


    // 2: the current default background, 1: selected, 0: unselected
    override fun getItemViewType(position: Int): Int {
        // The default match is checked first, so it beats the selected flag. For example, an item
        // with selected=true and the same bgNo as `bg` still gets type 2.
        if (bg != null) {
            val bgNo = bgList[position].bgNo
            if (bgNo == bg?.bgNo) {
                return 2
            }
        }
        return if (bgList[position].selected) {
            1
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Types 1 and 2 have their own layouts. Any other value, including 0, gets the unselected
        // layout.
        val v: View = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_set_bg_selected, parent, false)
        } else if (viewType == 2) {
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_set_bg_default, parent, false)

        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_set_bg_unselected, parent, false)
        }
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = bgList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bgItem = bgList[position]
        holder.bgCode.text = bgItem?.bgNo
        holder.bgName.text = bgItem?.bgName

        holder.itemView.apply {
            setOnClickListener {
                // This clears the flag on every other item, so at most one item stays selected.
                // For example, tapping position 2 of 4 leaves the flags false, false, true, false.
                bgList.forEachIndexed { index, bgItem ->
                    bgItem.selected = index == position
                }
                // A full refresh is needed because the row that was selected before also changes
                // type, so its layout has to be inflated again.
                notifyDataSetChanged()
                // `position` is the value captured when this row was last bound.
                mOnItemClickListener?.onItemClick(holder.itemView, position)
            }
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var bgName: TextView = view.findViewById<View>(com.peldevia.zhfx.R.id.bgNameTextView) as TextView
        var bgCode: TextView = view.findViewById<View>(R.id.bgCodeTextView) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
