/*
 * Tests the older login flow and the screens around it. Before each test, start() sets up the
 * server and empties both preference stores and the IM login. Tests then seed saved accounts with
 * saveUsers(), optionally fake a fingerprint sensor, and drive LoginActivity, FingerValidActivity,
 * BgActivity, SetBgActivity and SettingActivity. Results are checked through the saved preferences
 * (token, userList, bg, bgList), the V2TIM login user, shown dialogs and the intents each screen
 * starts.
 */
package com.peldevia.tzsmart.activity

import android.Manifest
import android.app.Dialog
import android.app.KeyguardManager
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.fingerprint.FingerprintManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evlerex.mobile.common.service.model.bg.BgItem
import com.google.gson.Gson
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.bo.user.User
import com.peldevia.tzsmart.bo.user.UserInfo
import com.peldevia.tzsmart.bo.user.UserList
import com.peldevia.tzsmart.utils.SpUtils
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowFingerprintManager
import testsupport.StandIn
import testsupport.awaitStarted
import testsupport.freshPrefs
import testsupport.imQuiet
import testsupport.launch
import testsupport.nextStarted
import testsupport.row
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil

/** The legacy login cluster: login with saved accounts, fingerprint enrol and login, backgrounds, settings. */
@RunWith(RobolectricTestRunner::class)
class LegacyLoginJobsTest {
    /**
     * Runs after every test so that no pending loading outlives it.
     */
    @After
    fun finishLoading() = waitForLoading()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * It is lazy so the preference instance is created only on first use, inside the running test.
     */
    private val sp by lazy { SpUtils.getInstance(app) }
    /**
     * The two background fixtures used by the background tests. bg6 carries bgId "6" and the name
     * the background list shows at row 1.
     */
    private val bg5 = BgItem().apply { bgId = "5"; bgCode = "OUT"; bgName = "出货"; knownAs = "批发出货"; bgNo = "0" }
    private val bg6 = BgItem().apply { bgId = "6"; bgCode = "IN"; bgName = "入货"; knownAs = "门店进货"; bgNo = "2" }

    @Before
    fun start() {
        // Order matters: the server is set up and both preference stores (the app's SpUtils and
        // the common module's) are cleared before the IM logout. Each test thus starts with no
        // token, no saved accounts and no IM user.
        StandIn.server()
        freshPrefs()
        com.evlerex.mobile.common.util.SpUtils.getInstance(app)!!.clear()
        V2TIMManager.getInstance().logout(imQuiet)
    }

    /**
     * A missing key reads as the empty string, so the token checks can compare against "".
     */
    private fun pref(key: String) = sp.getSharedPreference(key, "") as String

    private fun users(): UserList = Gson().fromJson(pref("userList"), UserList::class.java)

    /** The saved accounts as LoginActivity keeps them; the current one is the first. */
    private fun saveUsers(vararg users: User) = sp.put("userList", Gson().toJson(UserList().apply {
        // usernames keeps the order given, which is the drop-down order asserted below. A repeated
        // username is listed twice but stored once in the map.
        users.forEach { usernames.add(it.username); this.users[it.username] = it }
        // Taking users[0] means saveUsers needs at least one user; with none it throws.
        currentUsername = users[0].username
    }))

