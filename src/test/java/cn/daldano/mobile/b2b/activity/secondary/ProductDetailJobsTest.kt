/*
 * Opens the product detail screen the way a home feed card does, then checks the variant picker,
 * add to cart, buy now, and the store and share buttons. detailFromHome signs in as the manager,
 * starts the shell, taps a feed card, stops the shell and launches the detail with the intent the
 * card started. nav keeps the shell's controller so that a later step can send it a new intent.
 * Cart quantities are read before and after each action, because the manager's cart keeps what
 * earlier tests added.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.fragment.B2BPlatformHomeFragment
import cn.daldano.mobile.b2b.model.b2b.OrderPreview
import cn.daldano.mobile.b2b.model.b2b.Product
import com.evlerex.mobile.common.service.model.ComInfoItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zhy.view.flowlayout.TagFlowLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import testsupport.awaitStarted
import testsupport.cartQty
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.rows
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class ProductDetailJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /**
     * Set by detailFromHome; the buy-now test restarts the shell with the intent the detail sends
     * to reach the cart tab.
     */
    private lateinit var nav: ActivityController<B2bNavigationActivity>

    /**
     * Signs in (as the manager, whose cart takes what these tests add), starts the B2B shell as the start screen does
     * and taps product card [position] of its home feed.
     */
    private fun detailFromHome(position: Int): ProductDetail2Activity {
        nav = openB2b("manager", "manager123")
        lateinit var feed: RecyclerView
        waitUntil {
            val home = nav.get().supportFragmentManager.findFragmentByTag(B2BPlatformHomeFragment::class.java.name)
            // The condition also stores the feed list in feed for the tap below.
            home?.view?.findViewById<RecyclerView>(R.id.itemList)?.also { feed = it }?.adapter != null
        }
        feed.rows()[position].performClick()
        val toDetail = nextStarted()!!
        // The shell is paused and stopped, as when the detail covers it, so it can be restarted
        // later with a new intent.
        nav.pause().stop()
        val detail = launch<ProductDetail2Activity>(toDetail)
        // The detail is ready once its name matches nameFullCn of the product extra the card
        // passed.
        waitUntil { detail.findViewById<TextView>(R.id.b2b_detail_item_name).text == (toDetail.getSerializableExtra("product") as Product).nameFullCn }
        return detail
    }

    private fun ProductDetail2Activity.addCartDialog(): View {
        findViewById<View>(R.id.b2b_detail_add_cart).performClick()
        // The dialog's view exists only after the picker fragment is attached, so the wait must
        // come before its view is read.
        waitUntil { b2bDetailAddCartDialog?.view != null }
        return b2bDetailAddCartDialog!!.requireView()
    }

    @Test
    fun detailVariantsAddToCartAndBuyNowLandOnTheCartWithTheChosenVariant() {
        val detail = detailFromHome(0)
        // Card 0 is P1001 at 28.00, and its picker opens on the first size, P1001-S.
        assertEquals("28.00", detail.findViewById<TextView>(R.id.b2b_detail_price).text)
        assertEquals(1, detail.findViewById<RecyclerView>(R.id.b2b_detail_imgs).adapter!!.itemCount)

        // the variant picker opens on the first size; the second one is picked, two units added to the cart
        val small = cartQty("P1001-S")
        val large = cartQty("P1001-L")
        var dialog = detail.addCartDialog()
        assertEquals("P1001-S", detail.b2bDetailAddCartDialog!!.currentCode)
        val sizes = dialog.findViewById<RecyclerView>(R.id.b2b_detail_dialog_list).rows()[0].findViewById<TagFlowLayout>(R.id.b2b_detail_tag_layout)
        assertEquals(2, sizes.childCount)
        // The second tag is the large size, and its price of 36.00 replaces the small size's
        // price.
        sizes.getChildAt(1).performClick()
        assertEquals("36.00", dialog.findViewById<TextView>(R.id.b2b_detail_dialog_price).text)
        dialog.findViewById<View>(R.id.b2b_detail_dialog_qty_add).performClick()
        dialog.findViewById<View>(R.id.b2b_detail_dialog_qty_add).performClick()
        // Two taps of the plus button set the quantity to 2, so the large line grows by 2 and the
        // small line stays the same.
        dialog.findViewById<View>(R.id.b2b_detail_dialog_add_cart).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "成功加入购物车" }
        assertEquals(large + 2, cartQty("P1001-L"))
        assertEquals(small, cartQty("P1001-S"))
        assertFalse(detail.isFinishing)

        // buy now from the picker (which keeps the quantity): two more of the large size, then the cart tab with that variant
        dialog = detail.addCartDialog()
        dialog.findViewById<RecyclerView>(R.id.b2b_detail_dialog_list).rows()[0].findViewById<TagFlowLayout>(R.id.b2b_detail_tag_layout).getChildAt(1).performClick()
        assertEquals("2", dialog.findViewById<EditText>(R.id.b2b_detail_dialog_qty_ed).text.toString())
        dialog.findViewById<View>(R.id.b2b_detail_dialog_add_order).performClick()
        waitUntil { detail.isFinishing }
        // Buy now also adds to the cart, so the large line is up by 2 plus 2.
        assertEquals(large + 4, cartQty("P1001-L"))
        val toCart = nextStarted()!!
        assertEquals(B2bNavigationActivity::class.java.name, toCart.component!!.className)
        // The shell is restarted with the intent the detail sent. It selects the cart tab, and the
        // cart then starts the preview with only the chosen variant.
        nav.newIntent(toCart).restart().resume()
        assertEquals(R.id.b2b_navigation_cart, nav.get().findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId)
        // the cart loads and orders the chosen variant at once
        val preview = awaitStarted()
        assertEquals(OrderPreview2Activity::class.java.name, preview.component!!.className)
        val order = preview.getSerializableExtra("orderPreview") as OrderPreview
        assertEquals(listOf("P1001-L"), order.products.map { it.code })
    }

    @Test
    fun storeButtonOpensTheStoreAndShareShowsThePost() {
        // Card 2 belongs to company C01, so the store button opens that company's store.
        val detail = detailFromHome(2)
        detail.findViewById<View>(R.id.b2b_detail_foot_store_layout).performClick()
        val store = nextStarted()!!
        assertEquals(ComHomeActivity::class.java.name, store.component!!.className)
        val com = store.getSerializableExtra("comInfo") as ComInfoItem
        assertEquals("C01" to "一号批发", com.comId to com.comNameZh)

        detail.findViewById<View>(R.id.b2b_detail_share_layout).performClick()
        val share = launch<ItemSharePostActivity>(nextStarted()!!)
        assertEquals("鲜榨橙汁 1L", share.findViewById<TextView>(R.id.b2b_item_share_itemname).text)
        assertEquals("12.90", share.findViewById<TextView>(R.id.b2b_item_share_price).text)
    }

    @Test
    fun aRefusedAddShowsTheServersReasonAndStays() {
        val detail = detailFromHome(0)
        val dialog = detail.addCartDialog()
        // no quantity entered
        dialog.findViewById<View>(R.id.b2b_detail_dialog_add_order).performClick()
        // The server's refusal text is shown, the picker stays added, and no screen is started.
        waitUntil { ShadowToast.getTextOfLatestToast() == "加入购物车失败:数量必须大于0" }
        assertFalse(detail.isFinishing)
        assertTrue(detail.b2bDetailAddCartDialog!!.isAdded)
        assertEquals(null, nextStarted())
    }
}
