/*
 * Feeds a grouped RecyclerView from homeOptionGroupList, where each group becomes one header row
 * with its name followed by its option rows, and no footers are shown. Each option row uses one of
 * two layouts, picked by whether its remark is non-empty. Binding fills in the title, the remark
 * and the image when present, and a divider under the last row of each group except the final
 * group. The list is read on every count and bind call, so it has to be filled before the adapter
 * is told to refresh.
 */
package com.peldevia.tzsmart.adapter.home

import android.content.Context

import androidx.core.content.ContextCompat

import com.donkingliang.groupedadapter.adapter.GroupedRecyclerViewAdapter
import com.donkingliang.groupedadapter.holder.BaseViewHolder
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.home.HomeOptionGroup

import java.util.ArrayList

class HomeOptionAdapter(context: Context) : GroupedRecyclerViewAdapter(context){

    var homeOptionGroupList = ArrayList<HomeOptionGroup>()

    override fun getHeaderLayout(viewType: Int): Int {
        return R.layout.adapter_home_option_header
    }

    override fun getFooterLayout(viewType: Int): Int {
        // No footer layout is needed because hasFooter is false for every group.
        return 0
    }

    override fun getChildLayout(viewType: Int): Int {

        return if(viewType == 0){
            R.layout.adapter_home_option_item
        }else{
            R.layout.adapter_home_option_item_remark
        }

    }

    override fun hasHeader(groupPosition: Int): Boolean {
        return true
    }

    override fun hasFooter(groupPosition: Int): Boolean {
        return false
    }

    override fun getGroupCount(): Int {
        return homeOptionGroupList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        return homeOptionGroupList[groupPosition].children.size
    }

    override fun getChildViewType(groupPosition: Int, childPosition: Int): Int {
        // Type 1 selects the remark layout. For example, an option with remark "x" gets type 1,
        // and one with remark "" gets type 0.
        return if (homeOptionGroupList[groupPosition].children[childPosition].remark != "") 1 else 0
    }

    override fun onBindHeaderViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = homeOptionGroupList[groupPosition]
        holder?.setText(R.id.optionHeaderTextview, group.groupName)
    }

    override fun onBindFooterViewHolder(holder: BaseViewHolder?, groupPosition: Int) {
        val group = homeOptionGroupList[groupPosition]
    }

    override fun onBindChildViewHolder(
        holder: BaseViewHolder?,
        groupPosition: Int,
        childPosition: Int
    ) {
        val group = homeOptionGroupList[groupPosition]
        holder?.setText(com.peldevia.zhfx.R.id.titleTextView, group.children[childPosition].optionName)
        // With two groups of three options each, only group 0, child 2 shows the divider. The
        // final group's last row has none.
        if (childPosition == group.children.size-1 && groupPosition != homeOptionGroupList.size -1){
            holder?.setVisible(R.id.underlineTextView, true)
        } else {
            holder?.setVisible(R.id.underlineTextView, false)
        }
        // This matches the view type choice, so remarkTextView is only set on rows that were
        // inflated with the remark layout.
        if (group.children[childPosition].remark != ""){
            holder?.setText(R.id.remarkTextView, group.children[childPosition].remark)
        }
        // A positive imgId is loaded as a drawable resource. Otherwise the image view is left as
        // the layout defines it.
        if (group.children[childPosition].imgId > 0){
            val drawable = ContextCompat.getDrawable(mContext, group.children[childPosition].imgId)
            holder?.setImageDrawable(R.id.optionImgView, drawable)
        }
    }
}
