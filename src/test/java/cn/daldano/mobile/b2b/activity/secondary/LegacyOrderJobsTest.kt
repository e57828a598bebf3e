/*
 * Runs the older product, cart, order and payment screens by launching each one with the intent
 * extras its callers pass, then checks both the screen and the server. setUp signs in and sets the
 * company ID. order, funds and payIntent read orders and the funds account back from the server
 * and build the pay screen's starting intent. After each test, pending loading is awaited and the
 * cart is emptied. Some tests also empty the cart at their start because their totals assume it
 * holds nothing else.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.CartActivity
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.activity.OrderGeneralActivity
import cn.daldano.mobile.b2b.model.CodeAndNameAndDescription
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.util.FinalDatas
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.*
import testsupport.waitForLoading

/** The legacy buying and paying screens, started with the extras their callers send. */
@RunWith(RobolectricTestRunner::class)
class LegacyOrderJobsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        signIn()
        GlobalDefines.comId = "C01" // the company the legacy home loads first, whose payment types the pay screens read
    }

    @After
    fun leaveTheCartEmpty() {
        waitForLoading()
        emptyCart()
    }

    /**
     * Returns the first order that the query for the given number gives back, as raw JSON.
     */
    private fun order(no: String) = call("GET", "$B2B/store/order/?orderNo=$no").getJSONArray("returnObject").getJSONObject(0)

    /**
     * Read as a BigDecimal so the funds check after paying compares exact amounts, for example
     * before minus 33.80.
     */
    private fun funds() = call("GET", "$B2B/store/funds/").getJSONObject("returnObject").getBigDecimal("availableFunds")

    /**
     * Builds the intent the pay screen gets from its callers. orderFrom names the caller, general
     * or detail in these tests. orderResult carries the single order number with the total and
     * delivery cost read from the server.
     */
    private fun payIntent(no: String, from: String) = Intent(app, OrderPayActivity::class.java).putExtra("orderFrom", from)
        .putExtra("orderResult", OrderResult().apply { orderNo = listOf(no); totalCost = order(no).getString("totalCost"); deliveryCost = order(no).getString("deliveryCost") })

    @Test
    fun productDetailShowsTheProductAndAddsTheBoxesAskedFromTheChosenVendor() {
        emptyCart()
        val screen = launch<ProductDetailActivity>(Intent(app, ProductDetailActivity::class.java).putExtra("productCode", "P1002"))
        waitUntil { screen.findViewById<TextView>(R.id.b2b_product_detail_name).text == "纯净水 整箱" }
        assertEquals("6900000010024", screen.findViewById<TextView>(R.id.b2b_product_detail_barcode).text)
        assertEquals(listOf("V01", "V02"), screen.product!!.vendors.map { it.vendCode })
        screen.findViewById<EditText>(R.id.input_product_qty_m).setText("2")
        // Two boxes fill the unit field with 48, so this product counts 24 units to a box.
        assertEquals("48", screen.findViewById<EditText>(R.id.input_product_qty_s).text.toString())
        screen.findViewById<View>(R.id.b2b_product_add_to_cart).performClick()
        // Adding asks for a vendor. The row showing V01 is tapped, and that vendor code is what
        // the cart line then records.
        vendorRows(screen).first { it.shows("V01") }.findViewById<View>(R.id.selecet_vendor_root).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "成功加入购物车" }
        assertEquals(listOf("P1002", "V01", "48"), cart()[0].let { listOf(it.getString("code"), it.getString("vendCode"), it.getString("qty")) })
        // After a successful add, the add button stays disabled.
        assertFalse(screen.findViewById<View>(R.id.b2b_product_add_to_cart).isEnabled)
    }

    @Test
    fun previewFromTheLegacyCartSubmitsTheOrderThenLeadsToPay() {
        emptyCart()
        addAddress("钱七", "Y")
        // Seeds the cart with 24 units of P1001; at 28.00 each, that is the ¥672.00 the cart and
        // the preview show.
        call("PUT", "$B2B/store/cart/product/P1001/?type=PT&qty=24")
        val cartScreen = launch<CartActivity>()
        waitUntil { cartScreen.findViewById<TextView>(R.id.b2b_cart_qty_total).text == "¥672.00" }
        cartScreen.findViewById<View>(R.id.b2b_cart_checkout).performClick()
        val screen = launch<OrderPreviewActivity>(nextStarted()!!)
        waitUntil { screen.findViewById<TextView>(R.id.b2b_order_preview_receiver).text == "联系人: 钱七" }
        assertEquals("¥672.00", screen.findViewById<TextView>(R.id.b2b_order_preview_cost_total).text)
        screen.findViewById<View>(R.id.order_preiew_generate).performClick()
        // The wait is for a dialog whose text contains the expected marker, not for any dialog at
        // all.
        waitUntil { (ShadowDialog.getLatestDialog() as? MaterialDialog)?.contentView?.text?.contains("订单号") == true }
        assertTrue(cart().isEmpty())
        // The newest order is read with a page size of one, on the assumption that it is the order
        // just submitted.
        val no = call("GET", "$B2B/store/orders/?pageIndex=1&pageSize=1").getJSONArray("returnObject").getJSONObject(0)
        assertEquals("672.00", no.getString("productsCost"))
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // The dialog's positive button starts the pay screen, which must carry that order's
        // number.
        val pay = awaitStarted()
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals(listOf(no.getString("orderNo")), (pay.getSerializableExtra("orderResult") as OrderResult).orderNo)
    }

    @Test
    fun previewWithoutAnyAddressWarnsAndWillNotSubmit() {
        // With no addresses, the preview warns by toast on start and disables its submit button,
        // even with an empty product list.
        clearAddresses()
        val screen = launch<OrderPreviewActivity>(Intent(app, OrderPreviewActivity::class.java)
            .putExtra("orderPreview", OrderPreview().apply { products = listOf(); totalCost = "¥0.00" }))
        waitUntil { ShadowToast.getTextOfLatestToast() == "你没有收货地址, 不能继续操作。请前往收货地址模块完善信息后再试" }
        assertFalse(screen.findViewById<View>(R.id.order_preiew_generate).isEnabled)
    }

    @Test
    fun payTakesTheOrderFromTheFundsAccount() {
        val no = placeOrder("P1003", 2)
        val before = funds()
        val screen = launch<OrderPayActivity>(payIntent(no, "general"))
        // Waiting until the shown funds equal the server balance, formatted to two places,
        // confirms that the screen has loaded before paying.
        waitUntil { screen.findViewById<TextView>(R.id.b2b_order_pay_available_funds).text == "¥%.2f".format(before) }
        // 33.80 is two P1003 at 12.90 each, which is 25.80, plus 8.00 more on the order's total.
        assertEquals("¥33.80", screen.findViewById<TextView>(R.id.b2b_order_pay_total_cost).text)
        screen.findViewById<View>(R.id.b2b_order_pay_confirm).performClick()
        waitUntil { screen.isFinishing }
        assertEquals(OrderGeneralActivity::class.java.name, nextStarted()!!.component!!.className)
        // After paying, the status code moves from DDMJFK, which the refused-pay test still
        // expects, to DDMJFH.
        assertEquals("DDMJFH", order(no).getJSONObject("status").getString("code"))
        assertEquals(before - "33.80".toBigDecimal(), funds())
    }

    @Test
    fun payWithTooLittleInTheFundsAccountShowsTheReasonAndStays() {
        // Signs in again as the manager, whose funds account is expected to fall short for one
        // P2001, so the payment is refused.
        signIn("manager", "manager123")
        val no = placeOrder("P2001", 1)
        val screen = launch<OrderPayActivity>(payIntent(no, "general"))
        screen.findViewById<View>(R.id.b2b_order_pay_confirm).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "资金账户余额不足" }
        assertFalse(screen.isFinishing)
        assertEquals("DDMJFK", order(no).getJSONObject("status").getString("code"))
    }

    @Test
    fun detailShowsTheOrderAndPayOpensThePayScreenFromTheDetail() {
        val no = placeOrder("P1003", 2)
        // The token is given both through FinalDatas.TOKEN and through the login preferences.
        // commit writes the preference synchronously, so it is in place before the launch.
        FinalDatas.TOKEN = GlobalDefines.token!!
        app.getSharedPreferences("login", 0).edit().putString("token", GlobalDefines.token).commit()
        val screen = launch<OrderDetailActivity>(Intent(app, OrderDetailActivity::class.java).putExtra("orderNo", no))
        waitUntil { screen.findViewById<TextView>(R.id.b2b_order_detail_number).text == no }
        assertEquals("待付款", screen.findViewById<TextView>(R.id.b2b_order_detail_status).text)
        assertEquals("¥33.80", screen.findViewById<TextView>(R.id.b2b_order_pay_total_cost).text)
        assertEquals("上海市 上海市 黄浦区 示范路1号", screen.findViewById<TextView>(R.id.b2b_order_detail_address).text)
        val line = screen.findViewById<RecyclerView>(R.id.b2b_order_detail_recycler_view).rows().single()
        assertEquals("¥12.90 / ¥25.80", text(line, R.id.b2b_order_preview_price_cost))
        assertEquals("0 / 2", text(line, R.id.b2b_order_preview_qty_m_s))   // boxes of 6 / bottles
        // The totals beside the line repeat its box and unit counts, 0 and 2.
        assertEquals(listOf("0", "2"), listOf(text(screen, R.id.b2b_order_detail_qty_m), text(screen, R.id.b2b_order_detail_qty_s)))
        screen.findViewById<View>(R.id.b2b_order_general_pay).performClick()
        waitUntil { screen.isFinishing }
        val pay = nextStarted()!!
        // Paying from the detail screen marks the caller as detail, unlike the general value that
        // payIntent passes.
        assertEquals("detail", pay.getStringExtra("orderFrom"))
        assertEquals(listOf(no), (pay.getSerializableExtra("orderResult") as OrderResult).orderNo)
    }

    @Test
    fun detailOfAnOrderThatDoesNotExistSaysSo() {
        FinalDatas.TOKEN = GlobalDefines.token!!
        // SO0 is a number the server has no order for, so the screen shows its no-data toast.
        launch<OrderDetailActivity>(Intent(app, OrderDetailActivity::class.java).putExtra("orderNo", "SO0"))
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有数据" }
    }

    @Test
    fun payResultShowsThePaymentAndLeadsToTheOrdersOrBackToShopping() {
        val screen = launch<OrderPayResultActivity>(Intent(app, OrderPayResultActivity::class.java)
            .putExtra("orderResult", OrderResult().apply { totalCost = "33.80" })
            .putExtra("payment", CodeAndNameAndDescription().apply { code = "WEIXIN"; name = "微信支付" }))
        // The result screen prefixes the orderResult total with its own text and ¥ sign, and it
        // shows the payment's name rather than its code.
        assertEquals("实付¥33.80", screen.findViewById<TextView>(R.id.b2b_payamt).text)
        assertEquals("微信支付", screen.findViewById<TextView>(R.id.b2b_paytypename).text)
        screen.findViewById<View>(R.id.b2b_view_order).performClick()
        assertEquals(OrderGeneral2Activity::class.java.name, nextStarted()!!.component!!.className)
        screen.findViewById<View>(R.id.b2b_complete).performClick()
        val home = nextStarted()!!
        assertEquals(B2bNavigationActivity::class.java.name to "category", home.component!!.className to home.getStringExtra("goto"))
        // CLEAR_TOP is tested as a single bit, since other flags may also be set. The goto extra
        // asks the shell for its category page.
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0)
    }
}
