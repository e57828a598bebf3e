/*
 * Walks the module tree from the B2B service tab down to a web page. Each level's row tap starts
 * the next level's activity. The test reads that intent with nextStarted(), checks it, and
 * launches it to reach the next list. At the third level the web view loads the module's URL with
 * the session token appended, minus its "Bearer " prefix.
 */
package com.peldevia.tzsmart.activity

import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem
import com.peldevia.tzsmart.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testsupport.launch
import testsupport.launchResolved
import testsupport.nextStarted
import testsupport.rows
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

/** Module browser, reached from the B2B service grid: level one → level two (a list) → level three (the web page). */
@RunWith(RobolectricTestRunner::class)
class ModuleJobsTest {
    /**
     * Runs after every test so that no pending loading outlives it.
     */
    @After
    fun finishLoading() = waitForLoading()


    /** Taps the row of [list] that shows [name], as a finger would. */
    private fun tap(list: RecyclerView, name: String) {
        // Waits for at least one row, because each level fills its list asynchronously.
        waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // Level one and the service grid use moduleNameView, while deeper lists use
        // childTitleTextView. first() throws if no row shows the name.
        list.rows().first { (it.findViewById<TextView>(R.id.childTitleTextView) ?: it.findViewById(R.id.moduleNameView)).text == name }
            .performClick()
    }

    @Test
    fun browseToWebPageWithToken() {
        signIn()
        val nav = launch<B2bNavigationActivity>()
        // Setting the selected item switches the B2B screen to its service tab, which hosts the
        // module grid.
        nav.findViewById<BottomNavigationView>(cn.daldano.mobile.b2b.R.id.b2bNavigation).selectedItemId = cn.daldano.mobile.b2b.R.id.b2b_navigation_service
        waitUntil { nav.findViewById<RecyclerView>(R.id.moduleListView) != null }
        // Clears one pending started intent, if any, so the next read returns the intent started
        // by the tap below.
        nextStarted()
        tap(nav.findViewById(R.id.moduleListView), "公告")
        val toOne = nextStarted()!!
        assertEquals("com.peldevia.zhfx.modulelevelone", toOne.action)
        assertEquals("公告", (toOne.getSerializableExtra("module") as ModuleItem).name)

        // Level one is reached by an intent action rather than a class, so it is launched by
        // resolving that action.
        val one = launchResolved<ModuleLevelOneActivity>(toOne)
        assertEquals("公告", one.findViewById<TextView>(R.id.titleTextView).text)
        tap(one.findViewById(R.id.moduleListView), "往期公告")
        val toTwo = nextStarted()!!
        assertEquals(ModuleLevelTwoActivity::class.java.name, toTwo.component!!.className)

        val two = launch<ModuleLevelTwoActivity>(toTwo)
        assertEquals("往期公告", two.findViewById<TextView>(R.id.titleTextView).text)
        tap(two.findViewById(R.id.moduleListView), "年度公告")
        val toThree = nextStarted()!!
        assertEquals(ModuleLevelThreeActivity::class.java.name, toThree.component!!.className)

        val three = launch<ModuleLevelThreeActivity>(toThree)
        assertEquals("年度公告", three.findViewById<TextView>(R.id.titleTextView).text)
        // The token is appended without its "Bearer " prefix.
        assertEquals("https://mobile.vendor.example/notice/annual.html?year=2026&token=" + GlobalDefines.token!!.removePrefix("Bearer "),
            shadowOf(three.findViewById<WebView>(R.id.fullWebView)).lastLoadedUrl)
    }
}