    /**
     * Fakes a device that passes each fingerprint precondition: secure keyguard, USE_FINGERPRINT
     * granted, fingerprint feature present, hardware detected and one enrolled fingerprint.
     */
    private fun fingerprintSensor() {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true)
        sensor().setIsHardwareDetected(true)
        sensor().setDefaultFingerprints(1)
    }

    /**
     * Extracted each time from the system FingerprintManager, so changes made through it reach the
     * same service the app queries.
     */
    private fun sensor() = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))

    /**
     * Returns the screen right after the login tap, so callers can check what it shows or starts.
     */
    private fun login(user: String, password: String): LoginActivity {
        val login = launch<LoginActivity>()
        login.findViewById<EditText>(R.id.usernameTextView).setText(user)
        login.findViewById<EditText>(R.id.passwordTextView).setText(password)
        login.findViewById<View>(R.id.loginImgView).performClick()
        return login
    }

    private fun dialog(): Dialog {
        // Waits until the most recent dialog is showing, because dialogs appear only after the
        // asynchronous login or check completes.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun loginKeepsTheAccountAndGoesOnToPickABackground() {
        login("demo", "demo123")
        assertEquals(BgActivity::class.java.name, awaitStarted().component!!.className)
        // taskToken is saved after BgActivity is started, so it is waited for before the stored
        // session is checked.
        waitUntil { pref("taskToken").isNotEmpty() }
        assertEquals(listOf("demo"), users().usernames)
        assertEquals("demo", users().currentUsername)
        assertTrue(pref("token").startsWith("Bearer "))
        assertEquals("演示用户", Gson().fromJson(pref("userInfo"), UserInfo::class.java).nickname)
        assertEquals(true, sp.getSharedPreference("imSupportFlag", false))
        // The IM user is the person ID P1001, not the username demo.
        assertEquals("P1001", V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun loginWithAWrongPasswordShowsTheServersReasonAndStays() {
        val login = login("demo", "wrong")
        // The dialog body shows the reason string returned by the server.
        assertEquals("用户名或密码错误", dialog().text(R.id.contentTextView))
        assertFalse(login.isFinishing)
        assertEquals("", pref("token"))
    }

    @Test
    fun loginOffersFingerprintLoginWhereASensorIsEnrolled() {
        fingerprintSensor()
        login("demo", "demo123")
        val offer = dialog()
        assertEquals("是否开启指纹识别", offer.text(R.id.contentTextView))
        offer.findViewById<Button>(R.id.yesButton).performClick()
        val enrol = awaitStarted()
        assertEquals(FingerValidActivity::class.java.name, enrol.component!!.className)
        // loginFlag false marks enrol mode, which carries the password; the drop-down path at 359
        // opens the same screen with loginFlag true to log in.
        assertEquals(listOf("demo", "demo123", false),
            listOf(enrol.getStringExtra("username"), enrol.getStringExtra("password"), enrol.getBooleanExtra("loginFlag", true)))
    }

    @Test
    fun savedAccountsDropDownFillsTheNameOffersFingerprintAndForgets() {
        // Only demo has fingerprint login on, so picking it starts FingerValidActivity while
        // picking manager starts nothing.
        saveUsers(User("demo").apply { supportfinger = true }, User("manager"))
        val login = launch<LoginActivity>()
        val name = login.findViewById<EditText>(R.id.usernameTextView)
        fun open(): RecyclerView {
            val t = SystemClock.uptimeMillis()
            // A single ACTION_UP at x = width - 1, y = 1 hits the field's right edge, which opens
            // the popup of saved accounts.
            name.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, name.width - 1f, 1f, 0))
            return login.popupWindow!!.contentView.findViewById(R.id.userListView)
        }
        val list = open()
        assertEquals(listOf("demo", "manager"), (0..1).map { row(list, it).findViewById<TextView>(R.id.userNameTextView).text.toString() })

        row(list, 1).findViewById<View>(R.id.userNameTextView).performClick()
        assertEquals("manager", name.text.toString())
        assertNull(nextStarted())

        // The drop-down is reopened before each pick, and rows are read from the newly opened
        // list.
        row(open(), 0).findViewById<View>(R.id.userNameTextView).performClick()
        assertEquals("demo", name.text.toString())
        val finger = nextStarted()!!
        assertEquals(FingerValidActivity::class.java.name, finger.component!!.className)
        assertEquals("demo", finger.getStringExtra("username"))
        assertTrue(finger.getBooleanExtra("loginFlag", false))

        // Row 1 is manager; its delete view removes it from the saved userList, leaving only demo.
        row(open(), 1).findViewById<View>(R.id.delView).performClick()
        assertEquals(listOf("demo"), users().usernames)
    }

    @Test
    fun fingerprintEnrolKeepsThePasswordAndFingerprintLoginSignsInWithIt() {
        fingerprintSensor()
        signIn()
        saveUsers(User("demo"))
        // In enrol mode a successful scan stores the password encrypted under keys built from the
        // username (demopwdEncode and demoiv). It then continues as a fresh login, which goes to
        // BgActivity while no background is saved.
        launch<FingerValidActivity>(Intent(app, FingerValidActivity::class.java)
            .putExtra("username", "demo").putExtra("password", "demo123").putExtra("loginFlag", false))
        sensor().authenticationSucceeds()
        assertEquals(BgActivity::class.java.name, awaitStarted().component!!.className)
        assertTrue(users().users["demo"]!!.supportfinger)
        assertTrue(pref("demopwdEncode").isNotEmpty() && pref("demoiv").isNotEmpty())
        waitUntil { V2TIMManager.getInstance().loginUser == "P1001" }
        // Drains every queued started intent so the later awaitStarted sees only what the
        // fingerprint login starts.
        while (nextStarted() != null) Unit

        // Logging out of IM and keeping the old token let the assertions below prove that the
        // fingerprint login signed in again.
        V2TIMManager.getInstance().logout(imQuiet)
        val oldToken = pref("token")
        // Giving demo a saved background (bg6) makes the fingerprint login skip the picker and
        // open NavigationActivity directly.
        sp.put("userList", Gson().toJson(users().apply { this.users["demo"]!!.bg = bg6 }))
        launch<FingerValidActivity>(Intent(app, FingerValidActivity::class.java)
            .putExtra("username", "demo").putExtra("loginFlag", true))
        sensor().authenticationSucceeds()
        assertEquals(NavigationActivity::class.java.name, awaitStarted().component!!.className)
        assertNotEquals(oldToken, pref("token"))
        // The bg preference is filled from the account's saved background.
        assertEquals("6", Gson().fromJson(pref("bg"), BgItem::class.java).bgId)
        assertEquals("P1001", V2TIMManager.getInstance().loginUser)
    }

    @Test
    fun bgListsTheUsersBackgroundsAndKeepsThePick() {
        signIn()
        saveUsers(User("demo"))
        val bgs = launch<BgActivity>()
        val list = bgs.findViewById<RecyclerView>(R.id.beListView)
        // Row 1 is the second background the server returns for demo, with bgId "6".
        assertEquals("入货", row(list, 1).findViewById<TextView>(com.peldevia.zhfx.R.id.bgNameTextView).text.toString())
        row(list, 1).performClick()
        // The row tap only selects; the login button saves the choice and moves on.
        bgs.findViewById<View>(R.id.loginBgImgView).performClick()

        assertEquals(NavigationActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("6", Gson().fromJson(pref("bg"), BgItem::class.java).bgId)
        assertEquals("6", users().users["demo"]!!.bg!!.bgId)
        // bgList keeps every background the server returned, two here.
        assertEquals(2, Gson().fromJson(pref("bgList"), Array<BgItem>::class.java).size)
    }

    @Test
    fun setBgSavesAnotherBackgroundAndLogsOut() {
        signIn()
        saveUsers(User("demo").apply { bg = bg5 })
        // bgList order puts bg5 at row 0 and bg6 at row 1, and bg5 is also the current bg.
        sp.put("bgList", Gson().toJson(listOf(bg5, bg6)))
        sp.put("bg", Gson().toJson(bg5))
        val set = launch<SetBgActivity>()
        val list = set.findViewById<RecyclerView>(R.id.setBgListView)
        // Picking the background already in use and confirming starts nothing.
        row(list, 0).performClick()
        set.findViewById<View>(R.id.button).performClick()
        assertNull(nextStarted())

        row(list, 1).performClick()
        set.findViewById<View>(R.id.button).performClick()
        // A different pick saves it, clears the token and returns to login with changeBgFlag set.
        val login = nextStarted()!!
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertTrue(login.getBooleanExtra("changeBgFlag", false))
        assertEquals("6", Gson().fromJson(pref("bg"), BgItem::class.java).bgId)
        assertEquals("6", users().users["demo"]!!.bg!!.bgId)
        assertEquals("", pref("token"))
    }

    @Test
    fun settingLogsOutOfTheAppAndIm() {
        signIn()
        saveUsers(User("demo"))
        V2TIMManager.getInstance().login("P1001", "sig", imQuiet)
        val setting = launch<SettingActivity>()
        setting.findViewById<View>(R.id.logoutOption).performClick()
        // Logout asks for confirmation first. Only the yes button starts LoginActivity, clears the
        // token and logs out of IM.
        dialog().findViewById<Button>(R.id.yesButton).performClick()

        assertEquals(LoginActivity::class.java.name, nextStarted()!!.component!!.className)
        assertEquals("", pref("token"))
        assertEquals(V2TIMManager.V2TIM_STATUS_LOGOUT, V2TIMManager.getInstance().loginStatus)
        assertTrue(setting.isFinishing)
    }

    @Test
    fun settingFingerSwitchTurnsFingerprintLoginOffAndNeedsASensorToTurnOn() {
        fingerprintSensor()
        saveUsers(User("demo").apply { supportfinger = true })
        val setting = launch<SettingActivity>()
        val switch = setting.findViewById<Switch>(R.id.fingerSwitch)
        // The switch starts on because demo's saved account has supportfinger true.
        assertTrue(switch.isChecked)

        switch.performClick()
        // Turning it off asks for confirmation, and the yes button clears supportfinger in the
        // saved account.
        dialog().findViewById<Button>(R.id.yesButton).performClick()
        assertFalse(users().users["demo"]!!.supportfinger)

        // With the hardware no longer detected, turning it back on shows the unsupported-device
        // dialog and the switch stays off.
        sensor().setIsHardwareDetected(false)
        switch.performClick()
        assertEquals("当前设备不支持指纹登陆", dialog().text(R.id.contentTextView))
        assertFalse(switch.isChecked)
    }

    @Test
    fun missionInfoKeepsItsFrameClearOfTheStatusBar() {
        val info = launch<MissionInfoActivity>()
        val frame = info.findViewById<FrameLayout>(R.id.missionInfoFrameView)
        val bar = info.resources.getDimensionPixelSize(info.resources.getIdentifier("status_bar_height", "dimen", "android"))
        // The frame's top padding is the system status_bar_height dimension plus 10 pixels.
        assertEquals(bar + 10, frame.paddingTop)
    }
}
