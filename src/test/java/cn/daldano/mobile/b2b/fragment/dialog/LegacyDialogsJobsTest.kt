/*
 * Robolectric tests drive two dialogs through their real views. On the category screen, adding a
 * product opens a vendor choice, and the chosen vendor's line lands in the cart. A share sheet
 * hands each target button to its listener and stays open until its close image is clicked.
 */
package cn.daldano.mobile.b2b.fragment.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bBaseActivity
import cn.daldano.mobile.b2b.activity.CategoryActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.*
import testsupport.waitForLoading

/** The legacy dialogs: the vendor choice the category screen offers, and the share sheet. */
@RunWith(RobolectricTestRunner::class)
class LegacyDialogsJobsTest {
    /**
     * waitForLoading runs after every test, whether it passed or failed.
     */
    @After
    fun finishLoading() = waitForLoading()

    @Test
    fun selectVendorAddsTheProductFromTheChosenVendor() {
        signIn()
        // Starting from an empty cart makes cart()[0] below the line this test adds.
        emptyCart()
        val screen = launch<CategoryActivity>()
        // The adapter fills in later, so the test waits for all five items before it searches the
        // rows for P1002.
        waitUntil { screen.adapterItem!!.itemCount == 5 }
        // The add button on the P1002 row brings up the vendor choice that vendorRows reads next.
        screen.findViewById<RecyclerView>(R.id.b2b_recycler_item).rows().first { it.shows("P1002") }.findViewById<View>(R.id.adaper_btn_add_item).performClick()
        val vendors = vendorRows(screen)
        assertEquals(2, vendors.size)
        vendors.first { it.shows("V02") }.findViewById<View>(R.id.selecet_vendor_root).performClick()
        // The cart is written after the click returns, so the test polls until a line appears.
        waitUntil { cart().isNotEmpty() }
        // The test typed neither the vendor code nor quantity 24, so both come from the chosen row
        // and the product data.
        assertEquals(listOf("P1002", "V02", "24"), cart()[0].let { listOf(it.getString("code"), it.getString("vendCode"), it.getString("qty")) })
        // No dialog may be left under this tag once the vendor is chosen.
        assertNull(screen.supportFragmentManager.findFragmentByTag("FastActivityDIALOG_MESSAGE"))
        // Empties the cart again so this line is not left behind.
        emptyCart()
    }

    @Test
    fun shareSheetHandsEachTargetToItsListenerAndCloses() {
        val host = launch<B2bBaseActivity>()
        val picked = mutableListOf<String>()
        val sheet = ShareDialog().apply {
            setOnClickListener(object : ShareDialog.OnClickListener {
                override fun onWeixinClick() { picked += "weixin" }
                override fun onPengyouquanClick() { picked += "pyq" }
                override fun onUrlClick() { picked += "url" }
            })
        }
        // show only queues a fragment transaction; executePendingTransactions runs it now so
        // requireView has a view to search.
        sheet.show(host.supportFragmentManager, "share")
        host.supportFragmentManager.executePendingTransactions()
        // Clicks the three targets in order; the recorded list must match that order exactly.
        for (id in listOf(R.id.b2b_share_weixin, R.id.b2b_share_pyq, R.id.b2b_share_url)) sheet.requireView().findViewById<View>(id).performClick()
        assertEquals(listOf("weixin", "pyq", "url"), picked)
        // Target clicks leave the sheet showing.
        assertTrue(sheet.dialog!!.isShowing)
        sheet.requireView().findViewById<View>(R.id.b2b_close_img).performClick()
        // Dismissal is also a queued transaction; once it has run, the tag lookup finds nothing.
        host.supportFragmentManager.executePendingTransactions()
        assertNull(host.supportFragmentManager.findFragmentByTag("share"))
    }
}
