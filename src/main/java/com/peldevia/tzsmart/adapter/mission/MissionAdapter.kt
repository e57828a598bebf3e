/*
 * Shows missions grouped by type in a grouped RecyclerView. Each MissionGroup in missionGroupList
 * produces a header with the group name and its number of missions, followed by one row per
 * mission using a single item layout. Footers are disabled for all groups.
 */
package com.peldevia.tzsmart.adapter.mission

import android.content.Context

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.mission.MissionGroup

import java.util.ArrayList

class MissionAdapter(context: Context):GroupedRecyclerViewAdapter(context) {

    var missionGroupList = ArrayList<MissionGroup>()

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_mission_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {
        return R.layout.adapter_mission_item
    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getGroupCount(): Int {
        return missionGroupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // The rows under each header come from the group's children. An empty group still shows
        // its header, with a count of 0.
        return missionGroupList[groupPosition].children.size
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = missionGroupList[groupPosition]
        holder?.setText(R.id.missionTypeTextView, group.groupName)
        // The count is the children list size as text. For example, a group with 4 missions shows
        // "4".
        holder?.setText(R.id.missionTypeCountTextView, group.children.size.toString())
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = missionGroupList[groupPosition]
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        val group = missionGroupList[groupPosition]

    }
}
