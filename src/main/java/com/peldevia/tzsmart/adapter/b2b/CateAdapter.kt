/*
 * Lists category children by name and gives the one selected row its own layout. getItemViewType
 * returns 1 only for currentPosition, and onCreateViewHolder inflates the recommend layout for
 * type 1. A tap moves the selection and refreshes every row.
 */
package com.peldevia.tzsmart.adapter.b2b

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.b2b.B2BCategoryChilden

class CateAdapter : RecyclerView.Adapter<CateAdapter.ViewHolder> {
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        var cateName: TextView
        init {
            cateName=view.findViewById(R.id.cateName)
        }
    }

    constructor():super(){}
    constructor(context: Context):this(){
        this.context=context
    }

    /**
     * Starts at 0, so the first row is the selected one until a tap changes it.
     */
    private var currentPosition=0
    var cateList=ArrayList<B2BCategoryChilden>()
    var context:Context?=null

    override fun getItemViewType(position: Int): Int {
        return if (currentPosition==position) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view:View
        if(viewType==0)
            view= LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_cate,parent,false)
        else
            view= LayoutInflater.from(parent.context).inflate(R.layout.b2b_adater_b2b_cate_recommend,parent,false)
        val viewHolder=ViewHolder(view)
        return viewHolder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cateName.text=cateList[position].name
        holder.itemView.setOnClickListener(){
            // Tapping the selected row does nothing. With row 0 selected, tapping row 3 sets
            // currentPosition to 3, and the full refresh recomputes view types so row 0 gets type
            // 0 and row 3 gets type 1.
            if(currentPosition!=position){
                currentPosition=position
                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return cateList.size
    }
}
