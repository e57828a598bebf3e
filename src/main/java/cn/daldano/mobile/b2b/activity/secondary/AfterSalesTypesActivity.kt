/*
 * Lists the after-sales types available for one order item. Tapping a type opens
 * AfterSalesContentActivity with the item, the order number and the chosen type. onCreate reads
 * the serialized item and the order number, as sent by AfterSalesActivity, before calling init,
 * because init writes the item name into the header. getTypes then loads the types into the
 * adapter that init created, and the shared loadingDialog is passed to the request callback.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.databinding.B2bActivityAfterSalesTypesBinding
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

class AfterSalesTypesActivity : AppCompatActivity() {
    private lateinit var binding: B2bActivityAfterSalesTypesBinding
    private var itemInfo: AfterSalesOrderDetail? = null
    private var orderNo: String? = null
    private var adapter: AfterSalesTypeAdapter? = null
    private var loadingDialog: MaterialDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = B2bActivityAfterSalesTypesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The cast is to a nullable type, so a missing extra gives null. The header below then
        // shows no name rather than failing here.
        itemInfo = intent.getSerializableExtra("itemInfo") as AfterSalesOrderDetail?
        orderNo = intent.getStringExtra("orderNo")
        StatusBarUtils.with(this).init()
        val statusBarHeight = StatusBarUtils.getStatusBarHeight(this)
        val contentView = binding.content
        contentView.setPadding(0, statusBarHeight, 0, 0)
        init()
        getTypes()
    }

    fun init() {
        // Same non-cancelable loading dialog as the order screen. It must be built before getTypes
        // runs, since the callback receives it.
        loadingDialog = MaterialDialog.Builder(this)
                .customView(R.layout.b2b_loading_nougat, false)
                .build()
        loadingDialog?.setCancelable(false)
        loadingDialog?.setCanceledOnTouchOutside(false)
        adapter = AfterSalesTypeAdapter()
        binding.b2bAftersalestypelist.adapter = adapter
        binding.b2bAftersalestypelist.layoutManager = LinearLayoutManager(this)
        adapter?.setOnAfterSaleClickListener(object : AfterSalesTypeAdapter.OnAfterSaleClickListener {
            override fun onAfterSaleClick(view: View?, position: Int) {
                val it = Intent(this@AfterSalesTypesActivity, AfterSalesContentActivity::class.java)
                // The tapped type is looked up in the adapter's current items by position, so the
                // position must refer to the list the last successful response stored.
                val item = adapter?.items?.get(position)
                // Forwards the same item and order number received from AfterSalesActivity and
                // adds the tapped type, so the next screen has the full context.
                it.putExtra("itemInfo", itemInfo)
                it.putExtra("orderNo", orderNo)
                it.putExtra("type", item)
                startActivity(it)
            }
        })
        binding.b2bItemname.text = itemInfo?.itemName
        binding.b2bAftersaleBack.setOnClickListener { finish() }
    }

    fun getTypes() {
        // The Authorization header comes from FinalDatas.TOKEN, the same source the order screen
        // uses, and tag(this) ties the request to this activity.
        OkGo.get<V3Response<List<AfterSalesType>>>("https://pay.example/tzpay/returnOrder/getReturnType")
                .tag(this)
                .headers("Authorization", FinalDatas.TOKEN)
                .headers("Accept", "application/json")
                .params("beId", "70")
                .params("storId", "439207")
                .execute(object : TzJsonCallback<V3Response<List<AfterSalesType>>>(this, object : TypeReference<V3Response<List<AfterSalesType>>>() {

                }, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<List<AfterSalesType>>>?) {
                        super.onSuccess(response)
                        val res: V3Response<*>? = response?.body() as V3Response<*>?
                        if (res?.result == "SUCCESS") {
                            // This check tolerates a null returnObject: the safe call yields null,
                            // which does not equal true, so the list is left unchanged. An empty
                            // list is skipped the same way.
                            if ((res!!.returnObject as Collection<*>?)?.isNotEmpty() == true) {
                                // The cast to ArrayList matches the adapter's items type, and
                                // notifyDataSetChanged redraws all rows.
                                adapter?.items = res.returnObject as ArrayList<AfterSalesType>
                                adapter?.notifyDataSetChanged()
                            }
                        }


                    }
                })
    }
}
