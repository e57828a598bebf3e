/*
 * Drives the contact screens against the V2TIM friendship and group managers. Each test logs one
 * or more users in through im(), which may also send friend applications. It then launches a
 * screen with launch(), taps rows or buttons, and reads started intents in order with
 * nextStarted(). The last user logged in is the one whose friends, applications and groups each
 * screen shows. The final test instead signs in at the server with signIn() and waits on the
 * friend dialog's asynchronous loading.
 */
package com.peldevia.tzsmart.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.adapter.friend.FriendCanAddListAdapter
import com.peldevia.tzsmart.dialog.FriendsListDialog
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.imQuiet
import testsupport.launch
import testsupport.nextStarted
import testsupport.row
import testsupport.signIn
import testsupport.text
import testsupport.waitForLoading
import testsupport.waitUntil

/** Contacts over the IM stand-in and the rows' screens; adding friends and groups; people one can add (server). */
@RunWith(RobolectricTestRunner::class)
class ContactJobsTest {
    /**
     * Runs after every test so that no loading started by one test spills into the next.
     */
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()

    /** Logs [user] in to the IM stand-in, optionally with a nickname, and sends friend applications to [others]. */
    private fun im(user: String, nickname: String? = null, vararg others: Pair<String, String>) {
        // Each call switches the logged-in IM user, so the order of im() calls decides whose data
        // a later screen reads.
        V2TIMManager.getInstance().login(user, "sig", imQuiet)
        if (nickname != null) V2TIMManager.getInstance().setSelfInfo(V2TIMUserFullInfo().apply { this.nickname = nickname }, imQuiet)
        // Applications are sent fire-and-forget. Both callbacks are empty, so a failed application
        // is ignored here and only shows up in a later assertion.
        for ((other, wording) in others) V2TIMManager.getFriendshipManager().addFriend(
            V2TIMFriendAddApplication(other).apply { addWording = wording }, object : V2TIMValueCallback<V2TIMFriendOperationResult> {
                override fun onSuccess(t: V2TIMFriendOperationResult?) {}
                override fun onError(code: Int, desc: String?) {}
            })
    }

    /**
     * The callback assigns out, so this returns the real list only if getFriendList calls back
     * before it returns. Otherwise the result is the empty list.
     */
    private fun friends(): List<String> {
        var out = emptyList<String>()
        V2TIMManager.getFriendshipManager().getFriendList(object : V2TIMValueCallback<List<V2TIMFriendInfo>> {
            override fun onSuccess(t: List<V2TIMFriendInfo>) { out = t.map { it.userID } }
            override fun onError(code: Int, desc: String?) {}
        })
        return out
    }

    /**
     * Index 1 of the left group is read as the title text; this relies on that child order in
     * TitleBarLayout.
     */
    private fun TitleBarLayout.leftTitle() = (leftGroup.getChildAt(1) as TextView).text.toString()

    @Test
    fun contactListsTheFriendsAndItsRowsOpenNewFriendsGroupsBlacklistAndProfile() {
        // P1002 takes a nickname and applies to P1001, then P1001 logs in and applies back. That
        // leaves P1001 logged in, with the nickname row expected in its list.
        im("P1002", "王经理", "P1001" to "")
        im("P1001", null, "P1002" to "")
        val contact = launch<ContactActivity>()
        val list = contact.findViewById<ContactLayout>(R.id.contact_layout).contactListView
        // Every row of the contact list is read as a TextView, fixed rows included.
        val names = (0 until list.adapter!!.itemCount).map { (row(list, it) as TextView).text.toString() }
        assertEquals(listOf("新的联系人", "群聊", "黑名单"), names.take(3))

        // This clicks the three fixed rows and then the nickname row, collecting each started
        // intent in click order. If the nickname is absent, indexOf gives -1 and row() fails.
        val opened = listOf(0, 1, 2, names.indexOf("王经理")).map { row(list, it).performClick(); nextStarted()!! }
        assertEquals(listOf(NewFriendActivity::class.java, GroupListActivity::class.java, BlackListActivity::class.java,
            FriendProfileActivity::class.java).map { it.name }, opened.map { it.component!!.className })
        // The captured profile intent is launched for real, to check it carries the friend's
        // nickname and ID.
        val profile = launch<FriendProfileActivity>(opened[3])
        assertEquals(listOf("王经理", "P1002"), listOf(text(profile, R.id.friendNicknameTextView), text(profile, R.id.friendIdTextView)))
        val black = launch<BlackListActivity>(opened[2])
        assertEquals("黑名单", black.findViewById<TitleBarLayout>(R.id.black_list_titlebar).leftTitle())
        // No one has been blocked, so the blacklist adapter holds zero items.
        assertEquals(0, black.findViewById<ContactListView>(R.id.black_list).adapter!!.itemCount)
    }

