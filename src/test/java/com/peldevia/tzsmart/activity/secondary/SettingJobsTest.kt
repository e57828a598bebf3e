/*
 * Robolectric tests of the settings screens reached by the actions com.peldevia.zhfx.setting and
 * com.peldevia.zhfx.rechangebg: logout, change password, account deactivation and background
 * change. signedIn runs before each test, resetting the store, signing in, logging TUIKit in as
 * P1001 and marking consent given, so every test begins signed in. Tests click views and dialog
 * buttons, then check nextStarted(), the SpUtils store, the separate "login" preferences file and
 * V2TIMManager's login user. pickBackground and savedBg tie the background picker to the "bg"
 * preference.
 */
package com.peldevia.tzsmart.activity.secondary

import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.secondary.CommonTextActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.MainActivity
import com.peldevia.tzsmart.activity.ZHFXLoginActivity
import com.peldevia.tzsmart.utils.SpUtils
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.qcloud.tim.uikit.TUIKit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import testsupport.awaitStarted
import testsupport.freshPrefs
import testsupport.kitQuiet
import testsupport.launch
import testsupport.launchResolved
import testsupport.logIn
import testsupport.logInAt
import testsupport.nextStarted
import testsupport.row
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class SettingJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private val app: Application = RuntimeEnvironment.getApplication()
    private val sp get() = SpUtils.getInstance(app)

    @Before
    fun signedIn() {
        freshPrefs()
        signIn()
        // TUIKit is logged in so the logout test can show that V2TIMManager's loginUser is
        // cleared.
        TUIKit.login("P1001", "sig", kitQuiet)
        sp.put("isFirstUse", false)
    }

    /**
     * Presses the positive button of the latest dialog and returns it; a latest dialog that is not
     * a MaterialDialog fails the cast.
     */
    private fun confirm(): MaterialDialog =
        (ShadowDialog.getLatestDialog() as MaterialDialog).also { it.getActionButton(DialogAction.POSITIVE).performClick() }

    /** Picks the background at [position] on the picker that [intent] opens: the screen it opens next. */
    private fun pickBackground(intent: Intent, position: Int): Intent {
        val picker = launch<ChangeBgActivity>(intent)
        // Taps row position of beListView, then loginBgImgView carries on; nextStarted()!! fails
        // the test if nothing was started.
        row(picker.findViewById(R.id.beListView), position).performClick()
        picker.findViewById<View>(R.id.loginBgImgView).performClick()
        return nextStarted()!!
    }

    /**
     * Expects bg to hold JSON and returns its bgName.
     */
    private fun savedBg() = JSONObject.parseObject(sp.getSharedPreference("bg", "") as String).getString("bgName")

    @Test
    fun logoutClearsTheTokenAndSigningInAgainLandsOnB2b() {
        // Signs in through the picker choosing row 0, so a token exists before settings opens.
        pickBackground(logInAt(), 0)
        // commit writes synchronously, so the token is in the "login" file before logout, which
        // must remove it.
        app.getSharedPreferences("login", Context.MODE_PRIVATE).edit().putString("token", GlobalDefines.token).commit()
        val settings = launchResolved<SettingActivity>(Intent("com.peldevia.zhfx.setting"))
        settings.findViewById<View>(R.id.b2b_setting_logout_layout).performClick()
        // Confirming logout must start the login screen, finish settings, blank the SpUtils token,
        // drop the "login" token and log out of V2TIM.
        confirm()
        assertEquals(ZHFXLoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue(settings.isFinishing)
        assertEquals("", sp.getSharedPreference("token", ""))
        assertNull(app.getSharedPreferences("login", Context.MODE_PRIVATE).getString("token", null))
        assertNull(V2TIMManager.getInstance().loginUser)

        // With no token MainActivity goes to login; signing in again with row 1 reaches B2b,
        // records demo as currentUsername and saves "入货" as bg.
        val main = launch<MainActivity>()
        waitUntil { main.isFinishing }
        val b2b = pickBackground(logInAt(nextStarted()!!), 1)
        assertEquals(B2bNavigationActivity::class.java.name, b2b.component!!.className)
        assertEquals("demo", JSONObject.parseObject(sp.getSharedPreference("userList", "") as String).getString("currentUsername"))
        assertEquals("入货", savedBg())
    }

    @Test
    fun changePasswordOpensThePasswordPage() {
        launchResolved<SettingActivity>(Intent("com.peldevia.zhfx.setting")).findViewById<View>(R.id.b2b_setting_password_layout).performClick()
        val page = awaitStarted()
        assertEquals(CommonTextActivity::class.java.name, page.component!!.className)
        assertEquals("修改密码", page.getStringExtra("title"))
        // The url extra is expected to carry user=E1001, a different id from the P1001 used for
        // TUIKit.
        assertEquals("https://mobile.vendor.example/common/changePassword.html?user=E1001", page.getStringExtra("url"))
    }

    @Test
    fun deactivateLogsOutAndTheLoginThenRefuses() {
        launchResolved<SettingActivity>(Intent("com.peldevia.zhfx.setting")).findViewById<View>(R.id.b2b_zxzh_layout).performClick()
        confirm()
        // Deactivation records P1001 under yzx and blanks the token; logging in as demo afterwards
        // shows the refusal dialog and the login screen stays open.
        assertEquals("P1001", sp.getSharedPreference("yzx", ""))
        assertEquals("", sp.getSharedPreference("token", ""))
        val login = launch<ZHFXLoginActivity>(nextStarted()!!).logIn("demo", "demo123")
        assertEquals("账号不存在，请先注册", (ShadowDialog.getLatestDialog() as MaterialDialog).contentView!!.text.toString())
        assertFalse(login.isFinishing)
        sp.remove("yzx") // the store outlives this test (see freshPrefs): leave later tests able to log in
    }

    @Test
    fun changeBackgroundSignsInAgainAndLandsOnB2bWithIt() {
        pickBackground(logInAt(), 0)
        val screen = launchResolved<RechangeBgActivity>(Intent("com.peldevia.zhfx.rechangebg"))
        val list = screen.findViewById<RecyclerView>(R.id.setBgListView)
        // Row 0, the same index picked at sign-in, starts nothing when the button is pressed.
        row(list, 0).performClick()
        screen.findViewById<View>(R.id.button).performClick()
        assertNull(nextStarted())

        row(list, 1).performClick()
        screen.findViewById<View>(R.id.button).performClick()
        // Row 1 starts a re-login intent with changeBgFlag true, and the token is already blanked.
        val relogin = nextStarted()!!
        assertTrue(relogin.getBooleanExtra("changeBgFlag", false))
        assertEquals("", sp.getSharedPreference("token", ""))

        // Logging in from that intent reaches B2b with the new token, and the new bg is in both
        // the store and GlobalDefines.
        val b2b = logInAt(relogin)
        assertEquals(B2bNavigationActivity::class.java.name, b2b.component!!.className)
        assertEquals(sp.getSharedPreference("token", ""), b2b.getStringExtra("token"))
        assertEquals("入货", savedBg())
        assertEquals("入货", GlobalDefines.bg!!.bgName)
    }
}
