package cn.daldano.mobile.b2b.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

/**
 * Base for dialogs that cover the screen (realWidth × realHeight px, full screen by default) over
 * a transparent window, so taps outside the content land on the dialog's own root view.
 */
open class CommonDialog : DialogFragment() {
    var realWidth = ViewGroup.LayoutParams.MATCH_PARENT
    var realHeight = ViewGroup.LayoutParams.MATCH_PARENT

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            it.setLayout(realWidth, realHeight)
        }
    }
}
