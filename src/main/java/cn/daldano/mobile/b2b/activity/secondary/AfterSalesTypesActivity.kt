package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.AfterSalesTypeAdapter
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.AfterSalesOrderDetail
import cn.daldano.mobile.b2b.model.b2b.AfterSalesType
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.TypeReference
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.evlerex.mobile.common.util.FinalDatas
import com.evlerex.mobile.common.util.StatusBarUtils
import kotlinx.android.synthetic.main.b2b_activity_after_sales_types.*

class AfterSalesTypesActivity : AppCompatActivity() {
    private var itemInfo: AfterSalesOrderDetail? = null
    private var orderNo: String? = null
    private var adapter: AfterSalesTypeAdapter? = null
    private var loadingDialog: MaterialDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_after_sales_types)
        // This is null when the extra is absent, and then the item name label stays empty.
        itemInfo = intent.getSerializableExtra("itemInfo") as AfterSalesOrderDetail?
        orderNo = intent.getStringExtra("orderNo")
        StatusBarUtils.with(this).init()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val window = content
        window.setPadding(0, statusBarHeight, 0, 0)
        // init must run before getTypes, because the callback uses loadingDialog and adapter,
        // which init creates.
        init()
        getTypes()
    }

    fun init() {
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        adapter = AfterSalesTypeAdapter()
        b2b_aftersalestypelist.adapter = adapter
        b2b_aftersalestypelist.layoutManager = LinearLayoutManager(this)
        adapter?.setOnAfterSaleClickListener(object : AfterSalesTypeAdapter.OnAfterSaleClickListener {
            override fun onAfterSaleClick(view: View, position: Int) {
                // Passes on itemInfo and orderNo from AfterSalesActivity, together with the tapped
                // type.
                val it = Intent(this@AfterSalesTypesActivity, AfterSalesContentActivity::class.java)
                val item = adapter?.items?.get(position)
                it.putExtra("itemInfo", itemInfo)
                it.putExtra("orderNo", orderNo)
                it.putExtra("type", item)
                startActivity(it)
            }
        })
        b2b_itemname.text = itemInfo?.itemName
        b2b_aftersale_back.setOnClickListener { finish() }
    }

    fun getTypes() {
        OkGo.get<Any>("https://pay.example/tzpay/returnOrder/getReturnType")
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("Accept", "application/json")
                .params("beId", "70")
                .params("storId", "439207")
                .execute(object : TzJsonCallback<Any>(this, object : TypeReference<V3Response<List<AfterSalesType>>>() {

                }, loadingDialog) {
                    override fun onSuccess(response: Response<Any?>?) {
                        super.onSuccess(response)
                        // The callback is typed Any, so the body parsed through the TypeReference
                        // is cast back to V3Response.
                        val res: V3Response<*>? = response?.body() as V3Response<*>?
                        if (res?.result == "SUCCESS") {
                            // An empty type list keeps the current adapter items and only
                            // refreshes them when data arrives.
                            if ((res!!.returnObject as Collection<*>).isNotEmpty()) {
                                adapter?.items = res.returnObject as ArrayList<AfterSalesType>
                                adapter?.notifyDataSetChanged()
                            }
                        }


                    }
                })
    }
}
