/*
 * Shows a single-choice list of search options, where each option is a map holding a "title"
 * string and an optional "selected" flag. The view type gives the selected option its own layout.
 * Tapping a row rewrites every flag so that only that row is selected, redraws the list, and then
 * notifies the registered listener with the tapped view and position.
 */
package com.peldevia.tzsmart.adapter.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R

class TaskSearchOptionsAdapter : RecyclerView.Adapter<TaskSearchOptionsAdapter.ViewHolder>() {

    var optionList: ArrayList<MutableMap<String, Any?>> = ArrayList()

    override fun getItemViewType(position: Int): Int {
        // Returns 1 only when "selected" is present and true. If it is absent or false, the result
        // is 0.
        return if(optionList[position]["selected"] != null &&  optionList[position]["selected"] as Boolean) 1 else 0
    }

    // 创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view : View
        if(viewType == 1) {
            view =  LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_tasksearchoption_selected, viewGroup,false)
        } else {
            view =  LayoutInflater.from(viewGroup.context)
                .inflate(R.layout.adapter_tasksearchoption_unselected, viewGroup,false)
        }

        return TaskSearchOptionsAdapter.ViewHolder(view)
    }

    // 将数据与界面进行绑定的操作
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = this.optionList[position]["title"] as String
        viewHolder.itemView.setOnClickListener {
            // For example, tapping position 1 of three options leaves the flags false, true,
            // false.
            var i = 0
            for(map in optionList){
                map["selected"] = i == position
                i += 1
            }
            // A full refresh is needed because the view type changes for both the old and the new
            // selection, which swaps their layouts.
            this.notifyDataSetChanged()
            if(mOnItemClickListener != null) {
                mOnItemClickListener?.onItemClick(viewHolder.itemView,position)
            }
        }
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        return this.optionList.size
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title : TextView = view.findViewById(com.peldevia.zhfx.R.id.titleTextView)
    }

    //define interface
    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int)
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    private var mOnItemClickListener: OnItemClickListener? = null

}
