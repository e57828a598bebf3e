/*
 * Shows one B2B order: the order number comes from the launching intent, the order is fetched over
 * HTTP with OkGo, and the first result fills the status, address, supplier, amount and product
 * list. initBasic has to run before the request because it builds the loading dialog handed to the
 * callback. initOtherView has to run before the response arrives because onSuccess writes into
 * orderProductAdapter. The fetched order is kept in a field so the pay button can pass it to
 * rePay.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.BasePayActivity
import cn.daldano.mobile.b2b.adapter.OrderProduct2Adapter
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.OrderDetail
import cn.daldano.mobile.b2b.model.b2b.OrderGeneral
import cn.daldano.mobile.b2b.util.StringUtils

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.FinalDatas

import es.dmoral.toasty.Toasty

class OrderDetail2Activity : BasePayActivity(){
    /**
     * Set to this in initBasic; the callback's click listener and toasts use it as their Context.
     */
    var activity: AppCompatActivity? = null
    /**
     * Stays null until a successful response, so a pay tap before then passes null to rePay.
     */
    var order : OrderDetail?= null
    var orderProductAdapter: OrderProduct2Adapter? = null
    private var token: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_order_detail_2)
        initBasic()
        initOtherView()
        // The intent must carry an "orderNo" extra; if it is missing, the !! below throws and the
        // activity fails in onCreate.
        val orderNo = intent.getStringExtra("orderNo")
        getOrderDetail(orderNo!!)
    }
    protected fun initBasic() {
        activity = this
        token = getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", "")
        this.loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        // Making the dialog non-cancelable means neither the back key nor an outside tap can
        // dismiss it while a request is shown as loading.
        if (loadingDialog != null){
            loadingDialog?.setCancelable(false)
            loadingDialog?.setCanceledOnTouchOutside(false)
        }
    }

    fun initOtherView(){

        findViewById<ImageView>(R.id.b2b_order_back)
                .setOnClickListener { this.finish() }

        // The adapter starts empty and is attached now; onSuccess later swaps in the fetched
        // products.
        orderProductAdapter = OrderProduct2Adapter(this)
        findViewById<RecyclerView>(R.id.b2b_order_itemlist).adapter = orderProductAdapter
        findViewById<RecyclerView>(R.id.b2b_order_itemlist).layoutManager = LinearLayoutManager(this)
        // The click reads order at tap time, so it always uses the most recently fetched order.
        findViewById<Button>(R.id.b2b_pay_button).setOnClickListener {
            val orderGeneral = OrderGeneral()
            orderGeneral.orderNo = order?.orderNo
            orderGeneral.totalCost = order?.totalCost
            orderGeneral.deliveryCost = order?.deliveryCost
            orderGeneral.productsCost = order?.productsCost
            rePay(order)
        }

    }
    private fun getOrderDetail(orderNo: String){
        // orderNo is appended to the query string as given, without URL encoding. The fastjson
        // TypeReference lets the callback parse the body into V3Response holding a List of
        // OrderDetail.
        OkGo.get<V3Response<List<OrderDetail>>>("https://b2b.store.example/hwb2b/api/v2/store/order/?orderNo=" + orderNo)
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("comId",GlobalDefines.comId)
                .headers("comInfo",GlobalDefines.comInfoHead)
                .headers("appId",GlobalDefines.appId)
                .headers("Accept","application/json")
                .execute(object : TzJsonCallback<V3Response<List<OrderDetail>>>(this,
                        object : TypeReference<V3Response<List<OrderDetail>>>(){},
                        loadingDialog){
                    override fun onSuccess(response: Response<V3Response<List<OrderDetail>>>?) {
                        super.onSuccess(response)
                        val v3Response = response?.body()
                        // The screen is filled only when result equals "SUCCESS" and the list has
                        // at least one element; otherwise the else branch shows a "no data"
                        // warning.
                        if (v3Response?.result == "SUCCESS" && !v3Response.returnObject.isEmpty()) {
                            // Only the first element is used. Its orderNo is overwritten with the
                            // requested number, so rePay receives the same number that was asked
                            // for.
                            order = v3Response.returnObject[0]
                            order?.orderNo = orderNo
                            // Only status code DDMJQRSH gets the "logistics information" label;
                            // every other code, including a null status, gets "no logistics
                            // information yet".
                            when (order?.status?.code){
                                "DDMJQRSH"->findViewById<TextView>(R.id.b2b_order_status).text = "物流信息"
                                else->findViewById<TextView>(R.id.b2b_order_status).text = "暂无物流信息"
                            }

                            // Exactly one of the two result panels ends up visible: the dfk panel
                            // for DDMJFK, and the normal panel for every other code.
                            when (order?.status?.code){
                                "DDMJFK"->{
                                    findViewById<ConstraintLayout>(R.id.b2b_order_result_normal).visibility = View.GONE
                                    findViewById<ConstraintLayout>(R.id.b2b_order_result_dfk).visibility = View.VISIBLE
                                }
                                else->{
                                    findViewById<ConstraintLayout>(R.id.b2b_order_result_normal).visibility = View.VISIBLE
                                    findViewById<ConstraintLayout>(R.id.b2b_order_result_dfk).visibility = View.GONE
                                }
                            }
                            findViewById<TextView>(R.id.b2b_order_status2).text = order?.status?.name
                            findViewById<TextView>(R.id.b2b_order_contact).text = order?.address?.contact + " " + StringUtils.replaceNull(order?.address?.contactMobilePhone)
                            // The four address parts are joined with no separator between them.
                            findViewById<TextView>(R.id.b2b_order_address).text = StringUtils.replaceNull(order?.address?.addressPart1) + StringUtils.replaceNull(order?.address?.addressPart2) + StringUtils.replaceNull(order?.address?.addressPart3) + StringUtils.replaceNull(order?.address?.addressPart4)
                            findViewById<TextView>(R.id.b2b_order_vendname).text = order?.provider?.name
                            findViewById<TextView>(R.id.b2b_order_pono).text = orderNo
                            findViewById<TextView>(R.id.b2b_order_amt).text = order?.totalCost
                            // Replaces the adapter's whole list and then forces a full redraw, not
                            // item-level updates.
                            orderProductAdapter!!.products = order!!.products as ArrayList<OrderGeneral.OrderProduct>
                            orderProductAdapter!!.notifyDataSetChanged()

                            // The copy listener is attached only after a successful load. It
                            // copies the requested orderNo, not a value from the response.
                            findViewById<TextView>(R.id.b2b_orderno_copy).setOnClickListener { _ ->

                                val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                // 创建普通字符型ClipData
                                val mClipData = ClipData.newPlainText(null, orderNo)
                                // 将ClipData内容放到系统剪贴板里。
                                cm.setPrimaryClip(mClipData)
                                Toasty.info(activity!!, "复制成功", Toast.LENGTH_LONG).show()
                            }


                        } else {
                            // Shown both for a non-SUCCESS result and for an empty list.
                            Toasty.warning(activity!!, "没有数据", Toast.LENGTH_SHORT).show()
                        }
                    }
                })
    }
}
