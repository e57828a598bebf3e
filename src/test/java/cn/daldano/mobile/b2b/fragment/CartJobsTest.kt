/*
 * Exercises the cart tab of B2bNavigationActivity against the server's cart. Each test fills
 * demo's cart and opens the tab. It then taps the selection, quantity, edit and checkout controls.
 * After each tap it compares the shown total and the server's map of code to quantity plus
 * selection flag. Rows are found by scrolling each shop into view and looking the code up in that
 * shop's item adapter. The @After waits out loading before it empties the cart, so a request still
 * running cannot refill it.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.secondary.OrderPreview2Activity
import cn.daldano.mobile.b2b.adapter.ComAdapter
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.fillCart
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.row
import testsupport.call
import testsupport.waitForLoading
import testsupport.waitUntil

/** The cart tab: shops, selection, quantities, deleting, checkout and the quick order. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class CartJobsTest {
    /**
     * Kept so that a test can pause the same activity, hand it a new intent and resume it.
     */
    private lateinit var controller: ActivityController<B2bNavigationActivity>
    private lateinit var nav: B2bNavigationActivity

    /** The B2B tabs open with demo's cart holding [items] (code to quantity) and nothing else. */
    private fun openWithCart(vararg items: Pair<String, Int>) {
        controller = openB2b()
        nav = controller.get()
        fillCart(*items)
    }

    /** Other tests share the stand-in server: demo's cart is left empty. */
    @After
    fun emptyTheCart() {
        waitForLoading()
        fillCart()
    }

    /**
     * The fragment's tag is its class name. The cast throws if the cart tab was never shown, so
     * call this only after the cart button was tapped or a wait found the fragment.
     */
    private fun cart() = nav.supportFragmentManager.findFragmentByTag(B2BCart2Fragment::class.java.name) as B2BCart2Fragment

    private fun view(id: Int): View = cart().requireView().findViewById(id)

    private fun total() = (view(R.id.b2b_cart_total) as TextView).text.toString()

    /**
     * Builds each entry from quantity then flag. For example, 2 selected becomes "2Y" and 1
     * unselected becomes "1N".
     */
    private fun serverCart() = call("GET", "https://b2b.shop.example/hwb2b/api/v2/store/cart/products/").getJSONArray("returnObject")
        .map { it as JSONObject }.associate { it.getString("code") to it.getString("qty") + it.getString("selectionFlag") }

    /** The shop rows, each scrolled into view as a user would before tapping in it. */
    private fun shopRows(): List<ComAdapter.CartComHolder> {
        val shops = view(R.id.b2b_cart_recycler_view) as RecyclerView
        return (0 until shops.adapter!!.itemCount).map {
            // Scrolling first lays out the row at that position, so its holder can be read.
            shops.scrollToPosition(it)
            shops.getChildViewHolder(row(shops, it)) as ComAdapter.CartComHolder
        }
    }

    private fun shopRow(name: String) = shopRows().first { it.comName.text == name }

    /**
     * Walks the shops in order and returns the first row whose item adapter holds the code. Throws
     * NoSuchElementException if no shop has it.
     */
    private fun cellRow(code: String): View = shopRows().firstNotNullOf { shop ->
        val at = shop.comItemAdapter.data.indexOfFirst { it.code == code }
        if (at < 0) null else row(shop.recyclerView, at)
    }

    /** Taps [v] and waits for the cart to come back from the server with [expectedTotal]. */
    private fun tap(v: View, expectedTotal: String) {
        v.performClick()
        // Waiting on the total is what syncs each tap with the server round trip. A tap that
        // leaves the total unchanged would never satisfy this wait.
        waitUntil { total() == expectedTotal }
    }

    @Test
    fun cartGroupsByShopSelectsChangesQuantityDeletesAndChecksOut() {
        openWithCart("P1001-S" to 2, "P1003" to 1, "P2001-J" to 1)
        nav.findViewById<View>(R.id.b2b_navigation_cart).performClick()
        // The total is 2 × 28.00 for P1001-S, plus 12.90 for P1003, plus 159.00 for P2001-J, which
        // gives 227.90. The taps below confirm each price.
        waitUntil { total() == "￥227.90" }
        assertEquals(mapOf("一号批发" to 2, "鲜果供应链" to 1), cart().comAdapter!!.data.associate { it.comName to it.cartCellList.size })

        // Deselecting P1003 removes 12.90: 227.90 − 12.90 = 215.00.
        tap(cellRow("P1003").findViewById<ImageView>(R.id.b2b_adapter_cart_item_selete), "￥215.00")
        // The fruit shop's checkbox deselects its only line, P2001-J: 215.00 − 159.00 = 56.00.
        tap(shopRow("鲜果供应链").checkBox, "￥56.00")
        tap(view(R.id.b2b_cart_select_all), "￥227.90")
        // One more P1001-S adds 28.00, giving 255.90. The sub tap returns it to 2, so the server
        // keeps the starting quantities with every line selected.
        tap(cellRow("P1001-S").findViewById(R.id.b2b_adapter_cart_item_add_layout), "￥255.90")
        tap(cellRow("P1001-S").findViewById(R.id.b2b_adapter_cart_item_sub_layout), "￥227.90")
        assertEquals(mapOf("P1001-S" to "2Y", "P1003" to "1Y", "P2001-J" to "1Y"), serverCart())

        // Unchecking the first shop leaves only P2001-J selected at 159.00, so the delete below
        // removes just that line.
        tap(shopRow("一号批发").checkBox, "￥159.00")
        view(R.id.b2b_cart_edit_layout).performClick()
        assertEquals(View.VISIBLE, view(R.id.b2b_cart_delte_btn).visibility)
        assertEquals(View.GONE, view(R.id.b2b_cart_check_btn).visibility)
        view(R.id.b2b_cart_delte_btn).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        // After the delete, the remaining shop's lines come back unselected. That is why the total
        // shows 0.00 and the server map shows "N" flags.
        waitUntil { total() == "￥0.00" && cart().comAdapter!!.data.size == 1 }
        assertEquals(mapOf("P1001-S" to "2N", "P1003" to "1N"), serverCart())

        view(R.id.b2b_cart_edit_layout).performClick()
        // Leaving edit mode and selecting all gives 2 × 28.00 + 12.90 = 68.90, which the preview
        // must carry as its total cost.
        tap(view(R.id.b2b_cart_select_all), "￥68.90")
        view(R.id.b2b_cart_check_btn).performClick()
        val started = nextStarted()!!
        assertEquals(OrderPreview2Activity::class.java.name, started.component!!.className)
        val preview = started.getSerializableExtra("orderPreview") as OrderPreview
        assertEquals("68.90", preview.totalCost)
        assertEquals(setOf("P1001-S", "P1003"), preview.products.map { it.code }.toSet())
    }

    @Test
    fun quantityStopsAtOneAndAtTheStockAndCheckoutNeedsASelection() {
        openWithCart()
        // P1003's stock is read from the product endpoint so that the cart can be filled to
        // exactly that amount.
        val stock = call("GET", "https://b2b.shop.example/hwb2b/api/v2/products/P1003/")
            .getJSONArray("returnObject").getJSONObject(0).getString("stockQty")
        fillCart("P1002" to 1, "P1003" to stock.toInt())
        nav.findViewById<View>(R.id.b2b_navigation_cart).performClick()
        waitUntil { cart().comAdapter!!.data.isNotEmpty() }

        // Both edits must be refused: sub at quantity 1, and add at full stock. The server map
        // keeps 1 and the stock value.
        cellRow("P1002").findViewById<View>(R.id.b2b_adapter_cart_item_sub_layout).performClick()
        cellRow("P1003").findViewById<View>(R.id.b2b_adapter_cart_item_add_layout).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "数量修改失败!库存不足，剩余$stock" }
        assertEquals(mapOf("P1002" to "1Y", "P1003" to stock + "Y"), serverCart())

        // Select-all on a cart where everything is selected turns every line off, so the total is
        // 0.00.
        tap(view(R.id.b2b_cart_select_all), "￥0.00")
        view(R.id.b2b_cart_check_btn).performClick()
        assertEquals("没有选中的商品", ShadowToast.getTextOfLatestToast())
        // Checkout with nothing selected shows the toast and starts no intent.
        assertNull(nextStarted())

        // A delete with nothing selected sends nothing either.
        view(R.id.b2b_cart_edit_layout).performClick()
        view(R.id.b2b_cart_delte_btn).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).getActionButton(DialogAction.POSITIVE).performClick()
        waitForLoading()
        assertEquals("没有选中的商品", ShadowToast.getTextOfLatestToast())
        // Nothing is deleted. Both lines remain, now unselected.
        assertEquals(mapOf("P1002" to "1N", "P1003" to stock + "N"), serverCart())
    }

    @Test
    fun quickOrderOpensThePreviewOfTheBoughtItem() {
        openWithCart("P1002" to 3, "P2001-J" to 1)
        // Buy now on the product detail starts the tabs (singleTask) again: a new intent, then resume.
        controller.pause().newIntent(Intent(nav, B2bNavigationActivity::class.java).putExtra("goto", "cart").putExtra("itemCode", "P1002")).resume()
        // The new intent carries goto=cart and itemCode, so the cart shows 231.00 (72.00 +
        // 159.00). The preview is started for P1002 alone: 3 × 24.00 = 72.00.
        waitUntil { nav.supportFragmentManager.findFragmentByTag(B2BCart2Fragment::class.java.name) != null && total() == "￥231.00" }
        val started = nextStarted()!!
        assertEquals(OrderPreview2Activity::class.java.name, started.component!!.className)
        val preview = started.getSerializableExtra("orderPreview") as OrderPreview
        assertEquals(listOf("P1002"), preview.products.map { it.code })
        assertEquals("72.00", preview.totalCost)
    }
}
