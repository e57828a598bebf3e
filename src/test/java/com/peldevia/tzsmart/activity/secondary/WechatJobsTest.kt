/*
 * Robolectric tests of the chat list screen that the implicit action resolves to: pinning,
 * unpinning and deleting conversations, sending texts and seeing them again after reopening or
 * recreation, and the title bar's add menu. Before each test, conversations() signs in at the
 * app's server and uses two IM accounts to make P1003 (nickname 李收银) a friend of P1001 and to put
 * P1001 in the group 门店群, then logs out of IM. Rows, menus and messages are found by their text
 * through the helpers titles, popup, all and messages.
 */
package com.peldevia.tzsmart.activity.secondary

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.AddMoreActivity
import com.peldevia.tzsmart.activity.ChatActivity
import com.peldevia.tzsmart.chat.ChatFragment
import com.peldevia.tzsmart.utils.SpUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMFriendAddApplication
import com.tencent.imsdk.v2.V2TIMFriendApplicationResult
import com.tencent.imsdk.v2.V2TIMFriendOperationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testsupport.kitQuiet
import testsupport.launch
import testsupport.launchResolved
import testsupport.nextStarted
import testsupport.rows
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

/** Chat list, reached from the B2B service grid (action com.peldevia.zhfx.wechat), over the IM stand-in. */
@RunWith(RobolectricTestRunner::class)
class WechatJobsTest {
    /**
     * Holds each test open until OkGo's calls, the app's threads and the main looper are all
     * quiet, so nothing this test started runs during the next one.
     */
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * IM callback that lets success pass and turns any error into a test failure, with the SDK's
     * description as its message.
     */
    private val done = object : V2TIMCallback {
        override fun onSuccess() {}
        override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
    }

    /**
     * The same for calls with a result: the result goes to work and an error fails the test;
     * then<V2TIMFriendOperationResult> {} ignores the result but still fails on an error.
     */
    private fun <T> then(work: (T) -> Unit) = object : V2TIMValueCallback<T> {
        override fun onSuccess(t: T) = work(t)
        override fun onError(code: Int, desc: String?) = throw AssertionError(desc)
    }

    /**
     * Signs TUIKit in as userID with a fixed signature; a failed login fails the test.
     */
    private fun im(userID: String) = TUIKit.login(userID, "sig", object : IUIKitCallBack {
        override fun onSuccess(data: Any?) {}
        override fun onError(module: String?, errCode: Int, errMsg: String?) = throw AssertionError(errMsg)
    })

    /** The cashier asks demo to be friends and demo accepts, demo joins a group, as the app's friend and group screens do. */
    @Before
    fun conversations() {
        // signIn also points the tz.server property at the test server before any IM call.
        signIn()
        im("P1003")
        // The nickname is set while signed in as P1003; it is the name that the chat list and the
        // chat info later show for this friend (see titles and openChat).
        V2TIMManager.getInstance().setSelfInfo(V2TIMUserFullInfo().apply { nickname = "李收银" }, done)
        // P1003 asks P1001 to be friends; the result is ignored, and an error fails the test.
        V2TIMManager.getFriendshipManager().addFriend(V2TIMFriendAddApplication("P1001").apply { addWording = "你好"; addSource = "android" }, then<V2TIMFriendOperationResult> {})
        im("P1001")
        // Now signed in as P1001: only applications from P1003 are accepted, and any others stay
        // pending.
        V2TIMManager.getFriendshipManager().getFriendApplicationList(then<V2TIMFriendApplicationResult> { result ->
            result.friendApplicationList.filter { it.userID == "P1003" }
                .forEach { V2TIMManager.getFriendshipManager().acceptFriendApplication(it, 1, then<V2TIMFriendOperationResult> {}) }
        })
        // P1001 joins 门店群 with an empty message; this group and the friend give the two
        // conversations that the tests look for.
        V2TIMManager.getInstance().joinGroup("门店群", "", done)
        // Errors of the logout are ignored, and the IM session is left signed out.
        TUIKit.logout(kitQuiet)
        // Written to the app's own preferences (the tzsmart SpUtils), not to the SpUtils store
        // that signIn writes to.
        SpUtils.getInstance(app).put("imSupportFlag", true)
    }

    /** The rows of this test's two conversations, in list order. */
    private fun titles(list: RecyclerView) = list.rows().map { (it as TextView).text.toString() }.filter { it == "门店群" || it == "李收银" }

    /**
     * The latest popup window that Robolectric saw the app show; longPressAndPick and
     * titleBarMenuAddsFriendOrGroup read their menus from it.
     */
    private fun popup(): PopupWindow = shadowOf(app).latestPopupWindow

    /** Long-presses the row titled [title] and picks [action] in its pop menu. */
    private fun longPressAndPick(list: RecyclerView, title: String, action: String) {
        // first throws if no row has that title, so a missing conversation fails here.
        list.rows().first { (it as TextView).text == title }.performLongClick()
        val menu = popup().contentView.findViewById<ListView>(R.id.pop_menu_list)
        // Each entry of this menu is a PopMenuAction, so the pick goes by actionName; first throws
        // if no entry is named action.
        val position = (0 until menu.adapter.count).first { (menu.adapter.getItem(it) as PopMenuAction).actionName == action }
        menu.performItemClick(null, position, position.toLong())
        // Picking an entry must also dismiss the menu.
        assertFalse(popup().isShowing)
    }

