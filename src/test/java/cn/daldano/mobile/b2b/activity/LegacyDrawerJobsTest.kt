/*
 * Robolectric tests for the older drawer-based screens: home, category, cart, barcode entry, order
 * list, addresses, drawer navigation, the web page and the company switch. Before each test the
 * code signs in, sets the company to C01 and empties the cart. After each test it waits for
 * loading and empties the cart again, so every cart check starts from nothing. Server state is
 * prepared and read back through helpers such as call, placeOrder, addAddress, cart and addresses,
 * while the screens themselves are driven by clicks on rows and buttons. Activities a screen would
 * start are only inspected through nextStarted, not run.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import android.content.ClipboardManager
import android.webkit.WebView
import cn.daldano.mobile.b2b.activity.secondary.AddressAddActivity
import cn.daldano.mobile.b2b.activity.secondary.ComActivity
import cn.daldano.mobile.b2b.activity.secondary.OrderPayActivity
import cn.daldano.mobile.b2b.activity.secondary.OrderPreviewActivity
import cn.daldano.mobile.b2b.adapter.AddressAdapter
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import com.evlerex.mobile.common.service.GlobalDefines
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.*
import testsupport.waitForLoading

/** The legacy drawer screens, started by their intents as the drawer and HomeActivity start them. */
@RunWith(RobolectricTestRunner::class)
class LegacyDrawerJobsTest {
    /**
     * Application used to build intents and to seed shared preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        signIn()
        GlobalDefines.comId = "C01" // the company the legacy home loads first, whose payment types the pay screens read
        // Starting empty lets each test read the line it added as cart()[0].
        emptyCart()
    }

    @After
    fun leaveTheCartEmpty() {
        // Waits first, so that no late request can add to the cart after it has been emptied.
        waitForLoading()
        emptyCart()
    }

    @Test
    fun homeLoadsTheFirstCompanyItsCategoriesAndProductsAndAddsABoxToTheCart() {
        val home = launch<HomeActivity>(Intent(app, HomeActivity::class.java).putExtra("token", GlobalDefines.token).putExtra("user", "demo"))
        // The product adapter exists only once loading is done, so a missing adapter counts as
        // zero.
        waitUntil { (home.adapterItem?.itemCount ?: 0) > 0 }
        assertEquals("C01", GlobalDefines.comId)
        // The category list starts with SGG, followed by the groups 01 and 02.
        assertEquals(listOf("SGG", "01", "02"), home.categorys.map { it.code })
        assertEquals("P1001", home.adapterItem!!.data[0].code)
        // The first row's add button puts one box of P1001 in the cart, and the cart line records
        // 24 units for it.
        home.findViewById<RecyclerView>(R.id.b2b_recycler_item).rows()[0].findViewById<View>(R.id.adaper_btn_add_item).performClick()
        waitUntil { cart().isNotEmpty() }
        assertEquals("P1001" to "24", cart()[0].let { it.getString("code") to it.getString("qty") })
        // The floating button leads to the barcode entry screen.
        home.findViewById<View>(R.id.b2b_fab).performClick()
        assertEquals(FastActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun categoryNarrowsToASubgroupAndAddsItsProduct() {
        val screen = launch<CategoryActivity>()
        // Starting state: three second-level categories and five products.
        waitUntil { screen.adapter12!!.data.size == 3 && screen.adapterItem!!.itemCount == 5 }
        val groups = screen.findViewById<RecyclerView>(R.id.b2b_recycler_cate_1_2)
        // Picking the second entry loads its two children and narrows the list to three products.
        groups.rows()[1].performClick()
        waitUntil { screen.categorys[1].children.size == 2 && screen.adapterItem!!.itemCount == 3 }
        // The third entry narrows the list again, to two third-level categories and two products.
        groups.rows()[2].performClick()
        waitUntil { screen.adapter3!!.itemCount == 2 && screen.adapterItem!!.itemCount == 2 }
        assertEquals(listOf("P1001", "P1002"), screen.adapterItem!!.data.map { it.code })
        screen.findViewById<RecyclerView>(R.id.b2b_recycler_item).rows()[0].findViewById<View>(R.id.adaper_btn_add_item).performClick()
        waitUntil { cart().isNotEmpty() }
        assertEquals("24", cart()[0].getString("qty"))
        // After that short last page, a third-level category still loads its own products.
        screen.findViewById<RecyclerView>(R.id.b2b_recycler_cate_3).rows()[1].performClick()
        // Picking the second third-level entry leaves only its own product.
        waitUntil { screen.adapterItem!!.data.map { it.code } == listOf("P1002") }
    }

    @Test
    fun cartTotalsTheSelectedLinesAndChecksThemOutToTheLegacyPreview() {
        // Fills the cart through the server API before the screen opens: 24 of P1001 and 2 of
        // P1003.
        call("PUT", "$B2B/store/cart/product/P1001/?type=PT&qty=24")
        call("PUT", "$B2B/store/cart/product/P1003/?type=PT&qty=2")
        val screen = launch<CartActivity>()
        val total = screen.findViewById<TextView>(R.id.b2b_cart_qty_total)
        // The total with both lines selected is 697.80; it drops to 672.00 once the juice line is
        // unchecked, so that line counts for 25.80.
        waitUntil { total.text == "¥697.80" }
        val list = screen.findViewById<RecyclerView>(R.id.b2b_cart_recycler_view)
        // Rows are found by the text they show, so the test does not depend on the cart's row
        // order.
        val juice = list.rows().first { it.shows("橙汁") }
        assertTrue(juice.shows("[C01]一号批发"))
        juice.findViewById<View>(R.id.b2b_cart_check_single).performClick()
        waitUntil { total.text == "¥672.00" }
        screen.findViewById<View>(R.id.b2b_cart_checkout).performClick()
        val next = nextStarted()!!
        assertEquals(OrderPreviewActivity::class.java.name, next.component!!.className)
        // The preview gets only the lines still selected, together with the total shown on the
        // screen.
        val preview = next.getSerializableExtra("orderPreview") as OrderPreview
        assertEquals(listOf("P1001"), preview.products.map { it.code })
        assertEquals("¥672.00", preview.totalCost)
    }

    @Test
    fun checkoutOfAnEmptyCartWarnsAndStaysOnTheCart() {
        val screen = launch<CartActivity>()
        // Waits for the empty cart to finish loading, so the warning comes from having nothing
        // selected.
        waitForLoading()
        screen.findViewById<View>(R.id.b2b_cart_checkout).performClick()
        assertEquals("没有选中的商品", ShadowToast.getTextOfLatestToast())
        // Nothing is started when no line is selected.
        assertEquals(null, nextStarted())
    }

    @Test
    fun fastFindsTheScannedBarcodeAndAddsItsBoxesFromTheChosenVendor() {
        val screen = launch<FastActivity>()
        // An unknown code only shows the not-found toast.
        screen.onScanQRCodeSuccess("NOSUCH")
        waitUntil { ShadowToast.getTextOfLatestToast() == "很抱歉, 没有找到该条码对应的商品" }
        screen.onScanQRCodeSuccess("6900000010024")
        waitUntil { screen.findViewById<TextView>(R.id.b2b_fast_product_name).text == "纯净水 整箱" }
        // Two boxes give 48 units, which matches the 24 units the home screen added for one box.
        screen.boxQty!!.setText("2")
        assertEquals("48", screen.realQty!!.text.toString())
        // Adding asks for a vendor; choosing the row that shows V02 stores that vendor code and 48
        // units on the cart line.
        screen.findViewById<View>(R.id.b2b_fast_add_to_cart).performClick()
        vendorRows(screen).first { it.shows("V02") }.findViewById<View>(R.id.selecet_vendor_root).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "成功加入购物车" }
        assertEquals(listOf("P1002", "V02", "48"), cart()[0].let { listOf(it.getString("code"), it.getString("vendCode"), it.getString("qty")) })
    }

    @Test
    fun orderListShowsTheOrdersByStatusAndPayOpensTheLegacyPayScreen() {
        // Places an unpaid order of two P1003 and keeps its number.
        val no = placeOrder("P1003", 2)
        val screen = launch<OrderGeneralActivity>()
        waitUntil { screen.adapter!!.orders?.any { it.orderNo == no } == true }
        // On the second tab every order has the status DDMJFK, and the new order is among them.
        screen.findViewById<TabLayout>(R.id.b2b_order_tabs).getTabAt(1)!!.select()
        waitUntil { screen.adapter!!.orders?.any { it.orderNo == no } == true }
        assertTrue(screen.adapter!!.orders.all { it.status.code == "DDMJFK" })
        // Searching by the number leaves that one order.
        screen.findViewById<EditText>(R.id.b2b_order_search_no).setText(no)
        screen.findViewById<View>(R.id.b2b_order_search_apply).performClick()
        waitUntil { screen.adapter!!.orders?.map { it.orderNo } == listOf(no) }
        val row = screen.findViewById<RecyclerView>(R.id.b2b_order_general_recycler_view).rows().first { it.shows(no) }
        row.performClick()
        assertEquals(no, nextStarted()!!.getStringExtra("orderNo"))
        // The pay button finishes the list and opens the legacy pay screen with this single order
        // and the origin "general".
        row.findViewById<View>(R.id.b2b_order_general_pay).performClick()
        waitUntil { screen.isFinishing }
        val pay = nextStarted()!!
        assertEquals(OrderPayActivity::class.java.name, pay.component!!.className)
        assertEquals(listOf(no), (pay.getSerializableExtra("orderResult") as OrderResult).orderNo)
        assertEquals("general", pay.getStringExtra("orderFrom"))
    }

    @Test
    fun addressListPutsTheDefaultFirstChangesItAndDeletesAnother() {
        // The first address is added with Y, which makes it the default; the second is added
        // without that argument.
        val first = addAddress("王五", "Y")
        val second = addAddress("赵六")
        val screen = launch<AddressActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.b2b_address_recycler_view)
        // Waits until the screen lists as many addresses as the server holds.
        waitUntil { (list.adapter as AddressAdapter).addresses?.size == addresses().size }
        assertEquals(first, (list.adapter as AddressAdapter).addresses[0].code)
        // Deleting the default address is refused with a toast, and nothing is removed.
        list.rows()[0].findViewById<View>(R.id.b2b_address_delete).performClick()
        assertEquals("默认地址不允许删除!\n如需删除, 请先设置其它地址为默认地址", ShadowToast.getTextOfLatestToast())
        // Making the other address the default moves it to the top of the list.
        list.rows().first { it.shows("赵六") }.findViewById<View>(R.id.b2b_address_set_default).performClick()
        waitUntil { (list.adapter as AddressAdapter).addresses[0].code == second }
        // The former default can be deleted now that it is no longer the default.
        list.rows().first { it.shows("王五") }.findViewById<View>(R.id.b2b_address_delete).performClick()
        waitUntil { addresses().none { it.getString("code") == first } }
        screen.findViewById<View>(R.id.b2b_address_fab).performClick()
        assertEquals(AddressAddActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun drawerItemsLeadBetweenTheLegacyScreens() {
        // Stores the page address that the funds item of the drawer opens.
        app.getSharedPreferences("common", 0).edit().putString("tfbFunds", "https://funds.example/index.html").commit()
        val screen = launch<StandardActivity>()
        // Selects a drawer item by its identifier, firing its listener, and returns whatever
        // activity that started.
        fun pick(id: Long): Intent? = screen.drawer.setSelection(id, true).let { nextStarted() }
        // Item 10 starts nothing and only shows a not-yet-available toast.
        assertEquals(null, pick(10L))
        assertEquals("模块暂未推出", ShadowToast.getTextOfLatestToast())
        // Each identifier leads to one screen; item 1 goes back to the B2B navigation screen.
        for ((id, target) in listOf(3L to CartActivity::class, 4L to OrderGeneralActivity::class, 5L to AddressActivity::class,
                11L to FastActivity::class, 12L to ComActivity::class, 1L to B2bNavigationActivity::class)) {
            assertEquals(target.java.name, pick(id)!!.component!!.className)
        }
        // Item 2 opens a screen with the goto extra set to category.
        assertEquals("category", pick(2L)!!.getStringExtra("goto"))
        // Item 6 passes the page title and the stored address to the web screen.
        val web = pick(6L)!!
        assertEquals("账户资金" to "https://funds.example/index.html", web.getStringExtra("name") to web.getStringExtra("url"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun webShowsTheFundsPageWithTheSignedInTokenAndCompany() {
        // Seeds the token, the user and the enterprise id 5, stored under the user-prefixed key
        // that the web screen reads.
        app.getSharedPreferences("login", 0).edit().putString("token", GlobalDefines.token).putString("user", "demo").putString("demoenterpriseId", "5").commit()
        val screen = launch<WebActivity>(Intent(app, WebActivity::class.java).putExtra("name", "账户资金").putExtra("url", "https://funds.example/index.html"))
        assertEquals("账户资金", screen.findViewById<TextView>(R.id.title).text)
        // The loaded address appends the token without its Bearer prefix and the enterprise id as
        // coId, so a token "Bearer X" gives "?token=X&coId=5".
        val url = "https://funds.example/index.html?token=" + GlobalDefines.token!!.removePrefix("Bearer ") + "&coId=5"
        assertEquals(url, shadowOf(screen.findViewById<WebView>(R.id.web_content)).lastLoadedUrl)
        // The link entry of the more menu copies the full loaded address to the clipboard.
        screen.findViewById<View>(R.id.web_more_button).performClick()
        screen.findViewById<View>(R.id.dialog_web_link).performClick()
        assertEquals(url, (app.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun comSwitchesTheCompanyAndSavesItForTheUser() {
        // With user code demo, the choice is saved under the key democomId.
        GlobalDefines.userCode = "demo"
        val screen = launch<ComActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.comListView)
        waitUntil { list.adapter?.itemCount == 2 }
        // Choosing the second company and confirming with the image stores C02 both for the user
        // and in GlobalDefines, then closes the screen.
        list.rows()[1].performClick()
        screen.findViewById<View>(R.id.loginComImgView).performClick()
        assertEquals("C02", app.getSharedPreferences("login", 0).getString("democomId", ""))
        assertEquals("C02", GlobalDefines.comId)
        assertTrue(screen.isFinishing)
    }
}
