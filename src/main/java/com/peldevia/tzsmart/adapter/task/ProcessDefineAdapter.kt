/*
 * Shows process definitions as a single-choice list with each processName as the row title. A row
 * whose selected flag is set is inflated from a separate layout. A tap sets the flag on the tapped
 * item only, refreshes every row so the view types change, and then tells the listener.
 */
package com.peldevia.tzsmart.adapter.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R
import com.evlerex.mobile.common.service.model.task.ProcessDefinition

class ProcessDefineAdapter : RecyclerView.Adapter<ProcessDefineAdapter.ViewHolder>() {

    var processDefineList = ArrayList<ProcessDefinition>()

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes only from the item's selected flag: 1 for selected, 0 otherwise.
        return if (processDefineList[position].selected) 1 else 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Any type other than 1 falls back to the unselected layout.
        val v: View = if (viewType == 1) {
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_tasksearchoption_selected, parent, false)
        } else {
            LayoutInflater.from(parent.context).inflate(
                R.layout.adapter_tasksearchoption_unselected, parent, false)
        }
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.title.text = processDefineList[position].processName
        holder.itemView.apply {
            setOnClickListener {
                // Each tap leaves exactly one item selected. For example, tapping position 1 of 3
                // gives false, true, false.
                processDefineList.forEachIndexed { index, processDefinition ->
                    processDefinition.selected = index == position
                }
                // The refresh re-runs getItemViewType for every row, so the row that was selected
                // before switches back to the unselected layout.
                notifyDataSetChanged()
                mOnItemClickListener?.onItemClick(holder.itemView, position)
            }
        }
    }

    override fun getItemCount(): Int = processDefineList.size


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById<View>(com.peldevia.zhfx.R.id.titleTextView) as TextView
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
