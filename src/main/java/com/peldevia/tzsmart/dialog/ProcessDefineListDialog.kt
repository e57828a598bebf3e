/*
 * Shows a bottom-anchored dialog that lists ProcessDefinition entries and reports the row last
 * tapped when the confirm text is pressed. The caller fills list and sets the listener before
 * showing the dialog. onCreateView binds that list to a ProcessDefineAdapter and keeps the tapped
 * entry in a local variable. The confirm handler passes that entry on and then dismisses. onStart
 * pins the window to the bottom at full width with a dimmed backdrop.
 */
package com.peldevia.tzsmart.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.task.ProcessDefineAdapter
import com.evlerex.mobile.common.service.model.task.ProcessDefinition

/**
 * 任务流程定义选择弹窗
 */
class ProcessDefineListDialog: DialogFragment(){

    /**
     * Receives the chosen definition; while it is unset, confirming only closes the dialog.
     */
    private var mOnOkClickListener: OnOkClickListener?=null

    /** 选项列表 */
    var list = ArrayList<ProcessDefinition>()

    fun setOnOkClickListener(listener:OnOkClickListener){
        mOnOkClickListener = listener
    }

    override fun onStart() {
        super.onStart()
        val dialogWindow = dialog?.window
        // The attributes are read, changed and written back so that bottom gravity, full width and
        // wrapped height take effect; the !! means onStart needs the dialog window to exist.
        val p = dialogWindow!!.attributes;
        p.gravity = Gravity.BOTTOM;//底部显示
        p.width = WindowManager.LayoutParams.MATCH_PARENT;//宽度占满
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;//高度自适应
        dialogWindow.attributes = p;//生效
        dialogWindow.setDimAmount(0.4f)//背景变暗程度
        // ColorDrawable(0) makes the window background fully transparent.
        dialogWindow.setBackgroundDrawable(ColorDrawable(0));
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_dialog)
        val view=inflater.inflate(R.layout.dialog_process_definition,container)
        view.findViewById<TextView>(R.id.titleTextView).text="选择任务流程"
        val adapter = ProcessDefineAdapter()
        adapter.processDefineList = list
        // Holds the last tapped row and stays null until a row is tapped, so confirming with no
        // selection skips the callback but still dismisses.
        var optionValue : ProcessDefinition?=null
        adapter.setOnItemClickListener(object: ProcessDefineAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
                // The position is looked up in list, so the rows the adapter shows must follow the
                // same order as list.
                optionValue = list[position]
            }
        })
        view.findViewById<RecyclerView>(R.id.optionList).adapter=adapter
        view.findViewById<RecyclerView>(R.id.optionList).layoutManager= LinearLayoutManager(context)
        view.findViewById<TextView>(R.id.confirmTextView).setOnClickListener {
            if(mOnOkClickListener!=null && optionValue!=null){
                mOnOkClickListener!!.onOkClick(optionValue!!)
            }
            dismiss()
        }
        return view
    }

    /** 确认按钮点击监听 */
    fun interface OnOkClickListener{
        fun onOkClick(optionValue: ProcessDefinition)
    }
}
