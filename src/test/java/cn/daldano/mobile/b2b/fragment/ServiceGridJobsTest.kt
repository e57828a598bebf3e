/*
 * Checks the service tab of B2bNavigationActivity. It waits for the module grid to get an adapter,
 * then checks the four cell names in order. Tapping a cell must start an action intent that the
 * package manager resolves to a screen from the tzsmart library. Launching the module list, chat
 * and task screens from those intents then shows that each one builds.
 */
package cn.daldano.mobile.b2b.fragment

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.R
import com.peldevia.tzsmart.activity.ModuleLevelOneActivity
import com.peldevia.tzsmart.activity.secondary.TaskActivity
import com.peldevia.tzsmart.activity.secondary.WechatActivity
import com.peldevia.tzsmart.fragment.mission.TaskReadyFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.row
import testsupport.waitForLoading
import testsupport.waitUntil

/** The service tab: the server's modules plus chat and task; a tap asks the host app for the module's screen. */
@RunWith(RobolectricTestRunner::class)
class ServiceGridJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun modulesFromTheServerOpenTheHostScreens() {
        val nav = openB2b().get()
        nav.findViewById<View>(R.id.b2b_navigation_service).performClick()
        // The safe calls let the wait run before the fragment, its view or the grid's adapter
        // exist.
        waitUntil { nav.supportFragmentManager.findFragmentByTag(B2BServiceFragment::class.java.name)?.view?.findViewById<RecyclerView>(R.id.moduleListView)?.adapter != null }
        val grid = nav.supportFragmentManager.findFragmentByTag(B2BServiceFragment::class.java.name)!!.requireView().findViewById<RecyclerView>(R.id.moduleListView)
        val cells = (0 until grid.adapter!!.itemCount).map { row(grid, it) }
        assertEquals(listOf("业务应用", "公告", "微聊", "任务"), cells.map { it.findViewById<TextView>(R.id.moduleNameView).text.toString() })

        // Taps a cell, checks the started intent's action and the class it resolves to, and
        // returns the intent for launching.
        fun open(cell: Int, action: String, screen: Class<out Activity>): Intent {
            cells[cell].performClick()
            val intent = nextStarted()!!
            assertEquals(action, intent.action)
            assertEquals(screen.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
            return intent
        }
        // Cell 0 is the business module. Its screen shows that title and lists two sub modules.
        val module = launch<ModuleLevelOneActivity>(open(0, "com.peldevia.zhfx.modulelevelone", ModuleLevelOneActivity::class.java))
        assertEquals("业务应用", module.findViewById<TextView>(com.peldevia.tzsmart.R.id.titleTextView).text.toString())
        assertEquals(2, module.findViewById<RecyclerView>(com.peldevia.tzsmart.R.id.moduleListView).adapter!!.itemCount)
        val chat = launch<WechatActivity>(open(2, "com.peldevia.zhfx.wechat", WechatActivity::class.java))
        // The chat screen must stay open after launch.
        assertFalse(chat.isFinishing)
        val task = launch<TaskActivity>(open(3, "com.peldevia.zhfx.task", TaskActivity::class.java))
        // The task screen is ready once its frame holds TaskReadyFragment.
        waitUntil { task.supportFragmentManager.findFragmentById(com.peldevia.tzsmart.R.id.frameMissionPage) is TaskReadyFragment }
    }
}
