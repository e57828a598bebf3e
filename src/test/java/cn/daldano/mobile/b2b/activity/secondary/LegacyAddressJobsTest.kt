/*
 * Exercises the older address screens against the test server: the picker reached from an order
 * preview, adding an address, and editing one. Each test signs in first and seeds addresses
 * through the server. It then checks the outcome by reading the stored addresses back through
 * address or addresses rather than trusting the screens.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.AddressActivity
import cn.daldano.mobile.b2b.model.b2b.Address
import cn.daldano.mobile.b2b.model.b2b.CartCell
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import com.alibaba.fastjson.JSON
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.*
import testsupport.waitForLoading

/** The legacy address screens: choosing an order's address, adding and editing one. */
@RunWith(RobolectricTestRunner::class)
class LegacyAddressJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /**
     * The application context, used to build the intents that start the screens.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = signIn()

    /**
     * Returns the stored address whose code field matches. first throws when none matches, so a
     * missing address fails the test at this point.
     */
    private fun address(code: String) = addresses().first { it.getString("code") == code }

    @Test
    fun orderAddressMarksTheAddressInUseAndHandsTheChosenOneBackToThePreview() {
        // Only this address gets the second argument Y, and it is the one the preview is expected
        // to pick on its own.
        val inUse = addAddress("孙八", "Y")
        val other = addAddress("周九")
        emptyCart()
        call("PUT", "$B2B/store/cart/product/P1001/?type=PT&qty=24")
        // The preview model is built from the server cart, parsed into CartCell objects. The total
        // string matches 24 units of P1001 at 28.00 each, which is 672.00.
        val orderPreview = OrderPreview().apply { products = JSON.parseArray(cart().toString(), CartCell::class.java); totalCost = "¥672.00" }
        val preview = launch<OrderPreviewActivity>(Intent(app, OrderPreviewActivity::class.java).putExtra("orderPreview", orderPreview))
        waitUntil { preview.address?.code == inUse }
        preview.findViewById<View>(R.id.b2b_order_preview_address_wrapper).performClick()
        val screen = launch<OrderAddressActivity>(nextStarted()!!)
        val list = screen.findViewById<RecyclerView>(R.id.b2b_address_recycler_view)
        // Waiting on the full count, not just a non-null list, ensures every stored address is
        // bound before the rows are searched.
        waitUntil { screen.adapter.addresses?.size == addresses().size }
        assertTrue(list.rows().first { it.shows("孙八") }.findViewById<RadioButton>(R.id.b2b_address_use_this).isChecked)
        list.rows().first { it.shows("周九") }.findViewById<View>(R.id.b2b_address_use_this).performClick()
        // Choosing a row finishes the picker at once, and the preview it starts carries the chosen
        // address code.
        assertTrue(screen.isFinishing)
        val back = launch<OrderPreviewActivity>(nextStarted()!!)
        assertEquals(other, back.addressCode)
        assertEquals("联系人: 周九", back.findViewById<TextView>(R.id.b2b_order_preview_receiver).text)
    }

    @Test
    fun addressAddPicksTheAreaLevelByLevelAndSavesTheAddress() {
        val screen = launch<AddressAddActivity>()
        screen.findViewById<TextView>(R.id.b2b_address_edit_contact).text = "吴十"
        screen.findViewById<TextView>(R.id.b2b_address_edit_address_detail).text = "示范路2号"
        screen.findViewById<View>(R.id.b2b_address_edit_area).performClick()
        pickArea("上海市", "上海市", "徐汇区")
        assertEquals("上海市 上海市 徐汇区", screen.findViewById<TextView>(R.id.b2b_address_edit_area).text.toString())
        screen.findViewById<TextView>(R.id.b2b_address_edit_phone).text = "1390000001"
        screen.findViewById<View>(R.id.b2b_address_edit_confirm).performClick()
        // A ten-digit phone number is rejected with a toast and nothing is saved; the eleven-digit
        // number below passes.
        assertEquals("手机号不规范", ShadowToast.getTextOfLatestToast())
        screen.findViewById<TextView>(R.id.b2b_address_edit_phone).text = "13900000010"
        screen.findViewById<View>(R.id.b2b_address_edit_confirm).performClick()
        waitUntil { screen.isFinishing }
        // The new address is taken to be the last in the server list. Its third address part holds
        // the code 310104 for the district picked.
        val saved = addresses().last()
        assertEquals("吴十" to "310104", saved.getString("contact") to saved.getJSONObject("addressPart3").getString("code"))
    }

    @Test
    fun addressEditSavesTheChangesAndReturnsToTheList() {
        val code = addAddress("郑十一")
        val screen = launch<AddressEditActivity>(Intent(app, AddressEditActivity::class.java)
            .putExtra("ADDRESS", JSON.parseObject(address(code).toString(), Address::class.java)))
        assertEquals("上海市 上海市 黄浦区", screen.findViewById<TextView>(R.id.b2b_address_edit_area).text.toString())
        assertEquals("郑十一", screen.findViewById<TextView>(R.id.b2b_address_edit_contact).text.toString())
        screen.findViewById<TextView>(R.id.b2b_address_edit_contact).text = "郑十二"
        screen.findViewById<TextView>(R.id.b2b_address_edit_address_detail).text = "示范路3号"
        screen.findViewById<View>(R.id.b2b_address_edit_confirm).performClick()
        waitUntil { screen.isFinishing }
        assertEquals(AddressActivity::class.java.name, nextStarted()!!.component!!.className)
        // The contact and the detail line, stored as addressPart4, are read back from the server
        // to confirm the save.
        assertEquals("郑十二" to "示范路3号", address(code).let { it.getString("contact") to it.getString("addressPart4") })
    }
}
