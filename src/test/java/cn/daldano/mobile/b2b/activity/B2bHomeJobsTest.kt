/*
 * Robolectric tests that sign in, open the B2B navigation screen and check how it starts, what the
 * home tab lists and shows in its banner, and how the category tab narrows products. Each test
 * runs signIn first and waitForLoading last, so no load left over from one test runs into the
 * next. The helpers home and list find fragments by tag, using the fragment's class name as that
 * tag. Assertions on lists come after waitUntil sees a non-zero adapter count, because the data
 * arrives asynchronously.
 */
package cn.daldano.mobile.b2b.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.secondary.ComListActivity
import cn.daldano.mobile.b2b.activity.secondary.SearchActivity
import cn.daldano.mobile.b2b.adapter.GroupItemAdapter
import cn.daldano.mobile.b2b.adapter.PlatformGroupSearchAdapter
import cn.daldano.mobile.b2b.adapter.PlatformSubGroupSearchAdapter
import cn.daldano.mobile.b2b.fragment.B2BPlatformGroupFragment
import cn.daldano.mobile.b2b.fragment.B2BPlatformHomeFragment
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.util.SpUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.rows
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class B2bHomeJobsTest {
    /**
     * Runs after each test so a request still in flight cannot reach the next test.
     */
    @After
    fun finishLoading() = waitForLoading()

    /**
     * Application context used to seed and read the "login" shared preferences.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun start() = signIn()

    /**
     * Gives null when the home fragment was never added, which the expired sign-in test checks
     * for.
     */
    private fun home(nav: B2bNavigationActivity) =
        nav.supportFragmentManager.findFragmentByTag(B2BPlatformHomeFragment::class.java.name)

    /**
     * Throws if the fragment is missing or has no view yet, so callers wait for the fragment
     * before looking up one of its lists.
     */
    private fun list(nav: B2bNavigationActivity, id: Int, tag: String): RecyclerView =
        nav.supportFragmentManager.findFragmentByTag(tag)!!.requireView().findViewById(id)

    @Test
    fun bootstrapRestoresTheSavedCompanyThenLoadsIdentitiesAndSelectsHome() {
        // Seeds a saved company under the P1001-prefixed keys so that start-up restores C02
        // instead of choosing the first company; commit writes synchronously, before the activity
        // reads the keys.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit()
            .putString("P1001comId", "C02")
            .putString("P1001comInfo", """{"comId":"C02","comNameZh":"鲜果供应链"}""").commit()

        val nav = openB2b().get()

        assertEquals(R.id.b2b_navigation_home, nav.findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId)
        // Two companies are loaded, so restoring C02 means picking the second one over the default
        // first.
        assertEquals(listOf("C01", "C02"), GlobalDefines.coms.map { it.comId })
        assertEquals("C02", GlobalDefines.comId)
        assertEquals("鲜果供应链", GlobalDefines.comInfo.comNameZh)
        assertEquals("CU1001", GlobalDefines.identity.cusComId)
        assertEquals(2, GlobalDefines.identities.size)
        // The restored choice is kept in the preferences unchanged.
        assertEquals("C02", app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("P1001comId", ""))
    }

    @Test
    fun firstStartChoosesAndSavesTheFirstCompany() {
        // With nothing saved, the first company of the list, C01, is chosen, and both its id and
        // its JSON info are stored.
        openB2b().get()

        assertEquals("C01", GlobalDefines.comId)
        val prefs = app.getSharedPreferences("login", Context.MODE_PRIVATE)
        assertEquals("C01", prefs.getString("P1001comId", ""))
        assertEquals("一号批发", JSONObject.parseObject(prefs.getString("P1001comInfo", "")).getString("comNameZh"))
    }

    @Test
    fun anExpiredSignInEndsTheB2bScreen() {
        // The expired token goes into both the preferences and the intent, so the screen's first
        // request is refused.
        SpUtils.getInstance(app)!!.put("token", "Bearer expired")
        val nav = launch<B2bNavigationActivity>(Intent(app, B2bNavigationActivity::class.java)
            .putExtra("token", "Bearer expired").putExtra("user", GlobalDefines.personId))
        // The activity finishes only after the refused request comes back, hence the wait instead
        // of an immediate check.
        waitUntil { nav.isFinishing }
        assertEquals("登录过期,请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals(null, home(nav))
    }

    @Test
    fun homeShowsBannersShortcutsCategoriesAndFeedAndLeadsOn() {
        val nav = openB2b().get()
        val tag = B2BPlatformHomeFragment::class.java.name
        val pages = list(nav, R.id.pageItemListView, tag)
        val cates = list(nav, R.id.cateList, tag)
        val feed = list(nav, R.id.itemList, tag)
        // The three lists load independently, so the test waits on every count and never asserts
        // against a half-filled screen.
        waitUntil { (pages.adapter?.itemCount ?: 0) > 0 && (cates.adapter?.itemCount ?: 0) > 0 && (feed.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, pages.adapter!!.itemCount)
        val banner = home(nav)!!.requireView().findViewById<Banner>(R.id.banner_img)
        // The banner's first child is its ViewPager; a count of 2 means both banner pages are
        // there.
        waitUntil { (banner.getChildAt(0) as ViewPager).adapter?.count == 2 }
        assertEquals(2, cates.adapter!!.itemCount)
        // the feed shows the first home category (01, drinks): three products
        assertEquals(3, feed.adapter!!.itemCount)

        // The first shortcut opens the company list screen.
        pages.rows()[0].performClick()
        assertEquals(ComListActivity::class.java.name, nextStarted()!!.component!!.className)

        // The typed text reaches SearchActivity as its searchContent extra.
        home(nav)!!.requireView().findViewById<EditText>(R.id.b2b_search).setText("矿泉水")
        home(nav)!!.requireView().findViewById<Button>(R.id.b2b_search_button).performClick()
        val search = nextStarted()!!
        assertEquals(SearchActivity::class.java.name, search.component!!.className)
        assertEquals("矿泉水", search.getStringExtra("searchContent"))

        // The third shortcut starts no activity; it switches the bottom navigation to the category
        // tab.
        pages.rows()[2].performClick()
        assertEquals(R.id.b2b_navigation_category, nav.findViewById<BottomNavigationView>(R.id.b2bNavigation).selectedItemId)
        val tag2 = B2BPlatformGroupFragment::class.java.name
        // The group fragment's view appears only after the tab switch, so it is awaited before
        // list looks it up.
        waitUntil { nav.supportFragmentManager.findFragmentByTag(tag2)?.view != null }
        // the category tab opens on group 02 (fruit) with its sub-groups
        val subs = list(nav, R.id.b2b_subgroup_list, tag2)
        // The adapter can still be null here, hence the cast to a nullable type.
        waitUntil { (subs.adapter as PlatformSubGroupSearchAdapter?)?.cateList?.map { it.code } == listOf("0201", "0202") }
    }

    @Test
    fun categoriesListGroupsSubGroupsAndTheChosenGroupsProducts() {
        val nav = openB2b().get()
        // Clicking the menu item's view selects the tab the way a user tap does.
        nav.findViewById<View>(R.id.b2b_navigation_category).performClick()
        val tag = B2BPlatformGroupFragment::class.java.name
        waitUntil { nav.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val groups = list(nav, R.id.b2b_com_group_list, tag)
        val subs = list(nav, R.id.b2b_subgroup_list, tag)
        val items = list(nav, R.id.b2b_recycler_item, tag)
        // Product codes currently bound to the product list.
        fun shown() = (items.adapter as GroupItemAdapter).data.map { it.code }
        // the first group (01 drinks) and its first sub-group (0101 water) are chosen
        waitUntil { shown().isNotEmpty() }
        assertEquals(listOf("01", "02"), (groups.adapter as PlatformGroupSearchAdapter).cateList.map { it.code })
        assertEquals(listOf("0101", "0102"), (subs.adapter as PlatformSubGroupSearchAdapter).cateList.map { it.code })
        assertEquals(listOf("P1001", "P1002"), shown())

        // the group strip's tap, as its row hands the group over
        (groups.adapter as PlatformGroupSearchAdapter).run { mOnCateAdapterListener!!.onItemClick(cateList[1]) }
        waitUntil { shown() == listOf("P2001") }
        assertEquals(listOf("0201", "0202"), (subs.adapter as PlatformSubGroupSearchAdapter).cateList.map { it.code })
        // Choosing the second sub-group narrows the products to that sub-group's single product.
        subs.rows()[1].performClick()
        waitUntil { shown() == listOf("P2002") }
    }
}
