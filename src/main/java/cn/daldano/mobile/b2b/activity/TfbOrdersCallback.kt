/*
 * Handles a paged order-list response for OrderGeneral2Activity as a standalone callback.
 * TfbOrdersTypeReference gives the parse type, and the dialog goes to TzJsonCallback. It reads and
 * writes the activity's public adapter and pageIndex. It finds the refresh layout by view id, so
 * if that view is absent the spinner updates do nothing.
 */
package cn.daldano.mobile.b2b.activity

import android.widget.Toast
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderTFBGeneral
import com.afollestad.materialdialogs.MaterialDialog
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import es.dmoral.toasty.Toasty

class TfbOrdersCallback(
    val activity: OrderGeneral2Activity,
    o: TfbOrdersTypeReference,
    dialog: MaterialDialog
) : TzJsonCallback<V3Response<ArrayList<OrderTFBGeneral>>>(activity, o, dialog) {
    override fun onStart(request: Request<V3Response<ArrayList<OrderTFBGeneral>>, out Request<Any, Request<*, *>>>?) {
        super.onStart(request)
        // The spinner stays on from request start until onFinish clears it.
        activity.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)?.isRefreshing = true
    }


    override fun onSuccess(response: Response<V3Response<ArrayList<OrderTFBGeneral>>>?) {
        super.onSuccess(response)
        var returnObject = response?.body()?.returnObject
        var result = response?.body()?.result
        if (returnObject != null && result == "SUCCESS") {
            // A non-empty list gets the page appended, and an empty one is replaced. A fresh load
            // must therefore empty the list before the request.
            if (activity.adapter?.orders!!.isNotEmpty()) {
                activity.adapter?.orders?.addAll(returnObject)
            }else {
                activity.adapter?.orders = returnObject
            }
            activity.adapter?.notifyDataSetChanged()
        }else {
            // The message depends on pageIndex: "no data" on page 1, "no more data" beyond it.
            if(activity.pageIndex == 1) {
                Toasty.warning(activity, "没有数据", Toast.LENGTH_SHORT).show()
            }else if(activity.pageIndex > 1) {
                Toasty.warning(activity, "没有更多数据", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFinish() {
        super.onFinish()
        activity.findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh)?.isRefreshing = false
    }
}
