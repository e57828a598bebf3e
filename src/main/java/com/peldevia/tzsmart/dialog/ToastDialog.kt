/*
 * Shows a notice dialog with a title, content text, an optional title image and a single button.
 * Values come from the constructor and setPositiveButton and are applied once in onCreate. Set
 * them before onCreate runs, because changes made later do not reach the built view. Pressing the
 * button runs the listener, if one is set, and then dismisses the dialog.
 */
package com.peldevia.tzsmart.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.peldevia.tzsmart.R

class ToastDialog : Dialog {
    private var title: String = ""
    private var content: String = ""
    private var positiveListener: OnPositiveListener? = null
    private var positiveText: String? = null
    /**
     * Zero means no title image, and onCreate skips loading the image when the value is zero.
     */
    private var titleImageResId: Int = 0

    constructor(context: Context) : super(context)

    constructor(context: Context, themeResId: Int) : super(context, themeResId)

    /**
     * titleImageResId is used as a drawable resource ID for the title image.
     */
    constructor(context: Context, themeResId: Int, title: String, content: String, titleImageResId: Int) : this(
        context,
        themeResId,
    ) {
        this.title = title
        this.content = content
        this.titleImageResId = titleImageResId
    }

    fun setPositiveButton(title: String, listener: OnPositiveListener) {
        positiveText = title
        positiveListener = listener
    }

    /**
     * As a fun interface it lets callers pass a lambda, for example setPositiveButton("OK") { ...
     * }.
     */
    fun interface OnPositiveListener {
        fun onPositiveClick()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = View.inflate(context, R.layout.dialog_toast, null)
        (view.findViewById<View>(R.id.yesButton) as Button).setOnClickListener {
            if (positiveListener != null) {
                positiveListener?.let {
                    it.onPositiveClick()
                }
            }
            dismiss()
        }

        // Both a null and an empty label leave the layout's own button text; for example, passing
        // "" keeps the default text.
        positiveText?.takeIf { it.isNotEmpty() }?.let { (view.findViewById<View>(R.id.yesButton) as Button).text = it }
        (view.findViewById<View>(R.id.titleTextView) as TextView).text = title
        (view.findViewById<View>(R.id.contentTextView) as TextView).text = content
        // When the value is zero, getDrawable is never called, so the image view keeps whatever
        // the layout gives it.
        if (titleImageResId != 0) {
            val drawable = ContextCompat.getDrawable(context, titleImageResId)
            (view.findViewById<View>(R.id.titleImageView) as ImageView).setImageDrawable(drawable)
        }
        setContentView(view)
    }
}