    @Test
    fun conversationListPinAndDelete() {
        // launchResolved fails unless the action resolves to WechatActivity.
        val screen = launchResolved<WechatActivity>(Intent("com.peldevia.zhfx.wechat"))
        // IM was logged out in conversations(), so this shows that the screen signed in again.
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGINED, V2TIMManager.getInstance().loginStatus)
        val list = screen.findViewById<ConversationLayout>(R.id.conversation_layout).conversationList
        // Before any pin, the group's row comes before the friend's row.
        assertEquals(listOf("门店群", "李收银"), titles(list))

        // Pinning moves 李收银 above the group, and unpinning restores the first order.
        longPressAndPick(list, "李收银", "置顶聊天")
        assertEquals(listOf("李收银", "门店群"), titles(list))
        longPressAndPick(list, "李收银", "取消置顶")
        assertEquals(listOf("门店群", "李收银"), titles(list))
        // Deleting the group's chat leaves only the friend's row.
        longPressAndPick(list, "门店群", "删除聊天")
        assertEquals(listOf("李收银"), titles(list))
    }

    /** Every view in this view's tree. */
    private fun View.all(): List<View> =
        listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())

    /** Taps the conversation titled [title] in [list] and opens the chat it starts, as Android would. */
    private fun openChat(list: RecyclerView, title: String): ChatActivity {
        // The click only asks to start the chat; nextStarted takes that Intent off Robolectric's
        // queue, so a later call sees the next one.
        list.rows().first { (it as TextView).text == title }.performClick()
        val toChat = nextStarted()!!
        assertEquals(ChatActivity::class.java.name, toChat.component!!.className)
        val info = toChat.getSerializableExtra("chatInfo") as ChatInfo
        // The chat is one-to-one with P1003 and is named by the nickname set in conversations().
        assertEquals(listOf(V2TIMConversation.V2TIM_C2C, "P1003", "李收银"), listOf(info.type, info.id, info.chatName))
        // The Intent is launched explicitly, because Robolectric only records the start request.
        val chat = launch<ChatActivity>(toChat)
        // The chat fragment may resume after setup returns, so this waits for it before any view
        // is read.
        waitUntil { chat.supportFragmentManager.fragments.any { it is ChatFragment && it.isResumed } }
        return chat
    }

    /** The texts of the messages that [chat] lists, top to bottom. */
    private fun messages(chat: ChatActivity) = chat.findViewById<View>(R.id.empty_view).all().filterIsInstance<RecyclerView>().single().rows()
        .map { row -> row.all().filterIsInstance<TextView>().single().text.toString() }

    @Test
    fun chatSendsTextsAndShowsThemAgainWhenReopened() {
        val screen = launchResolved<WechatActivity>(Intent("com.peldevia.zhfx.wechat"))
        val list = screen.findViewById<ConversationLayout>(R.id.conversation_layout).conversationList
        val chat = openChat(list, "李收银")
        val views = chat.findViewById<View>(R.id.empty_view).all()
        // The chat's title shows the friend's nickname.
        assertTrue(views.any { it is TextView && it.text == "李收银" })
        val input = views.filterIsInstance<EditText>().single()
        val send = views.first { it is TextView && it.text == "发送" }
        // The blank entry between the two texts is also sent, yet the list below holds only the
        // two texts, so whitespace-only input adds no message.
        for (text in listOf("今天几点到店？", " ", "十点")) {
            input.setText(text)
            send.performClick()
        }
        assertEquals(listOf("今天几点到店？", "十点"), messages(chat))

        // The title bar's left group closes the chat.
        views.filterIsInstance<TitleBarLayout>().single().leftGroup.performClick()
        assertTrue(chat.isFinishing)
        // The same list is used again: the row is still there after the chat closed, and the
        // reopened chat shows both texts again.
        val reopened = openChat(list, "李收银")
        assertEquals(listOf("今天几点到店？", "十点"), messages(reopened))

        // Android recreates the chat screen (a rotation, say): it shows the same chat again
        val recreated = Robolectric.buildActivity(ChatActivity::class.java, reopened.intent).setup().recreate().get()
        // The recreated activity has to resume its chat fragment again before its messages can be
        // read.
        waitUntil { recreated.supportFragmentManager.fragments.any { it is ChatFragment && it.isResumed } }
        assertEquals(listOf("今天几点到店？", "十点"), messages(recreated))
    }

    @Test
    fun titleBarMenuAddsFriendOrGroup() {
        val screen = launchResolved<WechatActivity>(Intent("com.peldevia.zhfx.wechat"))
        val bar = screen.findViewById<ConversationLayout>(R.id.conversation_layout).titleBar
        // The right group toggles the add menu: the first tap shows it, and the second hides the
        // same window.
        bar.rightGroup.performClick()
        val menu = popup()
        assertTrue(menu.isShowing)
        bar.rightGroup.performClick()
        assertFalse(menu.isShowing)

        bar.rightGroup.performClick()
        val items = menu.contentView.findViewById<ListView>(R.id.pop_menu_list)
        // Here the adapter's items are the entry names themselves and compare equal to strings,
        // unlike the PopMenuAction entries of the row menu.
        assertEquals(listOf("添加好友", "加入群聊"), (0 until items.adapter.count).map { items.adapter.getItem(it) })
        // Index 1 is 加入群聊; the pick must close the menu and start AddMoreActivity with isGroup
        // true.
        items.performItemClick(null, 1, 1)
        assertFalse(menu.isShowing)
        val toAdd = nextStarted()!!
        assertEquals(AddMoreActivity::class.java.name, toAdd.component!!.className)
        assertTrue(toAdd.getBooleanExtra("isGroup", false))

        // The left group finishes the chat list screen itself.
        bar.leftGroup.performClick()
        assertTrue(screen.isFinishing)
    }
}
