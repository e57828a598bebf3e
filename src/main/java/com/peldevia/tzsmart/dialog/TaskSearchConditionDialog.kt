/*
 * Shows a search-condition panel at the bottom of the screen, covering 95% of the display height.
 * On it the user picks a begin date, an end date, a keyword and a process. Each date row opens a
 * platform DatePickerDialog. The keyword and process rows each open a fresh
 * MissionMoreOptionDialog as a child of this fragment. Every picker writes its result into a
 * TextView in this panel and darkens that text. Each accepted choice also calls activeButton to
 * restyle the search button. The chosen values stay only in those TextViews; this class exposes no
 * getters for them.
 */
package com.peldevia.tzsmart.dialog

import android.app.DatePickerDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.peldevia.tzsmart.R
import java.util.Calendar

class TaskSearchConditionDialog : DialogFragment() {

    /**
     * Can be stored through setCloseEvent, but the close icon below dismisses without calling it.
     */
    var closeListener: OnCloseListener? = null
    /**
     * Replaced with a new instance on every tap of the keyword row, so it refers to the most
     * recently opened keyword picker.
     */
    var keywordPickerDialog: MissionMoreOptionDialog? = null
    var processPickerDialog: MissionMoreOptionDialog? = null

    interface OnCloseListener {
        fun onCloseListener()
    }

    fun setCloseEvent(listener: OnCloseListener){
        this.closeListener = listener
    }

    override fun onStart() {
        super.onStart()

        val window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT

        val size = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(size)
        // For example, a real display height of 2000 px gives a window height of 1900 px.
        // getRealMetrics includes the system bars in that height.
        windowParams.height = (size.heightPixels * 0.95).toInt()

        window.attributes = windowParams

        window.setDimAmount(0.4f)
        // A transparent window background lets the rounded or shaped background of the inflated
        // layout show without a frame.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must run before the fragment installs the returned view as the dialog content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_panel)
        val view = inflater.inflate(R.layout.dialog_tasksearchcondition, container)

        view.findViewById<ImageView>(R.id.closeImgView).setOnClickListener {
            dialog?.dismiss()
        }

        // Created once when the view is built. Both date pickers therefore open on the date this
        // view was created, not on a previously picked date.
        val calendar = Calendar.getInstance()
        view.findViewById<ConstraintLayout>(R.id.beginTimeLayout).setOnClickListener {
            DatePickerDialog(requireActivity(), { picker: DatePicker, year: Int, month: Int, day: Int ->
                val date = "$year-${month + 1}-${if (day < 10) { "0$day" } else { day }}"
                view.findViewById<TextView>(R.id.begindateTextView).text = date
                view.findViewById<TextView>(R.id.begindateTextView).setTextColor(ContextCompat.getColor(view.context, R.color.colorDark))
                // Any picked date enables the search button style, whether or not the other date
                // is set.
                activeButton(view)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        view.findViewById<ConstraintLayout>(R.id.endTimeLayout).setOnClickListener {
            DatePickerDialog(requireActivity(), { picker: DatePicker, year: Int, month: Int, day: Int ->
                val date = "$year-${month + 1}-${if (day < 10) { "0$day" } else { day }}"
                view.findViewById<TextView>(R.id.enddateTextView).text = date
                view.findViewById<TextView>(R.id.enddateTextView).setTextColor(ContextCompat.getColor(view.context, R.color.colorDark))
                activeButton(view)
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }

        view.findViewById<ConstraintLayout>(R.id.keyLayout).setOnClickListener {
            // A new dialog is built per tap, so no state carries over from an earlier keyword
            // entry.
            keywordPickerDialog = MissionMoreOptionDialog()
            keywordPickerDialog?.title = "关键字"
            keywordPickerDialog?.setOnOkClickListener(object : MissionMoreOptionDialog.OnOkClickListener {
                override fun onOkClick(text: String) {
                    // Empty text only greys the label and leaves the previous keyword text in
                    // place. Non-empty text replaces it and activates the button.
                    if (text != ""){
                        view.findViewById<TextView>(R.id.keyTextView).setTextColor(ContextCompat.getColor(view.context, R.color.colorDark))
                        view.findViewById<TextView>(R.id.keyTextView).text = text
                        activeButton(view)
                    } else {
                        view.findViewById<TextView>(R.id.keyTextView).setTextColor(ContextCompat.getColor(view.context, R.color.colorGray4))
                    }
                }
            })
            // Shown through childFragmentManager, so the picker belongs to this fragment rather
            // than the activity.
            keywordPickerDialog?.show(childFragmentManager, "1")
        }

        view.findViewById<ConstraintLayout>(R.id.processLayout).setOnClickListener {
            processPickerDialog = MissionMoreOptionDialog()
            processPickerDialog?.title = "请选择流程"
            // This is the only picker here given a type. It is left to MissionMoreOptionDialog to
            // interpret it.
            processPickerDialog?.type = "list"
            processPickerDialog?.setOnOkClickListener(object : MissionMoreOptionDialog.OnOkClickListener {
                override fun onOkClick(text: String) {
                    // Unlike the keyword handler, this accepts whatever text comes back, including
                    // an empty string.
                    view.findViewById<TextView>(R.id.processTextView).setTextColor(ContextCompat.getColor(view.context, R.color.colorDark))
                    view.findViewById<TextView>(R.id.processTextView).text = text
                    activeButton(view)
                }
            })
            processPickerDialog?.show(childFragmentManager, "1")
        }


        return view
    }

    /**
     * Changes only the background and label of the search button. No handler that would turn it
     * back is set anywhere in this class.
     */
    private fun activeButton(view: View){
        view.findViewById<Button>(R.id.searchButton).setBackgroundResource(R.drawable.tasksearch_button_blue)
        view.findViewById<Button>(R.id.searchButton).text = "搜索"
    }

}
