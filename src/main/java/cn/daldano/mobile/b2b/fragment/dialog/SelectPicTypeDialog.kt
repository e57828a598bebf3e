/*
 * Shows a picker anchored to the bottom of the screen with two tappable areas and forwards each
 * tap to the listener given to setOnClickListener. onCreateView inflates the layout and wires the
 * taps. onStart then sizes and styles the window once the dialog exists. With no listener set,
 * taps do nothing.
 */
package cn.daldano.mobile.b2b.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import cn.daldano.mobile.b2b.R

class SelectPicTypeDialog : DialogFragment() {

    /**
     * This is a plain field and is not saved, so a recreated instance has no listener until one is
     * set again.
     */
    private var mOnClickListener: OnClickListener? = null
    var currentPosition = -1

    interface OnClickListener {
        fun onCameraClick()
        fun onPhotoClick()
    }

    fun setOnClickListener(onClickListener: OnClickListener) {
        mOnClickListener = onClickListener
    }


    override fun onStart() {
        super.onStart()
        // Assumes the fragment is shown as a dialog; both non-null assertions throw otherwise.
        val window = dialog!!.window
        val params = window!!.attributes
        params.gravity = Gravity.BOTTOM
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT

        val metric = DisplayMetrics()
        requireActivity().windowManager.defaultDisplay.getRealMetrics(metric)
        // The width is 90% of the full display width, so a 1080 px display gives 972 px.
        params.width = (metric.widthPixels * 0.9).toInt()

        window.attributes = params
        window.setDimAmount(0.4f);
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val decorView: View = window.decorView
        // The bottom padding is in raw pixels, not dp, and lifts the sheet off the bottom edge.
        decorView.setPadding(0, 0, 0, 20)
        window.setWindowAnimations(R.style.animate_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var dialog = dialog
        if (dialog != null) {
            // The title feature is requested here, before the content view is attached, because
            // later requests are rejected.
            dialog.requestWindowFeature(STYLE_NO_TITLE)
        }
        val view = inflater.inflate(R.layout.b2b_dialog_select_pic, container)
        val cameraLayout = view.findViewById<ConstraintLayout>(R.id.b2b_camera_layout)
        cameraLayout.setOnClickListener {
            mOnClickListener?.onCameraClick()
        }
        val photoLayout = view.findViewById<ConstraintLayout>(R.id.b2b_photo_layout)
        photoLayout.setOnClickListener {
            mOnClickListener?.onPhotoClick()
        }
        return view
    }
}
