/*
 * Robolectric tests for the newer order list, with its four status tabs, paging, pay-again and the
 * order detail. placeOrders creates orders through the server API: it adds a default address, then
 * for each order fills the cart with one P1002 and turns that cart line into an order. page
 * fetches each tab's expected contents from the same API, so assertions compare the screen's order
 * numbers with the server's pages of ten, not with fixed lists. orderList builds the activity with
 * a tabIndex extra and returns its controller, which lets a test pause and resume the screen.
 */
package cn.daldano.mobile.b2b.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.OrderDetail2Activity
import cn.daldano.mobile.b2b.activity.secondary.OrderPay2Activity
import cn.daldano.mobile.b2b.model.b2b.OrderResult
import com.alibaba.fastjson.JSONObject
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.awaitStarted
import testsupport.fillCart
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.row
import testsupport.call
import testsupport.text
import testsupport.waitForLoading
import testsupport.waitUntil

/** The order list with its tabs, paging and pay-again, and the order detail. */
@RunWith(RobolectricTestRunner::class)
class OrderListJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /**
     * Base address of the API shared by the setup calls and the expectation calls.
     */
    private val api = "https://b2b.store.example/hwb2b/api/v2/"
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The pay-screen intent a test has captured.
     */
    private var pay: Intent? = null

    @Before
    fun openTheTabs() {
        openB2b()
    }

    /** Demo places [n] orders of one P1002 each (32.00 with delivery) to a Shanghai address; their numbers. */
    private fun placeOrders(n: Int): List<String> {
        // isDefault=Y makes this the default address, which the lookup below picks.
        call("PUT", api + "store/addresses/?addressPart1=310000&addressPart2=310100&addressPart3=310101" +
                "&addressPart4=示范路1号&contact=张三&contactMobilePhone=13812345678&contactPhone=13812345678&isDefault=Y")
        val address = call("GET", api + "store/addresses/").getJSONArray("returnObject")
            .map { it as JSONObject }.first { it.getString("isDefault") == "Y" }.getString("code")
        // Each round takes the cart's first line as the one just filled, and the order response's
        // first number as the new order.
        return (1..n).map {
            fillCart("P1002" to 1)
            val cartId = call("GET", api + "store/cart/products/").getJSONArray("returnObject").getJSONObject(0).getString("cartId")
            call("PUT", api + "store/order/?cartIds=$cartId&addressCode=$address").getJSONObject("returnObject").getJSONArray("orderNo").getString(0)
        }
    }

    /** The numbers of the server's page [index] (10 orders) with [status]. */
    private fun page(status: String, index: Int) = call("GET", api + "store/orders/?pageIndex=$index&pageSize=10&orderStatus=$status")
        .getJSONArray("returnObject").map { (it as JSONObject).getString("orderNo") }

    /**
     * Order numbers in the order the adapter holds them.
     */
    private fun numbers(list: OrderGeneral2Activity) = list.adapter!!.orders.map { it.orderNo }

    private fun rows(list: OrderGeneral2Activity): RecyclerView = list.findViewById(R.id.b2b_order_general_recycler_view)

    /**
     * Clicks the tab's view, as a user tap would, rather than selecting the tab in code.
     */
    private fun tab(list: OrderGeneral2Activity, index: Int) =
        list.findViewById<TabLayout>(R.id.tabLayout).getTabAt(index)!!.view.performClick()

    private fun orderList(tabIndex: Int) = Robolectric.buildActivity(OrderGeneral2Activity::class.java,
        Intent(app, OrderGeneral2Activity::class.java).putExtra("tabIndex", tabIndex)).setup()

    @Test
    fun fourTabsPagingAndPayAgain() {
        // Twelve orders are more than one page of ten, so a second page exists.
        val placed = placeOrders(12)
        // Paying the first order moves it out of the DDMJFK tab into the one filtered by
        // DDMJFH,MJBFFH.
        call("POST", api + "store/order/?orderNo=${placed[0]}&paymentType=WEIXIN")
        val list = orderList(1).get()
        // Tab index 1 lists DDMJFK orders; its first page must equal the server's first page.
        waitUntil { numbers(list) == page("DDMJFK", 1) }
        // Scrolling to the tenth row asks for the next page, which is appended after the first.
        rows(list).scrollToPosition(9)
        waitUntil { numbers(list) == page("DDMJFK", 1) + page("DDMJFK", 2) }

        tab(list, 2)
        waitUntil { numbers(list) == page("DDMJFH,MJBFFH", 1) }
        assertEquals(true, placed[0] in numbers(list))
        val at = numbers(list).indexOf(placed[0])
        rows(list).scrollToPosition(at)      // as a user scrolls to it: the list keeps the earlier tab's position
        waitForLoading()                     // and a next page that scroll asks for is in before another tab is picked
        val paid = row(rows(list), at)
        // A paid order hides the pay button and shows the after-sales button.
        assertEquals(View.GONE, paid.findViewById<View>(R.id.b2b_button_pay).visibility)
        assertEquals(View.VISIBLE, paid.findViewById<View>(R.id.b2b_button_sqsh).visibility)
        tab(list, 3)
        waitUntil { numbers(list) == page("DDMJQRSH", 1) }
        tab(list, 0)
        // The all tab sends an empty status filter.
        waitUntil { numbers(list) == page("", 1) }

        tab(list, 1)
        waitUntil { numbers(list) == page("DDMJFK", 1) }
        // Back on the unpaid tab, the first row offers pay again.
        assertEquals(View.VISIBLE, row(rows(list), 0).findViewById<View>(R.id.b2b_button_pay).visibility)
        val first = numbers(list)[0]
        row(rows(list), 0).findViewById<View>(R.id.b2b_button_pay).performClick()
        pay = awaitStarted()
        assertEquals(OrderPay2Activity::class.java.name, pay!!.component!!.className)
        val result = pay!!.getSerializableExtra("orderResult") as OrderResult
        // The pay intent carries only that order, with its 32.00 total.
        assertEquals(listOf(first), result.orderNo)
        assertEquals("32.00", result.totalCost)
    }


    @Test
    fun detailShowsTheOrderCopiesItsNumberAndPays() {
        // single fails unless exactly one order was placed.
        val no = placeOrders(1).single()
        val list = orderList(1).get()
        waitUntil { numbers(list).isNotEmpty() }
        assertEquals(no, numbers(list)[0])
        // The tap only records the intent; launch then opens the detail from it.
        row(rows(list), 0).performClick()
        val detail = launch<OrderDetail2Activity>(nextStarted()!!)
        // The detail loads asynchronously, so the test waits for the order number before checking
        // the other fields.
        waitUntil { text(detail, R.id.b2b_order_pono) == no }
        assertEquals("待付款", text(detail, R.id.b2b_order_status2))
        assertEquals("张三 13812345678", text(detail, R.id.b2b_order_contact))
        // The address line shows the names for the three address codes, followed by the street
        // part.
        assertEquals("上海市上海市黄浦区示范路1号", text(detail, R.id.b2b_order_address))
        assertEquals("一号批发", text(detail, R.id.b2b_order_vendname))
        assertEquals("32.00", text(detail, R.id.b2b_order_amt))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.b2b_order_result_dfk).visibility)
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.b2b_order_itemlist).adapter!!.itemCount)

        // Copying puts the order number on the clipboard and confirms with a toast.
        detail.findViewById<View>(R.id.b2b_orderno_copy).performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(no, clip.getItemAt(0).text.toString())
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())

        // Paying from the detail opens the same pay screen with this order only.
        detail.findViewById<View>(R.id.b2b_pay_button).performClick()
        pay = awaitStarted()
        assertEquals(OrderPay2Activity::class.java.name, pay!!.component!!.className)
        assertEquals(listOf(no), (pay!!.getSerializableExtra("orderResult") as OrderResult).orderNo)
    }

    @Test
    fun backOnTheAllTabTheListIsNotRepeated() {
        placeOrders(1)
        // Keeps the controller so the test can pause and resume the same activity.
        val controller = orderList(0)
        val all = page("", 1)
        waitUntil { numbers(controller.get()) == all }
        // Back from an order's detail: the list loads again.
        controller.pause().resume()
        // Runs the main looper, so the reload posted on resume has started before the wait on the
        // refresh indicator.
        shadowOf(Looper.getMainLooper()).idle()
        waitUntil { !controller.get().findViewById<SwipeRefreshLayout>(R.id.b2b_swipe_refresh).isRefreshing }
        // The reload replaces the list; it is not appended to what was already there.
        assertEquals(all, numbers(controller.get()))
        // Back from another tab: the return to the all tab loads its first page once.
        tab(controller.get(), 2)
        waitForLoading()
        // After the tab switch and resume, the list must equal the all tab's first page exactly
        // once, with no page added twice.
        controller.pause().resume()
        waitForLoading()
        assertEquals(all, numbers(controller.get()))
    }
}
