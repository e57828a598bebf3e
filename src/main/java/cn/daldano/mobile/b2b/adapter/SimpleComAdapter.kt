/*
 * Lists B2bComInfo entries by comId and comNameZh and keeps the selection in each entry's own
 * isSelected flag, not in the adapter. getItemViewType maps that flag to view type 1 or 0, and
 * onCreateViewHolder inflates the selected or unselected layout for it. A tap rewrites the flags,
 * refreshes the list and reports the tapped view and position.
 */
package cn.daldano.mobile.b2b.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R

import com.evlerex.mobile.common.service.model.B2bComInfo

class SimpleComAdapter() : RecyclerView.Adapter<SimpleComAdapter.ViewHolder>() {

    var comList = arrayListOf<B2bComInfo>()
    private var mOnItemClickListener: OnItemClickListener? = null
    var context: Context? = null

    constructor(context: Context) : this() {
        this.context = context
    }

    // 接口
    interface OnItemClickListener {
        // 参数（点击的 item 视图，item 的位置）
        fun onItemClick(
            view: View,
            position: Int
        )
    }

    // 封装一个供外部调用的方法
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        mOnItemClickListener = onItemClickListener
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        var bgName: TextView = view.findViewById(R.id.bgNameTextView)
        var bgCode: TextView = view.findViewById(R.id.bgCodeTextView)
    }

    override fun getItemViewType(position: Int): Int {
        // Because the type comes from the data, changing isSelected only alters the layout after
        // the adapter is notified.
        return if (comList[position].isSelected)
            1
        else
            0

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view: View
        if (viewType == 1) {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adapter_bg_selected, parent, false)
        } else {
            view = LayoutInflater.from(parent.context)
                .inflate(R.layout.b2b_adapter_bg_unselected, parent, false)
        }
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return comList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val com = comList[position]

        holder.bgCode.text = com.comId
        holder.bgName.text = com.comNameZh
        holder.itemView.setOnClickListener {
            // Sets isSelected true for the tapped index and false for every other; for example,
            // tapping row 2 of 4 leaves only entry 2 selected, even if several were selected
            // before.
            comList.forEachIndexed { index, bgInfo ->
                bgInfo.isSelected = index == position
            }
            notifyDataSetChanged()
            // The listener runs after the refresh is requested and receives the position captured
            // when this row was bound.
            mOnItemClickListener?.let {

                it?.onItemClick(holder.itemView, position)

            }
        }
    }

}
