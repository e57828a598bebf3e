/*
 * Presents a full-width bottom sheet with three share targets and two ways to close it. A tap on a
 * target is forwarded to the listener from setOnClickListener without dismissing, so the caller
 * decides whether to close. The button and the close image only dismiss and never notify the
 * listener. onCreateView wires the views, and onStart then styles the window.
 */
package cn.daldano.mobile.b2b.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import cn.daldano.mobile.b2b.R

class ShareDialog : DialogFragment() {

    private var mOnClickListener: OnClickListener? = null


    interface OnClickListener {
        fun onWeixinClick()
        fun onPengyouquanClick()
        fun onUrlClick()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }


    override fun onStart() {
        super.onStart()
        // Throws if the fragment is not shown as a dialog, because the window is needed for
        // styling.
        val window = dialog!!.window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        // MATCH_PARENT with a transparent background lets the layout draw its own edges across the
        // full width, and a dim of 0.4 darkens what lies behind.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        window.setDimAmount(0.4f);
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var dialog = dialog
        if (dialog != null) {
            // This runs before the content view is attached, while the title feature can still be
            // requested.
            dialog.requestWindowFeature(STYLE_NO_TITLE)
        }
        val view = inflater.inflate(R.layout.b2b_dialog_share, container)
        val button = view.findViewById<Button>(R.id.b2b_button)
        button.setOnClickListener {
            dismiss()
        }
        val close = view.findViewById<ImageView>(R.id.b2b_close_img)
        close.setOnClickListener {
            dismiss()
        }
        val weixin = view.findViewById<ConstraintLayout>(R.id.b2b_share_weixin)
        weixin.setOnClickListener {
            mOnClickListener?.onWeixinClick()
        }
        val pyq = view.findViewById<ConstraintLayout>(R.id.b2b_share_pyq)
        pyq.setOnClickListener {
            mOnClickListener?.onPengyouquanClick()
        }
        val url = view.findViewById<ConstraintLayout>(R.id.b2b_share_url)
        url.setOnClickListener {
            mOnClickListener?.onUrlClick()
        }
        return view
    }
}
