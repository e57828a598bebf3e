/*
 * Tests the "mine" tab of B2bNavigationActivity: the profile fields, order icons, web pages and
 * host-app screens. It also covers switching company and identity, and the distribution
 * application flow. The mine helper opens the tabs, taps the user button and waits until the mine
 * fragment is visible. Fragments are looked up with their class name as the tag. Company and
 * identity choices are checked in the "login" preferences under keys prefixed with
 * GlobalDefines.personId, then by reopening the tabs to see them read back.
 */
package cn.daldano.mobile.b2b.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.EditText
import cn.daldano.mobile.b2b.R
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.OrderGeneral2Activity
import cn.daldano.mobile.b2b.activity.secondary.CommonTextActivity
import cn.daldano.mobile.b2b.activity.secondary.FxkApplyActivity
import cn.daldano.mobile.b2b.activity.secondary.FxkResultActivity
import cn.daldano.mobile.b2b.activity.secondary.IdentityActivity
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.B2bIdentity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testsupport.awaitStarted
import testsupport.launch
import testsupport.nextStarted
import testsupport.openB2b
import testsupport.row
import testsupport.signIn
import testsupport.text
import testsupport.waitForLoading
import testsupport.waitUntil

/** The "mine" tab: profile, order icons, pages, host screens; switching company and identity; distribution. */
@RunWith(RobolectricTestRunner::class)
class MineJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()
    private val prefs by lazy { app.getSharedPreferences("login", Context.MODE_PRIVATE) }

    @Before
    fun start() = signIn()

    /** The B2B tabs as the start opens them, on the "mine" tab once home is built. */
    private fun mine(): Pair<B2bNavigationActivity, View> {
        val nav = openB2b().get()
        nav.findViewById<View>(R.id.b2b_navigation_user).performClick()
        // The wait is on visibility, not just on the fragment existing, because visibility is what
        // shows the switch to the mine tab has finished.
        waitUntil { fragment<B2BMineFragment>(nav)?.isVisible == true }
        return nav to fragment<B2BMineFragment>(nav)!!.requireView()
    }

    /**
     * Returns null when no fragment has that tag. A fragment of another type throws at the cast.
     */
    private inline fun <reified T> fragment(nav: B2bNavigationActivity) =
        nav.supportFragmentManager.findFragmentByTag(T::class.java.name) as T?

    private fun tap(root: View, id: Int): Intent {
        // Returns the intent the tap started, and fails if the tap started none.
        root.findViewById<View>(id).performClick()
        return nextStarted()!!
    }

    @Test
    fun mineShowsTheProfileAndOpensOrdersPagesAndHostScreens() {
        val (_, mine) = mine()
        assertEquals(listOf(GlobalDefines.nickName, "一号批发", "个人"),
            listOf(R.id.b2b_mine_nickName, R.id.b2b_mine_com_name, R.id.b2b_mine_identity_name).map { text(mine, it) })
        // The distribution icon is hidden for the default company. The last test shows it for C02.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.b2b_fxk_img).visibility)

        // Icon order matches tab index, from all orders at 0 to the fourth icon at 3, so the
        // launched order list must select that tab.
        listOf(R.id.b2b_order_all, R.id.b2b_order_dfk, R.id.b2b_order_dfh, R.id.b2b_order_dsh).forEachIndexed { tab, icon ->
            val orders = tap(mine, icon)
            assertEquals(OrderGeneral2Activity::class.java.name, orders.component!!.className)
            val list = launch<OrderGeneral2Activity>(orders)
            assertEquals(tab, list.findViewById<TabLayout>(R.id.tabLayout).selectedTabPosition)
        }

        val pages = listOf(R.id.b2b_mine_yhxy_layout, R.id.b2b_mine_ysxy_layout, R.id.b2b_profilelayout).map { tap(mine, it) }
        assertEquals(listOf("用户协议", "隐私政策", "个人信息"), pages.map { it.getStringExtra("title") })
        val profile = launch<CommonTextActivity>(pages[2])
        assertEquals("个人信息", text(profile.window.decorView, R.id.b2b_title))
        val url = shadowOf(profile.findViewById<WebView>(R.id.fullWebView)).lastLoadedUrl
        // The profile page's URL must carry the token without its "Bearer " prefix. The URL serves
        // as the failure message.
        assertTrue(url, url.contains("type=profile&token=${GlobalDefines.token!!.removePrefix("Bearer ")}&"))

        // Both screens come from the host app. The intents use actions that the package manager
        // must resolve to these class names.
        for ((id, action, screen) in listOf(
            Triple(R.id.b2b_mine_set_layout, "com.peldevia.zhfx.setting", "com.peldevia.tzsmart.activity.secondary.SettingActivity"),
            Triple(R.id.b2b_mine_bg_layout, "com.peldevia.zhfx.rechangebg", "com.peldevia.tzsmart.activity.secondary.RechangeBgActivity"))) {
            val intent = tap(mine, id)
            assertEquals(action, intent.action)
            assertEquals(screen, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        }
    }

    @Test
    fun switchingCompanySavesItAndRebuildsHome() {
        val (nav, mine) = mine()
        val home = fragment<B2BPlatformHomeFragment>(nav)
        mine.findViewById<View>(R.id.b2b_mine_com_layout).performClick()
        waitUntil { fragment<B2BComFragment>(nav)?.isVisible == true }
        val com = fragment<B2BComFragment>(nav)!!.requireView()
        // Row 1 is the second company, and the confirm image applies the choice.
        row(com.findViewById(R.id.comListView), 1).performClick()
        com.findViewById<View>(R.id.loginComImgView).performClick()
        waitUntil { fragment<B2BPlatformHomeFragment>(nav)?.isVisible == true }

        // A different home instance shows that home was rebuilt, not reused.
        assertNotSame(home, fragment<B2BPlatformHomeFragment>(nav))
        assertEquals("C02", prefs.getString(GlobalDefines.personId + "comId", ""))
        assertEquals("鲜果供应链", JSONObject.parseObject(prefs.getString(GlobalDefines.personId + "comInfo", "")).getString("comNameZh"))
        nav.findViewById<View>(R.id.b2b_navigation_user).performClick()
        waitUntil { fragment<B2BMineFragment>(nav)?.isVisible == true }
        // The mine view read before the switch shows the new company name after returning to the
        // tab.
        assertEquals("鲜果供应链", text(mine, R.id.b2b_mine_com_name))
    }

    @Test
    fun identityIsSavedWhereTheTabsReadIt() {
        val (_, mine) = mine()
        val identity = launch<IdentityActivity>(tap(mine, R.id.b2b_mine_identity_layout))
        row(identity.findViewById(R.id.comListView), 1).performClick()
        identity.findViewById<View>(R.id.loginComImgView).performClick()
        // Confirming finishes the identity screen at once.
        assertTrue(identity.isFinishing)
        assertEquals("CU2001", JSONObject.parseObject(prefs.getString(GlobalDefines.personId + "identity", "")).getString("cusComId"))

        // The in-memory identity is reset, so reopening the tabs must restore CU2001 from the
        // preferences.
        GlobalDefines.identity = B2bIdentity()
        val (_, again) = mine()
        assertEquals("CU2001", GlobalDefines.identity.cusComId)
        assertEquals("示范超市", text(again, R.id.b2b_mine_identity_name))
    }

    /** Status "0" opens the application form; a form the server refuses stays; once applied, the result screen. */
    @Test
    fun distributionStatusOpensTheFormOrTheResult() {
        // commit writes synchronously, so the tabs opened next read C02 and its comInfo. With that
        // company, the distribution icon shows.
        prefs.edit().putString(GlobalDefines.personId + "comId", "C02").putString(GlobalDefines.personId + "comInfo",
            """{"comId":"C02","comNameZh":"鲜果供应链","cusPersonType":"S","cusGroupType":"QY"}""").commit()
        val (_, mine) = mine()
        val icon = mine.findViewById<View>(R.id.b2b_fxk_img)
        assertEquals(View.VISIBLE, icon.visibility)

        icon.performClick()
        val form = launch<FxkApplyActivity>(awaitStarted().also { assertEquals(FxkApplyActivity::class.java.name, it.component!!.className) })
        // Submitting the empty form is refused: a failure toast appears and no new screen starts.
        form.findViewById<Button>(R.id.b2b_fxk_sumit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast()?.toString() == "申请失败" }
        assertNull(nextStarted())

        form.findViewById<EditText>(R.id.b2b_fxk_personname).setText("张三")
        form.findViewById<EditText>(R.id.b2b_fxk_mobile).setText("13800000001")
        form.findViewById<EditText>(R.id.b2b_fxk_id).setText("31010119900101001X")
        form.findViewById<Button>(R.id.b2b_fxk_sumit).performClick()
        // With a name, a mobile number and an ID number, the application goes through. The result
        // screen opens with status "2".
        val applied = awaitStarted()
        assertEquals(FxkResultActivity::class.java.name to "2", applied.component!!.className to applied.getStringExtra("status"))
        assertEquals("申请已提交，请等待审核", text(launch<FxkResultActivity>(applied).window.decorView, R.id.resultText))

        // A second tap finds the pending application and opens the result with status "1". Its
        // text starts with the applicant's name.
        icon.performClick()
        val result = awaitStarted()
        assertEquals(FxkResultActivity::class.java.name to "1", result.component!!.className to result.getStringExtra("status"))
        assertTrue(text(launch<FxkResultActivity>(result).window.decorView, R.id.resultText).startsWith("审核中：张三"))
    }
}
