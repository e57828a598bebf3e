/*
 * Shows mission groups as a grouped list on top of GroupedRecyclerViewAdapter. Each group has a
 * header with its name and child count, followed by its child rows, and no footer. The library
 * calls the count, has-header/footer and layout methods to map flat positions to groups, then
 * calls the bind methods with group and child indexes. Child rows show a name and a time, and
 * their background depends on where the child sits within its group. clear and clearAndAdd swap
 * the contents and call the library's refresh.
 */
package com.peldevia.tzsmart.adapter.task

import android.content.Context
import android.text.TextUtils
import android.view.View

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.mission.MissionGroup

class TaskAdapter(context: Context) : GroupedRecyclerViewAdapter(context) {

    var missionGroupList = ArrayList<MissionGroup>()

    private var mOnItemClickListener: OnItemClickListener? = null

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }


    override fun getGroupCount(): Int = missionGroupList.size

    /**
     * The header count shown at bind time uses the same children list, so the two stay consistent.
     */
    override fun getChildrenCount(groupPosition: Int): Int = missionGroupList[groupPosition].children.size

    override fun hasHeader(groupPosition: Int): Boolean = true

    override fun hasFooter(groupPosition: Int): Boolean = false

    override fun getHeaderLayout(viewType: Int): Int = R.layout.adapter_task_header

    /**
     * The 0 is never used as a layout because hasFooter always returns false.
     */
    override fun getFooterLayout(viewType: Int): Int = 0

    override fun getChildLayout(viewType: Int): Int = R.layout.adapter_task_item

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = missionGroupList[groupPosition]
        holder?.setText(R.id.missionTypeTextView, group.groupName)
        // The header shows the group's child count as text.
        holder?.setText(R.id.missionTypeCountTextView, group.children.size.toString())
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = missionGroupList[groupPosition]
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder?, groupPosition: Int, childPosition: Int) {

        val children = missionGroupList[groupPosition].children
        val childCount = children.size
        // Rounded corners depend on the child's place within its group
        if (childCount == 1) {
            holder?.setBackgroundRes(R.id.itemContent, R.drawable.task_item_full)
        }
        if (childCount > 1) {
            if (childPosition == 0) {
                holder?.setBackgroundRes(R.id.itemContent, R.drawable.task_item_first)
            } else if (childPosition == childCount - 1) {
                holder?.setBackgroundRes(R.id.itemContent, R.drawable.task_item_last)
            } else {
                holder?.setBackgroundRes(R.id.itemContent, R.color.colorGray3)
            }
        }
        holder?.setText(com.peldevia.zhfx.R.id.titleTextView, children[childPosition].name)
        holder?.setText(R.id.startTimeTextView, children[childPosition].startTime)
        // The start time is set first and then replaced with createTime when startTime is null or
        // empty, because TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(children[childPosition].startTime)) {
            holder?.setText(R.id.startTimeTextView, children[childPosition].createTime)
        }
        holder?.itemView?.apply {
            setOnClickListener {
                // Both indexes are captured at bind time and identify the child within its group,
                // not its flat adapter position.
                mOnItemClickListener?.onItemClick(holder.itemView, groupPosition, childPosition)
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, groupPosition: Int, childPosition: Int)
    }

    /**
     * notifyDataChanged is the grouped library's refresh, so the group and child structure is
     * rebuilt from the emptied list.
     */
    fun clear() {
        missionGroupList.clear()
        notifyDataChanged()
    }

    fun clearAndAdd(list: ArrayList<MissionGroup>) {
        // The adapter keeps its own list instance and copies the caller's elements into it.
        // Changes made later to `list` itself do not reach the rows.
        missionGroupList.clear()
        missionGroupList.addAll(list)
        notifyDataChanged()
    }
}
