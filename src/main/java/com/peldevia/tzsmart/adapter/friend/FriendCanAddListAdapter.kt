/*
 * Feeds a grouped RecyclerView of people who can be added as friends, using the
 * GroupedRecyclerViewAdapter library. Each FriendCanAddGroup gives one header row showing its
 * groupName, followed by one child row per entry in children showing nickname and bgName, and
 * groups have no footer. A tap on a child's add button is passed, with the group and child
 * positions, to the listener set through setOnItemClickListener.
 */
package com.peldevia.tzsmart.adapter.friend

import android.content.Context
import android.view.View
import android.widget.TextView
import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.friend.FriendCanAddGroup

class FriendCanAddListAdapter(context: Context) : GroupedRecyclerViewAdapter(context) {
    var friendCanAddGroupList = ArrayList<FriendCanAddGroup>()
    private var mOnItemClickListener: OnItemClickListener? = null

    override fun getGroupCount(): Int {
        return friendCanAddGroupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Each group takes its header plus this many child rows, so a group with 3 children uses 4
        // rows.
        return friendCanAddGroupList[groupPosition].children.size
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_friend_cad_add_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.adapter_friend_cad_add_item
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        var friendCanAddGroup = friendCanAddGroupList[groupPosition]
        holder?.setText(R.id.groupTextView, friendCanAddGroup.groupName)
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
    }

    override fun onBindChildViewHolder(holder: BaseViewHolder?, groupPosition: Int, childPosition: Int) {
        val children = friendCanAddGroupList[groupPosition].children
        holder?.setText(R.id.friendName, children[childPosition].nickname)
        holder?.setText(R.id.companyName, children[childPosition].bgName)
        // The listener field is read at click time, so a listener set after binding still gets
        // taps. While none is set, taps are ignored.
        holder?.itemView?.findViewById<TextView>(R.id.addButton)?.setOnClickListener {
            mOnItemClickListener?.onItemClick(holder.itemView, groupPosition, childPosition)
        }
    }

    interface OnItemClickListener {
        /** 添加好友点击事件  */
        fun onItemClick(view: View, groupPosition: Int, childPosition: Int)
    }

    /**
     * 设置中组件点击事件监听
     *
     * @param onItemClickListener OnItemClickListener
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }
}
