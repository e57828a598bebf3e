/*
 * Shows a list of process form conditions and picks one of three row layouts from each condition's
 * type name. getItemViewType maps the name to a code, onCreateViewHolder inflates and decorates
 * the layout for that code, and onBindViewHolder writes the condition's name and passes row taps
 * to the registered listener. Attachment rows open an AttachmentSelectDialog through
 * fragmentManager, so that field has to be set before the add icon on such a row is tapped.
 */
package com.peldevia.tzsmart.adapter.task

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.dialog.AttachmentSelectDialog
import com.evlerex.mobile.common.service.model.task.ProcessFormCondition

class TaskConditionAdapter() : RecyclerView.Adapter<TaskConditionAdapter.ViewHolder>() {
    var context : Context? = null
    constructor(context: Context)  : this() {
        this.context = context
    }
    var conditionList: ArrayList<ProcessFormCondition> = ArrayList()
    var fragmentManager: FragmentManager? = null

    /**
     * Codes: picker and boolean give 1, date gives 2, memo gives 3 and attachment gives 5, while a
     * missing or unknown name gives 0. For example, a type name of "date" returns 2.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = 0
        if(conditionList[position].type["name"] == null) {
            return 0
        }

        when(conditionList[position].type["name"] as String?) {
            "picker" -> viewType = 1
            "date" -> viewType = 2
            "memo" -> viewType = 3
            "attachment" -> viewType = 5
            "boolean" -> viewType = 1
        }
        return viewType
    }

    // 创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val view : View

        // Codes 0, 2 and 3 share the memo layout, and code 2 differs only in the icon set below.
        when (viewType) {
            1 -> view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_taskcondition_picker, viewGroup,false)
            5 -> view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_taskcondition_attachment, viewGroup,false)
            else -> view = LayoutInflater.from(viewGroup.context).inflate(R.layout.adapter_taskcondition_memo, viewGroup,false)
        }

        if(viewType == 2) {
            val imgView : ImageView? = view?.findViewById(R.id.iconImageView)
            imgView?.setBackgroundResource(R.drawable.task_condition_date)
        }

        if(viewType == 5) {
            val imgView : ImageView? = view?.findViewById(R.id.addAttachImgView)
            // The click handler is attached once per created view, not on each bind, so it stays
            // in place for every condition later bound to this holder.
            imgView?.setOnClickListener {
                val dialog = AttachmentSelectDialog()
                dialog.show(fragmentManager!!, "dialog")
            }
        }

        return TaskConditionAdapter.ViewHolder(view)
    }

    // 将数据与界面进行绑定的操作
    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        viewHolder.title.text = this.conditionList[position].name
        viewHolder.itemView.setOnClickListener {
            if(mOnItemClickListener != null) {
                mOnItemClickListener?.onItemClick(viewHolder,position)
            }
        }
    }

    // 获取数据的数量
    override fun getItemCount(): Int {
        return this.conditionList.size
    }


    /**
     * Each of the three layouts must contain all three ids, because a failed lookup cannot be
     * stored in these non-null fields.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title : TextView = view.findViewById(com.peldevia.zhfx.R.id.titleTextView)
        var process : TextView = view.findViewById(com.peldevia.zhfx.R.id.processTextView)
        var iconImageView: ImageView = view.findViewById(R.id.iconImageView)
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
