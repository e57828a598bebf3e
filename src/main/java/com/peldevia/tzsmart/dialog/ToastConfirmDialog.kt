/*
 * Shows a confirmation dialog with a title, content text and two buttons, and reports which button
 * was pressed. The constructor and the setters only store values in fields. onCreate reads them
 * once to inflate the layout, set the button labels, wire both buttons and fill in the text. Set
 * everything before onCreate runs, because later changes do not reach views that are already
 * built. Either button runs its listener, if one is set, and then dismisses the dialog.
 */
package com.peldevia.tzsmart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.peldevia.tzsmart.R

/**
 * Each button label and its listener are separate nullable fields, so a label can be set without a
 * callback, or a callback without a label.
 */
class ToastConfirmDialog : Dialog {
    private var title: String = ""
    private var content: String = ""
    private var positiveListener: OnPositiveListener? = null
    private var nagivateListener: onNagivateListener? = null

    private var str_positive_btn: String? = null
    private var str_nagivate_btn: String? = null


    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * Title and content stay empty strings when one of the shorter constructors is used.
     */
    constructor(context: Context, themeResId: Int, title: String, content: String) : this(
        context,
        themeResId
    ) {
        this.title = title
        this.content = content
    }

    fun getPositiveListener(): OnPositiveListener? {
        return positiveListener
    }

    fun setPositiveListener(positiveListener: OnPositiveListener?) {
        this.positiveListener = positiveListener
    }

    fun getNagivateListener(): onNagivateListener? {
        return nagivateListener
    }

    fun setNagivateListener(nagivateListener: onNagivateListener?) {
        this.nagivateListener = nagivateListener
    }

    fun getStr_positive_btn(): String? {
        return str_positive_btn
    }

    fun setStr_positive_btn(str_positive_btn: String?) {
        this.str_positive_btn = str_positive_btn
    }

    fun getStr_nagivate_btn(): String? {
        return str_nagivate_btn
    }

    fun setStr_nagivate_btn(str_nagivate_btn: String?) {
        this.str_nagivate_btn = str_nagivate_btn
    }


    /**
     * Sets the label and the callback in one call; the plain setters above change only one of the
     * two.
     */
    fun setPositiveButton(title: String, listener: OnPositiveListener) {
        str_positive_btn = title
        positiveListener = listener
    }

    fun setNagivateButton(title: String, listener: onNagivateListener) {
        str_nagivate_btn = title
        nagivateListener = listener
    }

    interface OnPositiveListener {
        fun onPositiveClick()
    }

    interface onNagivateListener {
        fun onNagivateClick()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = View.inflate(context, R.layout.dialog_confirm_toast, null)
        // A null label leaves the yes button with the text the layout gives it.
        if (str_positive_btn != null) {
            (view.findViewById<View>(R.id.yesButton) as Button).text = str_positive_btn
        }

        // A null label here keeps the layout's text for the no button.
        if (str_nagivate_btn != null) {
            (view.findViewById<View>(R.id.noButton) as Button).text = str_nagivate_btn
        }

        (view.findViewById<View>(R.id.yesButton) as Button).setOnClickListener {
            // The listener runs before dismiss, and the dialog dismisses whether or not a listener
            // was set.
            if (positiveListener != null) {
                positiveListener?.let {
                    it.onPositiveClick()
                }
            }
            dismiss()
        }
        (view.findViewById<View>(R.id.noButton) as Button).setOnClickListener {
            // The no button follows the same order as the yes button: callback first, then
            // dismiss.
            if (nagivateListener != null) {
                nagivateListener?.let {
                    it.onNagivateClick()
                }
            }
            dismiss()
        }
        (view.findViewById<View>(R.id.titleTextView) as TextView).text = title
        (view.findViewById<View>(R.id.contentTextView) as TextView).text = content
        setContentView(view)
    }
}
