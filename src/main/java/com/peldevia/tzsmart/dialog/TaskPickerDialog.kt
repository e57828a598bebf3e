/*
 * Shows a full-width sheet at the bottom of the screen with a title and a list of two fixed
 * options. When confirm is tapped, it passes the title of the last tapped option to a listener.
 * Callers set title and the listener before showing the dialog. onCreateView fills the list and
 * wires the views, and onStart then places and dims the window. optionValue is the state shared
 * between the list click and the confirm click.
 */
package com.peldevia.tzsmart.dialog

import android.graphics.Color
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
import com.peldevia.tzsmart.adapter.task.TaskSearchOptionsAdapter

class TaskPickerDialog : DialogFragment() {
    /**
     * Read once in onCreateView, so it must be set before the dialog is shown.
     */
    var title = ""
    /**
     * Title of the last tapped option. It keeps its prior value, which starts empty, when the user
     * confirms without tapping.
     */
    var optionValue = ""
    private var mOnOkClickListener: OnOkClickListener? = null

    interface OnOkClickListener {
        fun onOkClick(text: String)
    }

    fun setOnOkClickListener(onOkClickListener: OnOkClickListener) {
        mOnOkClickListener = onOkClickListener
    }

    override fun onStart() {
        super.onStart()

        // The dialog and its window exist by onStart, so these assertions hold. The attributes are
        // written back so the window applies the new gravity and size.
        val window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = windowParams

        window.setDimAmount(0.4f)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This has to run before the fragment installs the returned view as the dialog content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_dialog)
        val view = inflater.inflate(R.layout.dialog_taskpicker, container)

        val adapter = TaskSearchOptionsAdapter()
        val list = arrayListOf<MutableMap<String, Any?>>()
        list.add(mutableMapOf("selected" to false, "title" to "是"))
        list.add(mutableMapOf("selected" to false, "title" to "否"))
        adapter.optionList = list
        adapter.setOnItemClickListener(object : TaskSearchOptionsAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // The position indexes the same list given to the adapter. This callback never
                // changes the selected flags.
                optionValue = list[position]["title"].toString()
            }
        })

        view.findViewById<RecyclerView>(R.id.optionList).adapter = adapter
        view.findViewById<RecyclerView>(R.id.optionList).layoutManager = LinearLayoutManager(context)

        view.findViewById<TextView>(R.id.titleTextView).text = title

        view.findViewById<TextView>(R.id.confirmTextView).setOnClickListener {
            // optionValue is passed even when it is empty, and the dialog closes after the
            // listener returns.
            mOnOkClickListener?.onOkClick(optionValue)
            dismiss()
        }

        return view
    }

}
