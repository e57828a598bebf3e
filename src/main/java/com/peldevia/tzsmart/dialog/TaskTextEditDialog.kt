/*
 * Shows a bottom-anchored editor sheet for a single text value. The sheet covers 95% of the
 * display height. Before showing, callers may set value to prefill the field. They may set type to
 * restrict key input to integers or decimals. They may register a submit listener. The first edit
 * recolours the submit button. Tapping the button hands the current text to the listener and
 * closes the sheet; tapping the close icon dismisses without reporting.
 */
package com.peldevia.tzsmart.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.DigitsKeyListener
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.util.DisplayMetrics
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import com.peldevia.tzsmart.R

class TaskTextEditDialog : DialogFragment() {

    /**
     * Used only when the view is created. A null or empty value leaves the field at its layout
     * default.
     */
    var value: String? = null
    /**
     * Only the strings long and double change the input. Any other value leaves the field as the
     * layout defines it.
     */
    var type: String? = null
    var submitListener: OnSubmitListener? = null

    interface OnSubmitListener {
        fun onSubmitListener(value: String)
    }

    fun setSubmitEvent(listener: OnSubmitListener){
        this.submitListener = listener
    }

    override fun onStart() {
        super.onStart()

        val window = dialog!!.window!!
        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT

        val size = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(size)
        // Real display height times 0.95, truncated. For example, 1999 px becomes 1899 px.
        windowParams.height = (size.heightPixels * 0.95).toInt()

        window.attributes = windowParams

        window.setDimAmount(0.4f)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // This must run before the fragment installs the returned view as the dialog content.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setWindowAnimations(R.style.animate_panel)
        val view = inflater.inflate(R.layout.dialog_tasktextedit, container)

        if (value != null && value != ""){
            view.findViewById<EditText>(R.id.contentTextView).setText(value)
        }

        if (type == "long"){
            // The key listener accepts only digits. Pasted or programmatic text is not limited by
            // it, and the prefilled value above is already set.
            view.findViewById<EditText>(R.id.contentTextView).keyListener = DigitsKeyListener.getInstance("0123456789")
        }

        if (type == "double"){
            // Digits and the dot character are accepted, in any count and order.
            view.findViewById<EditText>(R.id.contentTextView).keyListener = DigitsKeyListener.getInstance("0123456789.")
        }

        // The watcher is added after the prefill, so the prefilled text does not activate the
        // button; only later edits do. Clearing the field does not undo the change.
        view.findViewById<EditText>(R.id.contentTextView).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                activeButton(view)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        view.findViewById<ImageView>(R.id.closeImageView).setOnClickListener {
            dismiss()
        }

        view.findViewById<Button>(R.id.searchButton).setOnClickListener {
            // This runs whether or not the button was activated, so unchanged or empty text is
            // also submitted.
            submitListener?.onSubmitListener(view.findViewById<EditText>(R.id.contentTextView).text.toString())
            dismiss()
        }

        return view
    }

    private fun activeButton(view: View){
        view.findViewById<Button>(R.id.searchButton).setBackgroundResource(R.drawable.tasksearch_button_blue)
    }

}
