/*
 * Tests the newer login screen, ZHFXLoginActivity, and the pages it leads to. Before each test,
 * fresh() sets up the server, empties the preferences and logs TUIKit out. A successful login
 * stores token, taskToken, userInfo and imSupportFlag, logs into IM only when that flag allows,
 * and opens ChangeBgActivity. There a picked background is saved both to preferences and to
 * GlobalDefines.bg before B2bNavigationActivity opens.
 */
package com.peldevia.tzsmart.activity

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import cn.daldano.mobile.b2b.activity.secondary.CommonTextActivity
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.GlobalDefines
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.activity.secondary.ChangeBgActivity
import com.peldevia.tzsmart.dialog.ToastDialog
import com.peldevia.tzsmart.utils.SpUtils
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.imsdk.v2.V2TIMManager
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
import testsupport.StandIn
import testsupport.freshPrefs
import testsupport.kitQuiet
import testsupport.launch
import testsupport.logIn
import testsupport.logInAt
import testsupport.nextStarted
import testsupport.row
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, not a lazy value: each use calls SpUtils.getInstance(app) again.
     */
    private val sp get() = SpUtils.getInstance(app)

    @Before
    fun fresh() {
        StandIn.server()
        freshPrefs()
        // Logging out through TUIKit gives every test an IM login that starts empty, so the
        // loginUser checks reflect only this test's sign-in.
        TUIKit.logout(kitQuiet)
    }

    @Test
    fun signInSavesTheSessionAndOpensTheBackgroundPicker() {
        val login = launch<ZHFXLoginActivity>().logIn("demo", "demo123")
        // Both conditions are awaited because taskToken can land after the screen finishes.
        waitUntil { login.isFinishing && sp.getSharedPreference("taskToken", "") != "" }
        assertEquals(ChangeBgActivity::class.java.name, nextStarted()!!.component!!.className)
        assertTrue((sp.getSharedPreference("token", "") as String).startsWith("Bearer "))
        // userInfo is stored as JSON; its personId, P1001, is also the IM user.
        assertEquals("P1001", JSONObject.parseObject(sp.getSharedPreference("userInfo", "") as String).getString("personId"))
        assertEquals("P1001", V2TIMManager.getInstance().loginUser)
        assertEquals(true, sp.getSharedPreference("imSupportFlag", false))
    }

    @Test
    fun userWithoutImGoesOnWithoutImSignIn() {
        // manager's account has IM turned off, so the flag is saved as false and no IM login
        // happens.
        assertEquals(ChangeBgActivity::class.java.name, logInAt(user = "manager", password = "manager123").component!!.className)
        assertEquals(false, sp.getSharedPreference("imSupportFlag", true))
        assertNull(V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun userOfAnotherBackgroundSignsInToo() {
        // cashier has only background 6; the login asks the account info for background 5 whoever signs in.
        assertEquals(ChangeBgActivity::class.java.name, logInAt(user = "cashier", password = "cashier123").component!!.className)
        // The stored userInfo belongs to the account that signed in, P1003, even though that
        // account has only background 6.
        assertEquals("P1003", JSONObject.parseObject(sp.getSharedPreference("userInfo", "") as String).getString("personId"))
    }

    @Test
    fun emptyFieldOrWrongPasswordStays() {
        val login = launch<ZHFXLoginActivity>().logIn("demo", "")
        waitUntil { true }
        // An empty password is refused before any request, so no dialog of any kind is shown.
        assertTrue(ShadowDialog.getShownDialogs().isEmpty())

        login.findViewById<EditText>(R.id.passwordTextView).setText("wrong")
        login.findViewById<View>(R.id.loginBtn).performClick()
        // The failure shows a ToastDialog with a title and the server's reason. The screen stays,
        // nothing is started and no token is saved.
        waitUntil { ShadowDialog.getLatestDialog() is ToastDialog }
        val failed = ShadowDialog.getLatestDialog()
        assertEquals("登陆失败", failed.findViewById<TextView>(R.id.titleTextView).text)
        assertEquals("用户名或密码错误", failed.findViewById<TextView>(R.id.contentTextView).text)
        assertFalse(login.isFinishing)
        assertNull(nextStarted())
        assertEquals("", sp.getSharedPreference("token", ""))
    }

    @Test
    fun forgotPasswordAndRegisterOpenTheirPages() {
        val login = launch<ZHFXLoginActivity>()
        // Each link is clicked in turn and the intent it starts is collected, so pages[1] is the
        // register page.
        val pages = listOf(R.id.forgetPasswordText, R.id.registerText).map {
            login.findViewById<View>(it).performClick()
            nextStarted()!!
        }
        // Both links open the same CommonTextActivity and differ only in their title and url
        // extras.
        assertEquals(listOf(CommonTextActivity::class.java.name), pages.map { it.component!!.className }.distinct())
        assertEquals(listOf("忘记密码", "新用户注册"), pages.map { it.getStringExtra("title") })
        assertTrue(pages[1].getStringExtra("url")!!.contains("type=register"))
    }

    @Test
    fun pickedBackgroundIsSavedAndOpensB2b() {
        signIn()
        val picker = launch<ChangeBgActivity>(Intent(app, ChangeBgActivity::class.java))
        val list = picker.findViewById<RecyclerView>(R.id.beListView)
        // Row 1 is background 6, the second one the server returns for demo.
        assertEquals("入货", row(list, 1).findViewById<TextView>(com.peldevia.zhfx.R.id.bgNameTextView).text)
        row(list, 1).performClick()
        picker.findViewById<View>(R.id.loginBgImgView).performClick()
        val next = nextStarted()!!
        assertEquals(B2bNavigationActivity::class.java.name, next.component!!.className)
        // The B2B screen receives the person ID, not the username.
        assertEquals("P1001", next.getStringExtra("user"))
        assertEquals("6", JSONObject.parseObject(sp.getSharedPreference("bg", "") as String).getString("bgId"))
        // The pick is also set in memory on GlobalDefines.bg, not only in the preferences.
        assertEquals("入货", GlobalDefines.bg!!.bgName)
        assertTrue(picker.isFinishing)
    }
}
