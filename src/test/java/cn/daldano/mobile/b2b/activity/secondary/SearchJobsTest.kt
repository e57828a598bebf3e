/*
 * Drives the product search screen in Robolectric while signed in as the manager. Each test opens
 * SearchActivity with a keyword in the "searchContent" extra and reads the adapter's product
 * codes. It then checks keyword results, the sort and price filters, adding to the cart with a
 * long press, and the detail intent from a tap. The @Before signs in first, and the @After waits
 * out any loading so that no request outlives a test.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.ProductSearchAdapter
import cn.daldano.mobile.b2b.model.b2b.Product
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.cartQty
import testsupport.launch
import testsupport.nextStarted
import testsupport.rows
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /** The manager's cart takes what these tests add, leaving the demo user's as other tests expect it. */
    @Before
    fun start() = signIn("manager", "manager123")

    /** Opens the search as the home search box does, with what was typed there. */
    private fun search(typed: String): SearchActivity =
        launch(Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("searchContent", typed))

    /**
     * A null adapter gives an empty list, so the waits can poll before the results arrive without
     * throwing.
     */
    private fun shown(search: SearchActivity) = search.adapter?.products.orEmpty().map { it.code }

    @Test
    fun keywordSearchFiltersLongPressAddsToCartAndTapOpensDetail() {
        val search = search("水")
        // The test also waits for productFilters, because the filter drawer opened below needs
        // that data loaded.
        waitUntil { shown(search).isNotEmpty() && search.productFilters != null }
        assertEquals(listOf("P1001", "P1002"), shown(search))
        waitForLoading()

        // the filter drawer: cheapest first, then from 25 up
        search.findViewById<View>(R.id.b2b_product_search_search).performClick()
        search.findViewById<View>(R.id.b2b_product_search_sort_type).performClick()
        (ShadowDialog.getLatestDialog() as MaterialDialog).apply { selectedIndex = 1 }.getActionButton(DialogAction.POSITIVE).performClick()
        search.findViewById<View>(R.id.b2b_product_search_apply).performClick()
        waitUntil { shown(search) == listOf("P1002", "P1001") }
        waitForLoading()
        // A lower price of 25 drops P1002 and keeps P1001. The cart tests elsewhere put their unit
        // prices at 24.00 and 28.00.
        search.findViewById<EditText>(R.id.b2b_product_search_price_s).setText("25")
        search.findViewById<View>(R.id.b2b_product_search_apply).performClick()
        waitUntil { shown(search) == listOf("P1001") }
        waitForLoading()

        // long-press: two boxes of 24 bottles
        val before = cartQty("P1001")
        val list = search.findViewById<RecyclerView>(R.id.b2b_product_search_recycler_view)
        list.rows()[0].findViewById<View>(R.id.b2b_product_search_card).performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as MaterialDialog
        // The dialog's field counts boxes: 2 boxes of 24 bottles must raise the cart quantity by 2
        // × 24 = 48.
        dialog.customView!!.findViewById<EditText>(R.id.input_product_qty_m).setText("2")
        dialog.getActionButton(DialogAction.POSITIVE).performClick()
        waitUntil { !dialog.isShowing }
        assertEquals("成功加入购物车", ShadowToast.getTextOfLatestToast())
        assertEquals(before + 48, cartQty("P1001"))

        // A plain tap on the same row opens the detail screen, which gets the code both as a
        // string and inside the serialized Product.
        list.rows()[0].performClick()
        val detail = nextStarted()!!
        assertEquals(ProductDetail2Activity::class.java.name, detail.component!!.className)
        assertEquals("P1001", detail.getStringExtra("productCode"))
        assertEquals("P1001", (detail.getSerializableExtra("product") as Product).code)
    }

    @Test
    fun anEmptyKeywordListsEveryProductAndAnUnknownOneSaysNoData() {
        val all = search("")
        waitUntil { shown(all).isNotEmpty() }
        // An empty keyword returns all five products of both companies, in code order.
        assertEquals(listOf("P1001", "P1002", "P1003", "P2001", "P2002"), shown(all))

        // An unknown keyword shows the no-data toast and leaves the adapter with zero items.
        val none = search("榴莲")
        waitUntil { ShadowToast.getTextOfLatestToast() == "没有数据" }
        assertEquals(0, (none.adapter as ProductSearchAdapter).itemCount)
    }
}
