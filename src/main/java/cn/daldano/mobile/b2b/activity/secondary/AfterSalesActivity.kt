/*
 * Shows the line items of one order that after-sales service can be requested for, and opens the
 * type picker for the tapped item. onCreate reads orderNo, storId and beId from the launching
 * Intent. It then runs init, which builds the loading dialog and the list adapter, and then
 * getAfterSaleInfo, which fetches the items. That order matters because the request callback is
 * handed loadingDialog and fills adapter, so both must already exist. Tapping a row passes that
 * row's detail and the order number on to AfterSalesTypesActivity.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.databinding.B2bActivityAfterSalesBinding
import cn.daldano.mobile.b2b.adapter.AfterSalesItemAdapter
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AfterSalesOrderDetail
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.StatusBarUtils

class AfterSalesActivity : AppCompatActivity() {
    private lateinit var binding: B2bActivityAfterSalesBinding
    private var orderNo: String? = null
    private var storId: String? = null
    private var beId: String? = null
    private var loadingDialog: MaterialDialog? = null
    private var adapter: AfterSalesItemAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = B2bActivityAfterSalesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        StatusBarUtils.with(this).init()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val contentView = binding.content
        // Pads the content by the status bar height so the layout starts below the bar.
        contentView.setPadding(0, statusBarHeight, 0, 0)
        orderNo = intent.getStringExtra("orderNo")
        storId = intent.getStringExtra("storId")
        beId = intent.getStringExtra("beId")
        init()
        getAfterSaleInfo()
    }

    fun init() {
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        // The dialog cannot be dismissed by the back key or by outside taps, so the user cannot
        // close it while it is shown.
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        adapter = AfterSalesItemAdapter(this)
        binding.b2bAfterSalesItemlist.adapter = adapter
        binding.b2bAfterSalesItemlist.layoutManager = LinearLayoutManager(this)
        adapter?.setOnAfterSaleClickListener(object : AfterSalesItemAdapter.OnAfterSaleClickListener {
            override fun onAfterSaleClick(view: View, position: Int) {
                val it = Intent(this@AfterSalesActivity, AfterSalesTypesActivity::class.java)
                // position indexes the adapter's current items, which hold whatever the last
                // successful request stored. The item is put as an extra and is read back with
                // getSerializableExtra, so its class must be Serializable.
                val item = adapter?.items?.get(position)
                it.putExtra("itemInfo", item)
                it.putExtra("orderNo", orderNo)
                startActivity(it)
            }
        })
        // Header text is the order label followed by orderNo. A missing extra shows the literal
        // text null.
        binding.b2bAftersaleOrderno.text = "订单：$orderNo"
        binding.b2bAftersaleBack.setOnClickListener { this@AfterSalesActivity.finish() }
    }

    /**
     * Sends orderNo and storId as query parameters with the stored token. tag(this) ties the
     * request to this activity so OkGo can cancel it by tag.
     */
    fun getAfterSaleInfo() {
        OkGo.get<V3Response<List<AfterSalesOrderDetail>>>("https://pay.example/tzpay/returnOrder/getOrderByOrderNo")
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("Accept", "application/json")
                .params("orderNo", orderNo)
                .params("storId", storId)
                .execute(object : TzJsonCallback<V3Response<List<AfterSalesOrderDetail>>>(this, object : TypeReference<V3Response<List<AfterSalesOrderDetail>>>() {

                }, loadingDialog) {
                    // The list is replaced only when result is SUCCESS and returnObject is
                    // non-empty. Any other outcome keeps what was shown before: an order with zero
                    // returnable items keeps the empty list set up in init.
                    override fun onSuccess(response: Response<V3Response<List<AfterSalesOrderDetail>>>?) {
                        super.onSuccess(response)
                        val v3Response: V3Response<*>? = response?.body() as V3Response<*>?
                        if (v3Response?.result == "SUCCESS") {
                            if ((v3Response!!.returnObject as Collection<*>).isNotEmpty()) {
                                // The list is cast to ArrayList to fit the adapter's items type,
                                // and notifyDataSetChanged then redraws every row.
                                adapter?.items = v3Response.returnObject as ArrayList<AfterSalesOrderDetail>
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }
                })

    }
}
