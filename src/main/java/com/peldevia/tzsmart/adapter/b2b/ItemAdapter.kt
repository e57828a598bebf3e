/*
 * Creates one RecyclerView row, inflated from adapter_b2b_item, for each string in itemList. The
 * holder keeps no references to views inside the row.
 */
package com.peldevia.tzsmart.adapter.b2b

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.peldevia.tzsmart.R

class ItemAdapter : RecyclerView.Adapter<ItemAdapter.ViewHolder> {
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
    }

    constructor():super(){}
    constructor(context: Context):this(){
        this.context=context
    }

    var itemList=ArrayList<String>()
    var context:Context?=null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View = LayoutInflater.from(parent.context).inflate(R.layout.adapter_b2b_item,parent,false)
        val viewHolder=ViewHolder(view)
        return viewHolder
    }
    /**
     * Read each time the RecyclerView asks, so callers replace or edit itemList and then notify
     * the adapter.
     */
    override fun getItemCount(): Int {
        return itemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

    }

}
