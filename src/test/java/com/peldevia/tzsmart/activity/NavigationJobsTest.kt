package com.peldevia.tzsmart.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.evlerex.mobile.common.service.model.dashboard.ModuleItem
import com.evlerex.mobile.common.service.model.task.TaskInfo
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.fragment.dashboard.DashboardFragment
import com.peldevia.tzsmart.fragment.home.HomeFragment
import com.peldevia.tzsmart.fragment.mission.TaskReadyFragment
import com.peldevia.tzsmart.fragment.task.TaskFragment
import com.peldevia.tzsmart.fragment.wechat.WechatFragment
import com.peldevia.tzsmart.utils.SpUtils
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMGroupInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testsupport.freshPrefs
import testsupport.imQuiet
import testsupport.launch
import testsupport.nextStarted
import testsupport.row
import testsupport.signIn
import testsupport.startLeave
import testsupport.taskToken
import testsupport.text
import testsupport.waitForLoading
import testsupport.waitUntil

/** NavigationActivity and its five tabs: dashboard, home, task, chat and mall. */
@RunWith(RobolectricTestRunner::class)
class NavigationJobsTest {
    /**
     * Runs after every test so that no pending loading outlives it.
     */
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()
    private val sp by lazy { SpUtils.getInstance(app) }

    @Before
    fun start() {
        // Clears preferences and the IM login; the sign-in and the IM state are set inside each
        // test.
        freshPrefs()
        V2TIMManager.getInstance().logout(imQuiet)
    }

    /** Signed in as the legacy login leaves it: token, user info, background, IM flag. */
    private fun navigation(im: Boolean, user: String = "demo", password: String = "demo123"): NavigationActivity {
        // The sign-in comes first so the seeded flag and background land on top of its session
        // before the activity reads them.
        signIn(user, password)
        sp.put("imSupportFlag", im)
        // The seeded background's bgName and knownAs are what the home tab shows at 782 and 786.
        sp.put("bg", Gson().toJson(BgItem().apply { bgId = "5"; bgName = "出货"; knownAs = "批发出货"; bgNo = "0" }))
        return launch()
    }

    private fun NavigationActivity.tab(id: Int) = findViewById<View>(id).performClick()

    /**
     * Fragments are looked up by a tag equal to their class name. The wait covers both creation
     * and visibility, because tabs switch asynchronously.
     */
    private inline fun <reified T : Fragment> NavigationActivity.shown(): View {
        waitUntil { (supportFragmentManager.findFragmentByTag(T::class.java.name) as T?)?.isVisible == true }
        return supportFragmentManager.findFragmentByTag(T::class.java.name)!!.requireView()
    }

    /**
     * The list is scrolled first so a row beyond the visible area is laid out before row() reads
     * it.
     */
    private fun rowAt(list: RecyclerView, position: Int): View = list.run { scrollToPosition(position); row(this, position) }

    @Test
    fun dashboardShowsTheModulesWithTheMallTileAndOpensThem() {
        val modules = navigation(im = false).shown<DashboardFragment>().findViewById<RecyclerView>(R.id.moduleListView)
        // Waits until the adapter holds exactly three modules, the last of them the mall tile.
        waitUntil { modules.adapter?.itemCount == 3 }
        assertEquals(listOf("业务应用", "公告", "B2B分销"), (0..2).map { text(row(modules, it), R.id.moduleNameView) })

        // The mall tile opens the B2B screen with the current token and the person ID. Other tiles
        // open level one with the tapped module, whose two children are checked below.
        row(modules, 2).performClick()
        val mall = nextStarted()!!
        assertEquals(B2bNavigationActivity::class.java.name, mall.component!!.className)
        assertEquals(listOf(GlobalDefines.token, "P1001"), listOf(mall.getStringExtra("token"), mall.getStringExtra("user")))
        row(modules, 0).performClick()
        val module = nextStarted()!!
        assertEquals(ModuleLevelOneActivity::class.java.name, module.component!!.className)
        assertEquals(2, (module.getSerializableExtra("module") as ModuleItem).children!!.size)
    }

