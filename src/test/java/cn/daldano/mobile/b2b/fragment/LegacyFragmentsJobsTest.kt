/*
 * Checks the older home, category, cart and group search fragments by adding each one into a bare
 * B2bBaseActivity and driving its views. setUp signs in and sets the company to C01, so the
 * categories and items shown are that company's. The @After waits out loading and then empties the
 * cart. Started intents are read in the order the screens start them, so each assertion takes the
 * next one.
 */
package cn.daldano.mobile.b2b.fragment

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.B2bGlobalDefines
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bBaseActivity
import cn.daldano.mobile.b2b.activity.secondary.OrderPreviewActivity
import cn.daldano.mobile.b2b.activity.secondary.ProductDetail2Activity
import cn.daldano.mobile.b2b.activity.secondary.SearchActivity
import cn.daldano.mobile.b2b.adapter.CateAdapter
import cn.daldano.mobile.b2b.adapter.HomeItemAdapter
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import com.evlerex.mobile.common.service.GlobalDefines
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.*
import testsupport.waitForLoading

/** The legacy fragments, each hosted in a plain b2b activity as a tab would host it. */
@RunWith(RobolectricTestRunner::class)
class LegacyFragmentsJobsTest {
    @Before
    fun setUp() {
        signIn()
        GlobalDefines.comId = "C01"
    }

    @After
    fun leaveTheCartEmpty() {
        waitForLoading()
        emptyCart()
    }

    /**
     * commitNow attaches the fragment synchronously, so its view exists as soon as host returns.
     */
    private fun <F : Fragment> host(fragment: F): F = fragment.also {
        launch<B2bBaseActivity>().supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    private fun opened() = nextStarted()!!.component!!.className

    @Test
    fun homeTakesTheDefaultAddressShowsTheCompanysCategoriesAndSearches() {
        // addAddress returns the new address's code. "Y" marks it as the default, and home must
        // pick it as the used address.
        val default = addAddress("冯十三", "Y")
        val home = host(B2BHomeFragment())
        val items = home.requireView().findViewById<RecyclerView>(R.id.itemList)
        waitUntil { (items.adapter as? HomeItemAdapter)?.data?.isNotEmpty() == true && B2bGlobalDefines.usedAddress != null }
        assertEquals(default, B2bGlobalDefines.usedAddress!!.code)
        assertEquals(listOf("01"), (home.requireView().findViewById<RecyclerView>(R.id.cateList).adapter as CateAdapter).cateList.map { it.code })
        assertEquals(listOf("P1001", "P1002", "P1003"), (items.adapter as HomeItemAdapter).data.map { it.code })
        // Row 2 is P1003 in the list checked just above.
        items.rows()[2].performClick()
        assertEquals(ProductDetail2Activity::class.java.name, opened())
        // An IME search action on the box starts SearchActivity with the typed text as
        // searchContent.
        home.requireView().findViewById<EditText>(R.id.b2b_home_search_ed).apply { setText("橙汁") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val search = nextStarted()!!
        assertEquals(SearchActivity::class.java.name to "橙汁", search.component!!.className to search.getStringExtra("searchContent"))
    }

    @Test
    fun categoryNarrowsByGroupAndKeywordAndShowsTheRecommendedItemGroup() {
        val screen = host(B2BCategoryFragment())
        // Company C01 gives one top category, "01", five items and the recommended item group
        // SG01.
        waitUntil { screen.categorys.map { it.code } == listOf("01") && screen.adapterItem!!.data.size == 5 }
        assertEquals("SG01", screen.itemGroup)
        screen.requireView().findViewById<RecyclerView>(R.id.b2b_group_cate_list).rows()[0].performClick()
        // Tapping the first category loads its two children and narrows the items from 5 to 3.
        waitUntil { screen.categorys[0].children.size == 2 && screen.adapterItem!!.data.size == 3 }
        screen.requireView().findViewById<EditText>(R.id.b2b_group_search_ed).apply { setText("橙汁") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { screen.adapterItem!!.data.map { it.code } == listOf("P1003") }
        // The keyword is cleared first, so the group 4 result is not filtered by it.
        screen.requireView().findViewById<EditText>(R.id.b2b_group_search_ed).setText("")
        screen.requireView().findViewById<View>(R.id.b2b_group_4_layout).performClick()
        waitUntil { screen.adapterItem!!.data.map { it.code } == listOf("P1003", "P2001") }
    }

    @Test
    fun cartOrdersTheAskedItemAtOnceAndChecksOutTheSelectedLines() {
        emptyCart()
        // 24 × 28.00 for P1001 gives 672.00, and 2 × 12.90 for P1003 gives 25.80. Together that is
        // the 697.80 total checked below.
        call("PUT", "$B2B/store/cart/product/P1001/?type=PT&qty=24")
        call("PUT", "$B2B/store/cart/product/P1003/?type=PT&qty=2")
        // The itemCode argument makes the fragment start a preview at once for that line alone.
        val cartScreen = host(B2BCartFragment().apply { arguments = Bundle().apply { putString("itemCode", "P1003") } })
        val quick = awaitStarted()
        assertEquals(OrderPreviewActivity::class.java.name, quick.component!!.className)
        val ordered = quick.getSerializableExtra("orderPreview") as OrderPreview
        assertEquals(listOf("P1003") to "25.80", ordered.products.map { it.code } to ordered.totalCost)
        assertEquals("¥697.80", cartScreen.requireView().findViewById<TextView>(R.id.b2b_cart_qty_total).text)
        cartScreen.requireView().findViewById<View>(R.id.b2b_cart_checkout).performClick()
        val preview = nextStarted()!!.getSerializableExtra("orderPreview") as OrderPreview
        // Checkout previews every line. Its total carries the currency sign, unlike the quick
        // order's "25.80".
        assertEquals(listOf("P1001", "P1003") to "¥697.80", preview.products.map { it.code } to preview.totalCost)
    }

    @Test
    fun groupSearchShowsItsPage() {
        val screen = host(B2BGroupSearchFragment.newInstance("param1", "param2"))
        assertEquals(View.VISIBLE, screen.requireView().visibility)
        assertEquals(true, screen.requireView().shows("分类搜索"))
    }
}
