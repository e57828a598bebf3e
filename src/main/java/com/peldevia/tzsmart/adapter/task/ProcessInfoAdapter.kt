/*
 * Lists process form conditions as name/value rows. The layout for each row comes from the "name"
 * entry in the condition's type map, unless the condition's id marks it as a title. Tapping a row
 * changes no state; it only hands the holder and position to the listener. Date rows also get a
 * date icon when bound.
 */
package com.peldevia.tzsmart.adapter.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R
import com.evlerex.mobile.common.service.model.task.ProcessFormCondition

class ProcessInfoAdapter : RecyclerView.Adapter<ProcessInfoAdapter.ViewHolder> {

    var conditionList: MutableList<ProcessFormCondition> = ArrayList()
    var context: Context? = null

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    constructor()

    constructor(context: Context) : this() {
        this.context = context
    }

    // A condition with id "title" is always shown as a section title
    override fun getItemViewType(position: Int): Int {
        // A null type map or a missing "name" entry falls to the else branch and gives 0. For
        // example, a type of {"name": "boolean"} gives 1.
        var returnInt = when (conditionList[position].type?.get("name")) {
            "date" -> 2
            "picker", "boolean" -> 1
            "memo" -> 3
            "attachment" -> 5
            else -> 0
        }
        // This check runs after the type lookup and overrides it. For example, a "memo" condition
        // with id "title" returns 4, not 3.
        if (conditionList[position].id == "title") {
            returnInt = 4
        }
        return returnInt
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v: View
        // Type 2 (date) and type 0 fall through to the else branch, so they use the same txt
        // layout as type 1. A date row differs only by the icon set during binding.
        v = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_processinfocondition_txt, parent, false)
        } else if (viewType == 3) {
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_processinfocondition_memo, parent, false)
        } else if (viewType == 4) {
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_processinfocondition_title, parent, false)
        } else if (viewType == 5) {
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_processinfocondition_attachment, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_processinfocondition_txt, parent, false)
        }
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = conditionList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.name.text = conditionList[position].name
        holder.value.text = conditionList[position].value
        if (conditionList[position].type?.get("name") == "date") {
            holder.icon.setImageResource(R.drawable.task_date)
        }
        holder.itemView.apply {
            setOnClickListener {
                // The holder is passed so the listener can reach this row's views directly.
                mOnItemClickListener?.onItemClick(holder, position)
            }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(holder: ViewHolder, position: Int)
    }

    /**
     * All three views are looked up and cast as non-null, so every layout inflated above must
     * contain all three IDs. If an ID is missing, the cast fails when the holder is created.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var name: TextView = view.findViewById<View>(R.id.nameTextView) as TextView
        var value: TextView = view.findViewById<View>(R.id.valueTextView) as TextView
        var icon: ImageView = view.findViewById<View>(R.id.iconImageView) as ImageView
    }
}