    @Test
    fun newFriendListsTheApplicationsAndAgreesToOne() {
        im("P1004", "赵采购", "P1001" to "我是赵采购")      // one no other test befriends with demo
        // P1001 logs in after the application, so the screen lists applications received by P1001.
        im("P1001")
        val screen = launch<NewFriendActivity>()
        val list = screen.findViewById<ListView>(R.id.new_friend_list)
        // The row is found by userID, not by a fixed index, because applications from other tests
        // may also be listed.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as V2TIMFriendApplication).userID == "P1004" }
        // Passing a null convertView makes the adapter build a fresh row view for that position.
        val item = list.adapter.getView(position, null, list)
        assertEquals(listOf("赵采购", "我是赵采购", "同意"), listOf(text(item, R.id.name), text(item, R.id.description), text(item, R.id.agree)))

        item.findViewById<Button>(R.id.agree).performClick()
        assertTrue("P1004" in friends())
    }

    @Test
    fun addMoreSendsAFriendApplication() {
        im("P1002")
        // isGroup false puts the screen in friend-adding mode, which the title check below
        // confirms.
        val add = launch<AddMoreActivity>(Intent(app, AddMoreActivity::class.java).putExtra("isGroup", false))
        assertEquals("添加好友", add.findViewById<TitleBarLayout>(R.id.add_friend_titlebar).leftTitle())
        // The send button is taken as child index 3 of the container that holds the user_id field.
        val button = (add.findViewById<View>(R.id.user_id).parent as ViewGroup).getChildAt(3)
        // With the ID field empty, the click does not finish the screen.
        button.performClick()
        assertFalse(add.isFinishing)

        add.findViewById<EditText>(R.id.user_id).setText("P1003")
        add.findViewById<EditText>(R.id.add_wording).setText("我是王经理")
        button.performClick()
        assertEquals("已发送请求，等待对方验证", ShadowToast.getTextOfLatestToast())
        assertTrue(add.isFinishing)
        // Logging in as the receiver lets the applications P1003 received be read back.
        im("P1003")
        var applications = emptyList<V2TIMFriendApplication>()
        // Uses the same synchronous-callback assumption as friends(): applications stays empty
        // unless the callback runs before the assertion.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(object : V2TIMValueCallback<V2TIMFriendApplicationResult> {
            override fun onSuccess(t: V2TIMFriendApplicationResult) { applications = t.friendApplicationList }
            override fun onError(code: Int, desc: String?) {}
        })
        assertTrue(applications.any { it.userID == "P1002" && it.addWording == "我是王经理" })
    }

    @Test
    fun addMoreFromTheContactMenuJoinsAGroupThatTheGroupListShows() {
        im("P1003")
        val contact = launch<ContactActivity>()
        // Clicking the title bar's right group opens the popup menu, which is read from the latest
        // popup window.
        contact.findViewById<ContactLayout>(R.id.contact_layout).titleBar.rightGroup.performClick()
        // Menu position 1 starts AddMoreActivity in group-joining mode, as the title check shows.
        shadowOf(app).latestPopupWindow.contentView.findViewById<ListView>(R.id.pop_menu_list).performItemClick(null, 1, 1)
        val add = launch<AddMoreActivity>(nextStarted()!!)
        assertEquals("加入群聊", add.findViewById<TitleBarLayout>(R.id.add_friend_titlebar).leftTitle())
        // In group mode the same user_id field takes a group ID.
        add.findViewById<EditText>(R.id.user_id).setText("G-TZ16")
        (add.findViewById<View>(R.id.user_id).parent as ViewGroup).getChildAt(3).performClick()
        assertTrue(add.isFinishing)

        val groups = launch<GroupListActivity>().findViewById<ListView>(R.id.group_list).adapter
        // The group list adapter's items are compared directly with the group ID string.
        assertTrue("G-TZ16" in (0 until groups.count).map { groups.getItem(it) })
    }

    @Test
    fun addFriendListsPeopleByInitialAndAddsOneAtTheServer() {
        // This test uses a server session instead of an IM login, because the list of people one
        // can add comes from the server.
        signIn()
        val add = launch<AddFriendActivity>()
        // The option shows FriendsListDialog under the tag "dialog". The wait covers both the
        // fragment being added and its view being created.
        add.findViewById<View>(R.id.beOption).performClick()
        waitUntil { add.supportFragmentManager.findFragmentByTag("dialog")?.view != null }
        val dialog = add.supportFragmentManager.findFragmentByTag("dialog") as FriendsListDialog
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.friendListView)
        // orEmpty covers both a null adapter and a null group list, so initials() is empty until
        // data arrives.
        fun initials(): List<String> = (list.adapter as FriendCanAddListAdapter?)?.friendCanAddGroupList.orEmpty().map { it.groupName }
        waitUntil { initials().isNotEmpty() }
        assertEquals(listOf("L", "W"), initials())
        // Rows are flattened as header, then people: row 0 is the L header and row 1 the first
        // person under it. With groups L and W of one person each, rows run L header, person, W
        // header, person.
        assertEquals(listOf("李收银", "入货"), listOf(text(row(list, 1), R.id.friendName), text(row(list, 1), R.id.companyName)))

        // Row 3 is the person under W in that layout, so the add request goes to that person.
        row(list, 3).findViewById<View>(R.id.addButton).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "添加好友成功" }
        val search = dialog.requireView().findViewById<EditText>(R.id.tzEditText)
        // Calling the focus listener with false makes the dialog load the list again. Once the
        // added person drops out, only the L group remains.
        search.onFocusChangeListener.onFocusChange(search, false)
        waitUntil { initials() == listOf("L") }
    }
}
