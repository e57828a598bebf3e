/*
 * Runs the newer order path under Robolectric. The B2B shell's cart checks out into the order
 * preview, the preview submits orders, and the pay screen hands off to WeChat, whose answer is
 * simulated into WXPayEntryActivity. checkout prepares the account, address and cart and returns
 * the preview's controller. submit confirms the order dialog, and payScreen chains the two and
 * launches the pay screen. The intent each flow starts is kept in pay, and orders reads the
 * server's order numbers by status.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.Address2Activity
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.adapter.ComAdapter
import cn.daldano.mobile.b2b.fragment.B2BCart2Fragment
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.peldevia.tzsmart.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.awaitStarted
import testsupport.clearAddresses
import testsupport.fillCart
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.row
import testsupport.call
import testsupport.signIn
import testsupport.text
import testsupport.waitForLoading
import testsupport.waitUntil

/** Order preview and submit, payment through WeChat, and the payment result. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /**
     * Base URL of the test server's API; the tests call it directly to seed addresses and to read
     * orders and the cart.
     */
    private val api = "https://b2b.shop.example/hwb2b/api/v2/"
    private val app = RuntimeEnvironment.getApplication()
    /** The last screen the order screens started. */
    private var pay: Intent? = null

    @Before
    fun forgetTheLastOrder() {
        // The pay flow sets both globals. A payment left over from an earlier test would satisfy
        // the waits and assertions that follow a pay.
        B2bGlobalDefines.orderResult = null
        B2bGlobalDefines.payment = null
    }

    /**
     * Demo, with a default address in Shanghai or with none, opens the tabs (restoring company [comId] as chosen
     * before), fills the cart with [items] and checks out: the preview, started as the cart starts it.
     */
    private fun checkout(withAddress: Boolean, comId: String, vararg items: Pair<String, Int>): ActivityController<OrderPreview2Activity> {
        signIn()
        clearAddresses()
        // A default address is stored only when withAddress is true; otherwise the list stays
        // cleared.
        if (withAddress) call("PUT", api + "store/addresses/?addressPart1=310000&addressPart2=310100&addressPart3=310101" +
                "&addressPart4=示范路1号&contact=张三&contactMobilePhone=13812345678&contactPhone=13812345678&isDefault=Y")
        // The preferences are written before the shell starts, so it opens with this company
        // already chosen.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("P1001comId", comId)
            .putString("P1001comInfo", """{"comId":"$comId"}""").apply()
        val nav = openB2b().get()
        fillCart(*items)
        // The shell's address must be set before checkout, or the preview would start without one.
        if (withAddress) waitUntil { B2bGlobalDefines.usedAddress != null }
        nav.findViewById<View>(R.id.b2b_navigation_cart).performClick()
        // This is a lambda because the fragment appears only after the tab tap, so it must be
        // looked up again each time the condition runs.
        val cart = { nav.supportFragmentManager.findFragmentByTag(B2BCart2Fragment::class.java.name) as B2BCart2Fragment? }
        waitUntil { cart()?.comAdapter?.data?.isNotEmpty() == true }
        cart()!!.requireView().findViewById<View>(R.id.b2b_cart_check_btn).performClick()
        // The preview is built through a controller rather than launch so that callers can drive
        // its lifecycle, as the no-address test does with pause and resume.
        return Robolectric.buildActivity(OrderPreview2Activity::class.java, nextStarted()).setup()
    }

    /**
     * A page size of 1000 aims to return every order with the given status in one page; only the
     * order numbers are kept.
     */
    private fun orders(status: String) = call("GET", api + "store/orders/?pageIndex=1&pageSize=1000&orderStatus=$status")
        .getJSONArray("returnObject").map { (it as JSONObject).getString("orderNo") }

    /** Submits the preview and confirms the order dialog; the dialog's text. */
    private fun submit(preview: OrderPreview2Activity): String {
        preview.findViewById<View>(R.id.b2b_create_order).performClick()
        val dialog = { ShadowDialog.getLatestDialog() as? MaterialDialog }
        waitUntil { dialog()?.contentView?.text?.contains("订单号") == true }
        // The text is read before the positive button is pressed, because that press moves on to
        // the next screen.
        val content = dialog()!!.contentView!!.text.toString()
        dialog()!!.getActionButton(DialogAction.POSITIVE).performClick()
        return content
    }

    @Test
    fun previewShowsAddressShopsAndTotalAndSubmitCreatesTheOrdersThenOpensPay() {
        val preview = checkout(true, "C01", "P1001-S" to 2, "P2001-J" to 1).get()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.b2b_order_preview_address_layout).visibility)
        assertEquals("上海市 上海市 黄浦区", text(preview, R.id.b2b_order_preview_address_part1))
        assertEquals("示范路1号", text(preview, R.id.b2b_order_preview_address_part2))
        // The mobile number 13812345678 is shown with its middle four digits masked, as
        // 138****5678.
        assertEquals("张三 138****5678", text(preview, R.id.b2b_order_preview_address_part3))
        assertEquals("￥215.00", text(preview, R.id.b2b_order_preview_total_amt))
        val shops = preview.findViewById<RecyclerView>(R.id.b2b_order_preview_item_detail).adapter as ComAdapter
        // Each product sits under the card of its own company's name.
        assertEquals(mapOf("一号批发" to listOf("P1001-S"), "鲜果供应链" to listOf("P2001-J")),
            shops.data.associate { it.comName to it.cartCellList.map { c -> c.code } })

        val content = submit(preview)
        pay = awaitStarted()
        assertEquals(OrderPay2Activity::class.java.name, pay!!.component!!.className)
        val result = pay!!.getSerializableExtra("orderResult") as OrderResult
        assertEquals("下单成功，订单号: " + result.orderNo.joinToString(","), content)
        // Products from two companies produce two orders, one for each company.
        assertEquals(2, result.orderNo.size)
        assertEquals("238.00", result.totalCost)
        assertEquals(listOf("WEIXIN"), (pay!!.getSerializableExtra("payments") as ArrayList<*>).map { (it as CodeAndNameAndDescription).code })
        // Both new orders are unpaid on the server, and the server cart is empty after the submit.
        assertEquals(result.orderNo.toSet(), orders("DDMJFK").filter { it in result.orderNo }.toSet())
        assertEquals(0, call("GET", api + "store/cart/products/").getJSONArray("returnObject").size)
    }


    /** The payment screen as the preview starts it for an order of [items] in company C01. */
    private fun payScreen(vararg items: Pair<String, Int>): OrderPay2Activity {
        submit(checkout(true, "C01", *items).get())
        pay = awaitStarted()
        return launch(pay!!)
    }

    /** WeChat, done with a payment, answers the app at its WXPayEntryActivity, as the SDK sends such messages. */
    private fun weChatAnswers(errCode: Int) {
        val bundle = Bundle()
        // PayResp writes its fields into the bundle, and the token key is added alongside them.
        PayResp().apply { this.errCode = errCode }.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // MMessageActV2.send starts an activity aimed at the given package and class. The intent
        // it starts is then launched as WXPayEntryActivity.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            targetClassName = WXPayEntryActivity::class.java.name
            this.bundle = bundle
        })
        launch<WXPayEntryActivity>(nextStarted()!!)
    }

    private fun choosePaymentAndPay(screen: OrderPay2Activity) {
        // Row 0 is WeChat, the only payment C01 offers according to the payments extra checked in
        // the first test.
        row(screen.findViewById(R.id.b2b_payment_list), 0).performClick()
        screen.findViewById<View>(R.id.b2b_pay).performClick()
    }

    @Test
    fun payByWeChatThenTheResultScreenShowsWhatWasPaid() {
        val screen = payScreen("P1002" to 5)
        val order = (pay!!.getSerializableExtra("orderResult") as OrderResult).orderNo.single()
        assertEquals("120.00", text(screen, R.id.b2b_order_amt))
        choosePaymentAndPay(screen)
        // The payment is stored in B2bGlobalDefines when the pay request succeeds. The order is
        // already DDMJFH on the server at that point, before any WeChat answer arrives.
        waitUntil { B2bGlobalDefines.payment != null }
        assertEquals("WEIXIN", B2bGlobalDefines.payment!!.code)
        assertEquals(listOf(order), B2bGlobalDefines.orderResult!!.orderNo)
        assertEquals(true, order in orders("DDMJFH"))

        // ERR_OK leads the entry screen to start the result screen, which shows the paid amount
        // and the payment name.
        weChatAnswers(BaseResp.ErrCode.ERR_OK)
        val result = nextStarted()!!
        assertEquals(OrderPayResultActivity::class.java.name, result.component!!.className)
        val shown = launch<OrderPayResultActivity>(result)
        assertEquals("实付¥120.00", text(shown, R.id.b2b_payamt))
        assertEquals("微信支付", text(shown, R.id.b2b_paytypename))
    }

    @Test
    fun aRefusedPayShowsTheServerReasonAndACancelledWeChatPayShowsNoResult() {
        // One JJ cherry box (199.99) with its delivery (15.00): a total ending in 9, which the payment declines.
        val screen = payScreen("P2001-JJ" to 1)
        val order = (pay!!.getSerializableExtra("orderResult") as OrderResult).orderNo.single()
        assertEquals("214.99", text(screen, R.id.b2b_order_amt))
        choosePaymentAndPay(screen)
        waitUntil { ShadowToast.getTextOfLatestToast() == "支付被拒绝(金额尾数为9)" }
        // A refused payment stores no payment, and the order stays DDMJFK.
        assertNull(B2bGlobalDefines.payment)
        assertEquals(true, order in orders("DDMJFK"))

        // A cancelled answer shows only a toast and starts no result screen.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL)
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertNull(nextStarted())
    }

    @Test
    fun withoutAnAddressTheServerRefusesAndWithoutAPaymentMethodTheOrderListOpens() {
        // Company C02 is restored here, which leaves the later submit without a payment method.
        val controller = checkout(false, "C02", "P2001-J" to 1)
        val preview = controller.get()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.b2b_order_preview_null_address_layout).visibility)
        val before = orders("DDMJFK")
        preview.findViewById<View>(R.id.b2b_create_order).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请选择收货地址" }
        // The refused submit created no order, so the unpaid list is unchanged.
        assertEquals(before, orders("DDMJFK"))

        // The user adds an address elsewhere, then picks it from the card.
        call("PUT", api + "store/addresses/?addressPart1=310000&addressPart2=310100&addressPart3=310104" +
                "&addressPart4=示范路2号&contact=李四&contactMobilePhone=13900000000&contactPhone=13900000000&isDefault=Y")
        preview.findViewById<View>(R.id.b2b_order_preview_null_address_layout).performClick()
        val picker = launch<Address2Activity>(nextStarted()!!)
        val rows = picker.findViewById<RecyclerView>(R.id.b2b_adapter_address_list)
        waitUntil { rows.adapter!!.itemCount == 1 }
        row(rows, 0).findViewById<View>(R.id.b2b_adapter_address_root).performClick()
        // The preview shows the picked address only after the controller takes it through pause
        // and resume, as happens when the picker closes.
        controller.pause().resume()
        // 13900000000 is masked to 139****0000.
        assertEquals("李四 139****0000", text(preview, R.id.b2b_order_preview_address_part3))

        // Company C02 has no payment method set: the order list opens instead of payment.
        submit(preview)
        pay = awaitStarted()
        assertEquals(OrderGeneral2Activity::class.java.name, pay!!.component!!.className)
        // Exactly one new unpaid order exists, and it stays unpaid because no pay screen opened.
        assertEquals(before.size + 1, orders("DDMJFK").size)
    }
}
