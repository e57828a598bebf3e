/*
 * Drives the merchant flow end to end under Robolectric: from the B2B home's first shortcut to the
 * merchant list, then into one store and through its home, items and group tabs. merchantsFromHome
 * signs in and returns the intent the shortcut starts, and the test launches that intent itself.
 * tab looks up the store's tab fragments by their class-name tags. Each step waits on a visible
 * condition before it asserts, since the screens fill in from requests that finish later.
 */
package cn.daldano.mobile.b2b.activity.secondary

import android.content.Intent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.adapter.Categroy12Adapter
import cn.daldano.mobile.b2b.adapter.Categroy3Adapter
import cn.daldano.mobile.b2b.adapter.ComInfoAdapter
import cn.daldano.mobile.b2b.adapter.GroupItemAdapter
import cn.daldano.mobile.b2b.fragment.B2BComGroupFragment
import cn.daldano.mobile.b2b.fragment.B2BComHomeFragment
import cn.daldano.mobile.b2b.fragment.B2BComItemsFragment
import cn.daldano.mobile.b2b.fragment.B2BPlatformHomeFragment
import com.evlerex.mobile.common.service.model.ComInfoItem
import com.google.android.material.tabs.TabLayout
import com.youth.banner.Banner
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.rows
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class ComJobsTest {
    @After
    fun finishLoading() = waitForLoading()


    /** Signs in, starts the B2B shell and taps the merchants shortcut on its home page. */
    private fun merchantsFromHome(): Intent {
        val nav = openB2b().get()
        lateinit var pages: RecyclerView
        // The condition also stores the list in pages, so it can be used once the home fragment
        // has attached an adapter to it.
        waitUntil {
            val home = nav.supportFragmentManager.findFragmentByTag(B2BPlatformHomeFragment::class.java.name)
            home?.view?.findViewById<RecyclerView>(R.id.pageItemListView)?.also { pages = it }?.adapter != null
        }
        // Row 0 of the page-item list is the merchants shortcut; the intent it starts is returned
        // rather than launched.
        pages.rows()[0].performClick()
        return nextStarted()!!
    }

    /**
     * Fragments are found by their class-name tag. The cast yields null while no fragment carries
     * that tag, so callers can wait on it.
     */
    private inline fun <reified F : Fragment> ComHomeActivity.tab(): F? =
        supportFragmentManager.findFragmentByTag(F::class.java.name) as F?

    @Test
    fun merchantDirectoryLeadsToAStoreWithItsHomeItemsAndGroups() {
        val list = launch<ComListActivity>(merchantsFromHome())
        val coms = list.findViewById<RecyclerView>(R.id.comList)
        waitUntil { coms.adapter!!.itemCount > 0 }
        // The directory lists C01 then C02, and row 0, the first of them, is the one opened below.
        assertEquals(listOf("C01", "C02"), (coms.adapter as ComInfoAdapter).comList.map { it.comId })
        coms.rows()[0].performClick()
        val toStore = nextStarted()!!
        // The store screen receives the chosen company as a serialized ComInfoItem under the
        // comInfo extra.
        assertEquals("一号批发", (toStore.getSerializableExtra("comInfo") as ComInfoItem).comNameZh)

        val store = launch<ComHomeActivity>(toStore)
        waitUntil { store.tab<B2BComHomeFragment>()?.homeItemAdapter != null }
        val home = store.tab<B2BComHomeFragment>()!!
        assertEquals(listOf("P1001", "P1002", "P1003"), home.homeItemAdapter!!.data.map { it.code })
        // The banner's first child is its ViewPager; the condition holds once the pager's adapter
        // reports a single page.
        waitUntil { (home.requireView().findViewById<Banner>(R.id.banner_img).getChildAt(0) as ViewPager).adapter?.count == 1 }

        val tabs = store.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        waitUntil { store.tab<B2BComItemsFragment>()?.homeItemAdapter != null }
        assertEquals(listOf("P1001", "P1002", "P1003"), store.tab<B2BComItemsFragment>()!!.homeItemAdapter!!.data.map { it.code })

        // groups: the store's own category tree (only drinks) and the first group's products
        tabs.getTabAt(2)!!.select()
        waitUntil { store.tab<B2BComGroupFragment>()?.view != null }
        val view = store.tab<B2BComGroupFragment>()!!.requireView()
        val groups = view.findViewById<RecyclerView>(R.id.b2b_group_cate_list)
        val items = view.findViewById<RecyclerView>(R.id.b2b_recycler_item)
        val products = items.adapter as GroupItemAdapter
        fun shown() = products.data.map { it.code }
        waitUntil { shown().isNotEmpty() }
        // Before any tap, only category 01 is at the top level of this store's tree.
        assertEquals(listOf("01"), (groups.adapter as Categroy12Adapter).data.map { it.code })
        assertEquals(listOf("P1001", "P1002", "P1003"), shown())
        // a search keeps the products whose text holds what was typed
        view.findViewById<EditText>(R.id.b2b_group_search_ed).apply { setText("橙汁") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitUntil { shown() == listOf("P1003") }
        // The search text is cleared so that the group taps below are not narrowed by it.
        view.findViewById<EditText>(R.id.b2b_group_search_ed).setText("")
        // a group's tap reloads its sub-groups, then its products (a new page list); a sub-group's tap, its products
        val page = products.data
        groups.rows()[0].performClick()
        // The lists are compared by identity, not by content, because the reloaded page may hold
        // the same codes as the page shown before.
        waitUntil { products.data !== page }
        assertEquals(listOf("0101", "0102"), (groups.adapter as Categroy12Adapter).data[0].children.map { it.code })
        // With group 01 expanded, the rows run 01, 0101, 0102, so row 2 is sub-group 0102. Its
        // products narrow to P1003, and its own child 010201 fills the third-level list.
        groups.rows()[2].performClick()
        waitUntil { shown() == listOf("P1003") }
        assertEquals(listOf("010201"), (view.findViewById<RecyclerView>(R.id.b2b_recycler_cate_3).adapter as Categroy3Adapter).data.map { it.code })
    }
}
