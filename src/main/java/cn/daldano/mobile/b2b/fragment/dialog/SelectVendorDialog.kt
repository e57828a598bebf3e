/*
 * Lists vendors in a dialog, reports the chosen vendor code to mOnItemClickListener and then
 * closes. vendors is read once, in onCreateView, so it must be filled before the view is created.
 * Assigning a new list to vendors afterwards does not reach the adapter.
 */
package cn.daldano.mobile.b2b.fragment.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.SelectVendorAdapter
import cn.daldano.mobile.b2b.model.b2b.Product
import com.evlerex.mobile.common.util.SpacesItemDecoration
import java.util.ArrayList

class SelectVendorDialog : CommonDialog() {
    val adapter = SelectVendorAdapter()
    var vendors = ArrayList<Product.Vendor>()
    var mOnItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(vendCode: String)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.b2b_dialog_select_vendor, container, false)
        view.findViewById<RecyclerView>(R.id.dialog_select_vendor_list).apply {
            addItemDecoration(
                SpacesItemDecoration(
                    8
                )
            )
            layoutManager = LinearLayoutManager(container?.context)
            adapter = this@SelectVendorDialog.adapter
        }
        adapter.setData(vendors)
        adapter.setmOnItemClickListener {
            // A null code is passed on as an empty string, and the dialog dismisses after every
            // pick, even when no listener is set.
            mOnItemClickListener?.onItemClick(it ?: "")
            dismiss()
        }
        // Tapping the root view closes the dialog without reporting a selection.
        view.findViewById<View>(R.id.select_dialog_root).setOnClickListener {
            dismiss()
        }
        return view
    }
}
