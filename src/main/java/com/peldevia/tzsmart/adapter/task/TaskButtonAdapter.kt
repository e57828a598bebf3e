/*
 * Shows a list of strings as buttons in a RecyclerView, one button per entry of buttonList, each
 * inflated from the same layout. The owner fills buttonList and registers a listener through
 * setOnItemClickListener, and each button tap is passed to that listener with the row's holder and
 * position.
 */
package com.peldevia.tzsmart.adapter.task

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R

class TaskButtonAdapter : RecyclerView.Adapter<TaskButtonAdapter.ViewHolder>() {
    /**
     * Backing data that getItemCount and onBindViewHolder read directly. The adapter is not
     * notified when this list changes, so callers have to refresh it themselves.
     */
    var buttonList: MutableList<String> = mutableListOf()

    // 创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view =  LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.adapter_task_button, viewGroup, false)
        return TaskButtonAdapter.ViewHolder(view)
    }

    // 将数据与界面进行绑定的操作
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.button.text = this.buttonList[position]

        // The position is captured when the row is bound. With no listener set, taps do nothing.
        viewHolder.button.setOnClickListener {
            if(mOnItemClickListener!= null) {
                mOnItemClickListener?.onItemClick(viewHolder,position)
            }
        }
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        return this.buttonList.size
    }


    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var button : Button = view.findViewById(R.id.taskButton)
    }

    //define interface
    interface OnItemClickListener {
        fun onItemClick(holder: ViewHolder, position: Int)

    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    private var mOnItemClickListener: OnItemClickListener? = null

}
