/*
 * Bottom dialog that collects one value for a search option, either typed text or an item picked
 * from a list, and passes it to the listener when confirm is tapped. The caller sets title, type
 * and list before showing it. onCreateView reads these once, so later changes do not affect a view
 * already shown. Type "text" shows the edit box and "list" shows the option list. The confirm
 * button reads from whichever one is active and then always dismisses.
 */
package com.peldevia.tzsmart.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.task.TaskSearchOptionsAdapter

/**
 * 搜索项 more选项dialog
 */
class MissionMoreOptionDialog: DialogFragment() {

    var title = ""
    var content = ""
    var remark = ""
    /**
     * Only "text" and "list" change the layout; any other value keeps the layout's default
     * visibility, and confirm sends an empty string.
     */
    var type = "text"
    /**
     * Each map's "title" entry is the value a tapped row yields.
     */
    var list = ArrayList<MutableMap<String, Any?>>()
    private var mOnOkClickListener: OnOkClickListener? = null

    interface OnOkClickListener {
        fun onOkClick(text: String)
    }

    /**
     * 绑定 OkClickListener
     * @param mOnOkClickListener listener
     */
    fun setOnOkClickListener(mOnOkClickListener: OnOkClickListener) {
        this.mOnOkClickListener = mOnOkClickListener
    }

    /**
     * 设置dialog窗口的尺寸，位置，外观等属性
     */
    override fun onStart() {
        super.onStart()
        //设置在屏幕底部显示
        val window = dialog?.window
        val wlp = window!!.attributes
        wlp.gravity = Gravity.BOTTOM
        //设置宽度撑满全屏
        wlp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Height follows the content instead of a fixed share of the screen.
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = wlp
        //设置背景透明度
        window.setDimAmount(0.4f)
        //设置dialog背景透明
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    @SuppressLint("CutPasteId", "NotifyDataSetChanged")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_dialog)
        val view = inflater.inflate(R.layout.dialog_mission_more_option, container)

        view.findViewById<TextView>(R.id.titleTextView).text = title

        // 直接编辑
        if (type == "text") {
            view.findViewById<EditText>(R.id.content).visibility = View.VISIBLE
            view.findViewById<RecyclerView>(R.id.optionList).visibility = View.GONE
        }

        // 列表
        var optionValue = ""
        // Confirming without tapping a row sends the still-empty optionValue.
        if (type == "list") {
            view.findViewById<EditText>(R.id.content).visibility = View.GONE
            view.findViewById<RecyclerView>(R.id.optionList).visibility = View.VISIBLE
            // 适配器
            val optionAdapter = TaskSearchOptionsAdapter()
            optionAdapter.optionList = list
            optionAdapter.setOnItemClickListener(object : TaskSearchOptionsAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    // Each tap overwrites the previous choice; a row with no "title" entry yields
                    // the text "null" through toString.
                    optionValue = list[position]["title"].toString()
                }
            })
            view.findViewById<RecyclerView>(R.id.optionList).adapter = optionAdapter
            view.findViewById<RecyclerView>(R.id.optionList).layoutManager = LinearLayoutManager(context)
        }

        //确定
        view.findViewById<TextView>(R.id.confirmTextView).setOnClickListener {
            // The text is gathered only when a listener is set, but the dialog dismisses either
            // way.
            if (mOnOkClickListener != null) {
                var text = ""
                if (type == "text")
                    // Read at click time, so it holds the final edited text.
                    text = view.findViewById<EditText>(R.id.content).text.toString()
                if (type == "list")
                    text = optionValue

                mOnOkClickListener?.onOkClick(text)
            }
            dismiss()
        }
        return view
    }
}
