/*
 * Shows BgItem entries as a single-choice list. Each item's selected flag is the only selection
 * state. getItemViewType turns that flag into 1 or 0, so selected and unselected rows inflate
 * different layouts. A tap rewrites every flag so that only the tapped index is selected, then
 * redraws the whole list so the layouts swap. After that it passes the position to the optional
 * click listener.
 */
package com.peldevia.tzsmart.adapter.login

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R
import com.evlerex.mobile.common.service.model.bg.BgItem

import java.util.ArrayList

class BgAdapter:RecyclerView.Adapter<BgAdapter.ViewHolder>{

    constructor()

    constructor(context: Context) : this() {
        this.context = context
    }

    var bgList = ArrayList<BgItem>()
    /**
     * The value stays null when the no-argument constructor is used.
     */
    var context: Context? = null
    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    override fun getItemViewType(position: Int): Int {

        // The view type follows the selection flag, so changing a flag only changes a row's layout
        // after it is rebound.
        return if(bgList[position].selected){
            1
        }else{
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

        val view = if(viewType == 1){
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_bg_selected, parent, false)
        }else{
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_bg_unselected, parent, false)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return bgList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val item = bgList[position]
        holder.bgCode.text = item.bgNo
        holder.bgName.text = item.bgName

        holder.itemView.setOnClickListener {
            // For three items, tapping index 1 leaves the flags as false, true, false. This clears
            // any earlier selection.
            bgList.forEachIndexed { index, bgItem ->
                    bgItem.selected = index == position
            }
            // A full refresh is needed because both the previously selected row and the newly
            // selected row change view type.
            notifyDataSetChanged()
            // The listener runs after the flags are updated, so it sees the new selection.
            mOnItemClickListener?.onItemClick(holder.itemView, position)
        }
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var bgName: TextView = view.findViewById(com.peldevia.zhfx.R.id.bgNameTextView)
        var bgCode: TextView = view.findViewById(R.id.bgCodeTextView)

    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
