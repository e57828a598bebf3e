/*
 * Shows a list of after-sales reasons in a full-width dialog pinned to the bottom of the screen.
 * When the submit button is pressed, it reports the chosen position to a listener and closes.
 * Callers set reasons and the listener before the view is created, because onCreateView hands
 * reasons to the adapter only once. onStart then reshapes the dialog window.
 */
package cn.daldano.mobile.b2b.fragment.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.AfterSalesDialogReasonAdapter
import cn.daldano.mobile.b2b.model.b2b.AfterSalesType
import java.util.ArrayList

class AfterSalesReasonsDialog : DialogFragment() {
    var adapter: AfterSalesDialogReasonAdapter? = null
    /**
     * Read only in onCreateView, so reassigning it after the view exists does not reach the
     * adapter.
     */
    var reasons: ArrayList<AfterSalesType> = arrayListOf()
    var currentPosition = -1
    private var mOnClickListener : OnClickListener? = null

    fun setOnClickListener(OnClickListener : OnClickListener){
        mOnClickListener = OnClickListener
    }

    override fun onStart() {
        super.onStart()

        // Window settings are applied in onStart, when the dialog's window exists.
        val window: Window = dialog!!.window!!
        val params: WindowManager.LayoutParams = window.attributes
        params.gravity = Gravity.BOTTOM
        // 使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = params
        // Dims the content behind to 40 percent and clears the window background, so only the
        // inflated layout is drawn.
        window.setDimAmount(0.4f)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment

        val aDialog = dialog
        if (aDialog != null) {
            // The title feature has to be removed before the dialog's content is set, which is why
            // it happens here.
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        }
        val view = inflater.inflate(R.layout.b2b_dialog_aftersales_reasons, container)
        view.findViewById<ImageView>(R.id.b2b_close_img).setOnClickListener { dismiss() }

        // Keeps an existing adapter and its state if the view is recreated.
        if (adapter == null) {
            adapter = AfterSalesDialogReasonAdapter(requireContext())
        }

        view.findViewById<RecyclerView>(R.id.b2b_aftersales_reasonlist).adapter = adapter
        adapter?.items = reasons
        view.findViewById<RecyclerView>(R.id.b2b_aftersales_reasonlist)
            .layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<Button>(R.id.b2b_sumit_button).setOnClickListener {
            // Passes the adapter's own selected position, not this class's currentPosition field,
            // and then closes the dialog.
            mOnClickListener?.onSumitClick(adapter?.currentPosition!!)
            dismiss()
        }
        return view
    }


    /**
     * Implemented by the caller to receive the position of the selected reason.
     */
    interface OnClickListener{
        fun  onSumitClick(position : Int)
    }
}
