/*
 * Shows a preview of an order passed in the launching intent and turns it into a placed order.
 * Each time the screen resumes, it redraws the shared delivery address from B2bGlobalDefines and
 * regroups the products by company name into the ComAdapter list. Tapping either address card
 * opens Address2Activity, and the create button sends a PUT request with the cart ids and the
 * address code. After a successful order, a dialog that cannot be dismissed waits for
 * confirmation. Confirming fetches the company payment configuration and opens OrderPay2Activity
 * or OrderGeneral2Activity, depending on whether any payment options come back. Every request
 * sends the same token and company headers from GlobalDefines and is tagged with this activity.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.Address2Activity
import cn.daldano.mobile.b2b.activity.B2bBaseActivity
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.adapter.ComAdapter
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.V3Response
import cn.daldano.mobile.b2b.model.b2b.CartCell
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import cn.daldano.mobile.b2b.model.b2b.cart.CartCom

import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.google.common.base.Joiner
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback

import es.dmoral.toasty.Toasty

class OrderPreview2Activity : B2bBaseActivity(), View.OnClickListener {

    /**
     * Set up once in onCreate and refilled by handleData on every resume; it stays null until
     * onCreate runs, which is why handleData calls it with safe calls.
     */
    private var comAdapter: ComAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.b2b_activity_b2b_order_preview_2)
        // The cast throws if the caller put no "orderPreview" extra, so every launcher must supply
        // one.
        orderPreview = intent.getSerializableExtra("orderPreview") as OrderPreview
        comAdapter = ComAdapter(this)
        findViewById<RecyclerView>(R.id.b2b_order_preview_item_detail)
                .adapter = comAdapter
        findViewById<RecyclerView>(R.id.b2b_order_preview_item_detail)
                .layoutManager = LinearLayoutManager(this)
        initView()
    }

    /**
     * Builds one CartCom per distinct comNameZh, each holding every cell with that name in input
     * order. For example, cells with names X, Y, X give two groups: X with two cells and Y with
     * one. Groups come out in HashMap key order, not in the order they first appear. Each cell
     * needs a non-null comNameZh, or the !! below throws.
     */
    private fun handleData(cartCells: List<CartCell>) {
        val comMap = hashMapOf<String, ArrayList<CartCell>>()
        cartCells.forEach {
            // A missing or empty entry starts a new list; otherwise the cell is appended to the
            // existing one.
            if (comMap[it.comNameZh] == null || comMap[it.comNameZh]!!.isEmpty()) {
                val cartCellList = arrayListOf<CartCell>()
                cartCellList.add(it)
                comMap[it.comNameZh!!] = cartCellList
            } else {
                comMap[it.comNameZh]!!.add(it)
            }
        }
        val cartComList = mutableListOf<CartCom>()
        comMap.keys.forEach {
            val cartCom = CartCom()
            cartCom.comName = it
            cartCom.cartCellList = comMap[it]
            // Every group is marked "orderPreview"; ComAdapter is given this value on each
            // CartCom.
            cartCom.type = "orderPreview"
            cartComList.add(cartCom)
        }
        Log.d("","")
        // Replaces the whole list with a fresh copy and redraws it, so calling this again on each
        // resume does not stack duplicate groups.
        comAdapter?.data = ArrayList(cartComList)
        comAdapter?.notifyDataSetChanged()
    }

    /**
     * Read from the intent in onCreate and only read afterwards. generateOrder and
     * checkCartAddress assume it is set.
     */
    private var orderPreview : OrderPreview? = null

    /**
     * Runs after onCreate and again whenever the screen returns to the front, such as coming back
     * from Address2Activity. This way, any change to the shared address is picked up.
     */
    override fun onResume() {
        super.onResume()
        loadPage()
        orderPreview?.apply {
            handleData(products)
        }
        B2bGlobalDefines.usedAddress
    }

    private fun initView() {
        findViewById<ImageView>(R.id.b2b_order_preview_back).setOnClickListener(this)
        findViewById<CardView>(R.id.b2b_order_preview_null_address_layout).setOnClickListener(this)
        findViewById<CardView>(R.id.b2b_order_preview_address_layout).setOnClickListener(this)
        findViewById<Button>(R.id.b2b_create_order).setOnClickListener(this)
    }

    /**
     * Switches between the empty-address card and the filled one, based on whether
     * B2bGlobalDefines.usedAddress is set. It then fills in both amount fields from the preview's
     * totalCost.
     */
    private fun loadPage() {
        val usedAddress = B2bGlobalDefines.usedAddress
        if (usedAddress != null) {
            findViewById<CardView>(R.id.b2b_order_preview_null_address_layout).visibility = View.GONE
            findViewById<CardView>(R.id.b2b_order_preview_address_layout).visibility = View.VISIBLE
            findViewById<TextView>(R.id.b2b_order_preview_address_part1).text = "${usedAddress.addressPart1.name} ${usedAddress.addressPart2.name} ${usedAddress.addressPart3.name}"
            findViewById<TextView>(R.id.b2b_order_preview_address_part2).text = usedAddress.addressPart4
            var mobile = usedAddress.contactMobilePhone
            // Mask the middle digits of the phone number
            if (mobile.length >= 11) {
                // Replaces indices 3 through 6, so "12345678901" becomes "123****8901".
                mobile = mobile.replaceRange(3,7,"****")
            }
            findViewById<TextView>(R.id.b2b_order_preview_address_part3).text = "${usedAddress.contact} ${mobile}"
        } else {
            findViewById<CardView>(R.id.b2b_order_preview_null_address_layout).visibility = View.VISIBLE
            findViewById<CardView>(R.id.b2b_order_preview_address_layout).visibility = View.GONE
        }
        // Both amount fields show the same totalCost. If orderPreview were null, the template
        // would print "￥null".
        findViewById<TextView>(R.id.b2b_order_preview_order_amt).text = "￥${orderPreview?.totalCost}"
        findViewById<TextView>(R.id.b2b_order_preview_total_amt).text = "￥${orderPreview?.totalCost}"
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Both cards open the same address screen, so an address can be picked or changed from
            // either state.
            R.id.b2b_order_preview_null_address_layout, R.id.b2b_order_preview_address_layout -> {
                val intent = Intent(this, Address2Activity::class.java)
                startActivity(intent)
            }
            R.id.b2b_order_preview_back -> {
                finish()
            }
            R.id.b2b_create_order -> generateOrder()

        }
    }

    /**
     * Collects the non-null cartIds from the preview's products and places the order for them
     * against the shared address.
     */
    private fun generateOrder() {
        val cartIds = mutableListOf<String>()
        orderPreview!!.products.forEach{
            if (it?.cartId != null)
                cartIds.add(it.cartId!!)
        }
        // The "?1=1" at the start of the query lets every cart id be added with a leading "&". For
        // ids a and b, the query becomes "?1=1&cartIds=a&cartIds=b&addressCode=…". With no address
        // selected, the code is written into the string as the text null.
        val cartIdsStr = StringBuilder()
        for (cartId in cartIds) {
            cartIdsStr.append("&cartIds=")
            cartIdsStr.append(cartId)
        }
        OkGo.put<V3Response<OrderResult>>("https://b2b.shop.example/hwb2b/api/v2/store/order/?1=1${cartIdsStr}&addressCode=${B2bGlobalDefines.usedAddress?.code}")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<OrderResult>>(this, object : TypeReference<V3Response<OrderResult>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<OrderResult>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // Only the exact strings "SUCCESS" and "FAIL" are told apart. A null body
                        // or any other result falls through to the generic server-error toast.
                        if (body?.result == "SUCCESS") {
                            val orderResult = body.returnObject
                            val dialog = MaterialDialog.Builder(this@OrderPreview2Activity)
                                    .title("提示")
                                    .titleColorRes(R.color.orange_500)
                                    .content(orderResult.description + "订单号: " + Joiner.on(",").join(orderResult.orderNo))
                                    .contentColorRes(R.color.grey_700)
                                    .backgroundColorRes(android.R.color.white)
                                    .positiveText("确定")
                                    .positiveColorRes(R.color.red_500)
                                    .onPositive { _, _ ->
                                            getPaymentConfig2(orderResult)
                                    }
                                    .widgetColorRes(R.color.blue_500)
                                    .build()
                            // Because the dialog cannot be cancelled by touch or the back key, the
                            // positive button is its only exit. That keeps the flow on track to
                            // fetch the payment configuration for the new order.
                            dialog.setCanceledOnTouchOutside(false)
                            dialog.setCancelable(false)
                            dialog.show()
                        } else if (body?.result == "FAIL") {
                            // Only the first failure reason is shown.
                            Toasty.error(this@OrderPreview2Activity, body.returnObject.reasons.firstOrNull(), Toast.LENGTH_SHORT).show()
                        } else
                            Toasty.error(this@OrderPreview2Activity, "服务器错误", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Asks the v1 payment-config endpoint for payment options. An empty list opens
     * OrderGeneral2Activity, and a non-empty one opens OrderPayActivity with just the order
     * result. Unlike getPaymentConfig2, it does not pass the options list on.
     */
    private fun getPaymentConfig(orderResult: OrderResult) {
        OkGo.get<V3Response<List<CodeAndNameAndDescription>>>("https://b2b.shop.example/hwb2b/api/v1/enterprise/payment/config/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<List<CodeAndNameAndDescription>>>(this, object : TypeReference<V3Response<List<CodeAndNameAndDescription>>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<List<CodeAndNameAndDescription>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        if (body?.result == "SUCCESS") {
                            if (body.returnObject.isEmpty()) {
                                val intent = Intent(this@OrderPreview2Activity, OrderGeneral2Activity::class.java)
                                startActivity(intent)
                            } else {
                                val intent = Intent(this@OrderPreview2Activity, OrderPayActivity::class.java)
                                intent.putExtra("orderResult", orderResult)
                                startActivity(intent)
                            }
                        }
                        else if (body?.result == "FAIL") {
                            Toasty.error(this@OrderPreview2Activity, "无法获取企业支付配置", Toast.LENGTH_SHORT).show()
                        }
                        else
                            Toasty.error(this@OrderPreview2Activity, "服务器错误", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Sends the selected cart ids and the four address parts as a JSON body to check them against
     * the address. Both orderPreview and B2bGlobalDefines.usedAddress must be non-null, or the !!
     * calls throw before any request is made.
     */
    fun checkCartAddress() {
        val cartIds = mutableListOf<String>()
        orderPreview!!.products.forEach{
            if (it?.cartId != null)
                cartIds.add(it.cartId!!)
        }
        val json = JSONObject()
        // fastjson writes the Kotlin list as a JSON array under "cartIdList".
        json["cartIdList"] = cartIds
        json["addressCode1"] = B2bGlobalDefines.usedAddress!!.addressPart1.code
        json["addressCode2"] = B2bGlobalDefines.usedAddress!!.addressPart2.code
        json["addressCode3"] = B2bGlobalDefines.usedAddress!!.addressPart3.code
        // addressPart4 is sent as it is, while the first three parts send only their codes.
        json["addressCode4"] = B2bGlobalDefines.usedAddress!!.addressPart4
        OkGo.post<V3Response<List<JSONObject>>>("https://b2b.shop.example/hwb2b/api/v2/addressCartList/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .upJson(json.toJSONString())
                .execute(object : TzJsonCallback<V3Response<List<JSONObject>>>(this, object : TypeReference<V3Response<List<JSONObject>>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<List<JSONObject>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        // A passing check shows nothing and starts no further step.
                        if (body?.result == "SUCCESS") {
                            // nothing to do when the address check passes
                        }
                        else if (body?.result == "FAIL") {
                            Toasty.error(this@OrderPreview2Activity, "校验地址失败", Toast.LENGTH_SHORT).show()
                        }
                        else
                            Toasty.error(this@OrderPreview2Activity, "服务器错误", Toast.LENGTH_SHORT).show()
                    }
                })
    }

    /**
     * Called only from the order-success dialog. It loads the company's payment options and
     * chooses the next screen: an empty list means there is no payment step, so
     * OrderGeneral2Activity opens.
     */
    private fun getPaymentConfig2(orderResult: OrderResult) {
        OkGo.get<V3Response<List<CodeAndNameAndDescription>>>("https://b2b.shop.example/hwb2b/api/v2/enterprise/payment/comConfig/")
                .tag(this)
                .headers("Authorization", GlobalDefines.token)
                .headers("comId", GlobalDefines.comId)
                .headers("comInfo", GlobalDefines.comInfoHead)
                .headers("appId", GlobalDefines.appId)
                .headers("Accept", "application/json")
                .execute(object : TzJsonCallback<V3Response<List<CodeAndNameAndDescription>>>(this, object : TypeReference<V3Response<List<CodeAndNameAndDescription>>>() {}, loadingDialog) {
                    override fun onSuccess(response: Response<V3Response<List<CodeAndNameAndDescription>>>?) {
                        super.onSuccess(response)
                        val body = response?.body()
                        if (body?.result == "SUCCESS") {
                            if (body.returnObject.isEmpty()) {
                                val intent = Intent(this@OrderPreview2Activity, OrderGeneral2Activity::class.java)
                                startActivity(intent)
                            } else {
                                // The order result and the full options list are handed to
                                // OrderPay2Activity as intent extras.
                                val intent = Intent(this@OrderPreview2Activity, OrderPay2Activity::class.java)
                                intent.putExtra("orderResult", orderResult)
                                // The cast is needed because putExtra requires a Serializable
                                // here. It throws if the parsed list is not an ArrayList.
                                intent.putExtra("payments", body.returnObject as ArrayList<CodeAndNameAndDescription>)
                                startActivity(intent)
                            }
                        }
                        else if (body?.result == "FAIL") {
                            // A FAIL result only shows a toast. The order has already been placed
                            // at this point, and the screen stays on the preview.
                            Toasty.error(this@OrderPreview2Activity, "无法获取企业支付配置", Toast.LENGTH_SHORT).show()
                        }
                        else
                            Toasty.error(this@OrderPreview2Activity, "服务器错误", Toast.LENGTH_SHORT).show()
                    }
                })
    }

}