    @Test
    fun homeShowsTheProfileAndImCountsAndOpensItsScreens() {
        val nav = navigation(im = true)
        nav.tab(R.id.navigation_home)
        val home = nav.shown<HomeFragment>()
        // The expected counts are read straight from the IM managers. They stay 0 unless the
        // callbacks run before the assertion.
        var friends = 0
        var groups = 0
        V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(t: List<V2TIMFriendInfo>) { friends = t.size }
            override fun onError(code: Int, desc: String?) {}
        })
        V2TIMManager.getGroupManager().getJoinedGroupList(object : V2TIMValueCallback<List<V2TIMGroupInfo>> {
            override fun onSuccess(t: List<V2TIMGroupInfo>) { groups = t.size }
            override fun onError(code: Int, desc: String?) {}
        })
        assertEquals(listOf("演示用户", "出货", "$friends", "$groups"),
            listOf(R.id.nicknameTextView, R.id.bgNameTextView, R.id.friendCountTextView, R.id.groupCountTextView).map { text(home, it) })

        val options = home.findViewById<RecyclerView>(R.id.homeOptionListView)
        assertEquals("批发出货", text(row(options, 1), com.peldevia.zhfx.R.id.titleTextView))
        // Option rows 1 and 3 and then the two counts are clicked, and the started classes are
        // collected in that order.
        val opened = listOf(1, 3).map { rowAt(options, it).performClick(); nextStarted()!!.component!!.className } +
            listOf(R.id.friendCountTextView, R.id.groupCountTextView).map { home.findViewById<View>(it).performClick(); nextStarted()!!.component!!.className }
        assertEquals(listOf(SetBgActivity::class.java.name, SettingActivity::class.java.name,
            ContactActivity::class.java.name, GroupListActivity::class.java.name), opened)
        // Option row 5 opens a dialog instead of starting an activity.
        rowAt(options, 5).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun taskTabListsTheTodoTasksAndOpensOne() {
        signIn()
        // nanoTime makes the task name unique, so the search below matches only the task this run
        // created.
        val name = "请假${System.nanoTime()}"
        // The leave task is started as demo with demo's own task token, so it reaches manager for
        // approval.
        startLeave(taskToken("demo", "demo123"), name)

        val nav = navigation(im = false, user = "manager", password = "manager123")
        sp.put("taskToken", taskToken("manager", "manager123"))
        nav.tab(R.id.navigation_task)
        nav.shown<TaskFragment>()
        val task = nav.supportFragmentManager.findFragmentByTag(TaskFragment::class.java.name)!!
        waitUntil { task.childFragmentManager.findFragmentByTag(TaskReadyFragment::class.java.name)?.view != null }
        val ready = task.childFragmentManager.findFragmentByTag(TaskReadyFragment::class.java.name) as TaskReadyFragment
        val title = "$name - 经理审批"
        waitUntil { ready.taskAdapter!!.missionGroupList.any { g -> g.children.any { it.name == title } } }
        val groups = ready.taskAdapter!!.missionGroupList
        val group = groups.indexOfFirst { g -> g.children.any { it.name == title } }
        val header = ready.taskAdapter!!.getPositionForGroupHeader(group)
        // The list is flattened as each group header followed by its children. If the header is at
        // 4 and the task is child 2, the row is 4 + 1 + 2 = 7.
        val position = header + 1 + groups[group].children.indexOfFirst { it.name == title }
        val list = ready.requireView().findViewById<RecyclerView>(R.id.missionListView)
        assertEquals("人事", text(rowAt(list, header), R.id.missionTypeTextView))
        assertEquals(title, text(rowAt(list, position), com.peldevia.zhfx.R.id.titleTextView))

        rowAt(list, position).performClick()
        val info = nextStarted()!!
        assertEquals(TaskInfoActivity::class.java.name, info.component!!.className)
        assertEquals(title, (info.getSerializableExtra("task") as TaskInfo).name)
        // The flag extra is true when a task is opened from this list.
        assertTrue(info.getBooleanExtra("flag", false))
    }

    @Test
    fun chatTabShowsTheImConversationsAndOpensAChat() {
        // The IM login and the group join come before the screen, so the conversation list already
        // holds G-NAV when the chat tab opens.
        V2TIMManager.getInstance().login("P1001", "sig", imQuiet)
        V2TIMManager.getInstance().joinGroup("G-NAV", "", imQuiet)
        val nav = navigation(im = true)
        nav.tab(R.id.navigation_chat)
        val list = nav.shown<WechatFragment>().findViewById<ConversationLayout>(R.id.conversation_layout).conversationList
        assertEquals("G-NAV", (row(list, 0) as TextView).text.toString())
        row(list, 0).performClick()
        val chat = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        val info = chat.getSerializableExtra("chatInfo") as ChatInfo
        // The chat intent's ChatInfo carries the conversation type 2 and the group ID.
        assertEquals(listOf(2, "G-NAV"), listOf(info.type, info.id))
    }

    @Test
    fun chatTabIsRefusedWithoutIm() {
        // With the IM flag off, the chat tab only shows a toast. No chat fragment is created and
        // the dashboard stays visible.
        val nav = navigation(im = false)
        nav.shown<DashboardFragment>()
        nav.tab(R.id.navigation_chat)
        assertEquals("用户未开通聊天功能", ShadowToast.getTextOfLatestToast())
        assertNull(nav.supportFragmentManager.findFragmentByTag(WechatFragment::class.java.name))
        assertTrue(nav.supportFragmentManager.findFragmentByTag(DashboardFragment::class.java.name)!!.isVisible)
    }

    @Test
    fun mallTabOpensTheMallAndComesBackToTheLastTab() {
        val nav = navigation(im = false)
        nav.tab(R.id.navigation_home)
        nav.shown<HomeFragment>()
        // The mall tab starts the B2B screen and passes the ID of the tab that was active, home
        // here, as viewID.
        nav.tab(R.id.navigation_mall)
        val mall = nextStarted()!!
        assertEquals(B2bNavigationActivity::class.java.name, mall.component!!.className)
        assertEquals(R.id.navigation_home, mall.getIntExtra("viewID", 0))
        assertEquals(GlobalDefines.token, mall.getStringExtra("token"))

        // Another tab is tapped before the result arrives, to show that the result, not the last
        // tap, decides the tab.
        nav.tab(R.id.navigation_task)
        // The result intent copies the launch intent, so it carries the same viewID extra, and the
        // screen reselects that tab.
        shadowOf(nav).receiveResult(mall, Activity.RESULT_OK, Intent(mall))
        assertEquals(R.id.navigation_home, nav.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId)
        nav.shown<HomeFragment>()
    }
}
