/*
 * Robolectric tests of what MainActivity does on launch: the first-run consent dialog, the update
 * check against the server named by the tz.server system property, and the route on to
 * ZHFXLoginActivity or, with a saved token, to B2bNavigationActivity. Each test writes preferences
 * through SpUtils, launches MainActivity, then reads the outcome from the latest dialog, the store
 * and nextStarted(). The update tests build their own server with newRelease and stop it in a
 * finally block, so a failing assertion does not leave it running.
 */
package com.peldevia.tzsmart.activity

import android.app.Application
import android.widget.Button
import cn.daldano.mobile.b2b.activity.B2bNavigationActivity
import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.evlerex.mobile.common.service.GlobalDefines
import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.dialog.UserDialog
import com.peldevia.tzsmart.utils.SpUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer
import testsupport.StandIn
import testsupport.freshPrefs
import testsupport.launch
import testsupport.nextStarted
import testsupport.signIn
import testsupport.waitForLoading
import testsupport.waitUntil
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use calls SpUtils.getInstance(app) again instead of keeping one instance
     * in a field.
     */
    private val sp get() = SpUtils.getInstance(app)

    @Before
    fun fresh() {
        // Runs before each test, so every test starts after StandIn.server() and with the store
        // reset by freshPrefs().
        StandIn.server()
        freshPrefs()
    }

    /** A stand-in server whose update feed offers version 2 with the given forceUpdate, as the tz.server. */
    private fun newRelease(force: String): StandInServer {
        // The lazy .*? with DOT_MATCHES_ALL replaces the first "updates": [ ... ] block, across
        // lines and up to its first ], with a single entry of versionCode 2 and forceUpdate set to
        // force; if the pattern finds nothing the text is left as it was.
        val data = File("stubs/server/data.json").readText().replace(Regex("\"updates\": \\[.*?]", RegexOption.DOT_MATCHES_ALL),
            """"updates": [{"type": "zhfx", "info": {"versionCode": "2", "versionName": "1.1.0", "description": "新版本",
               "downloadUrl": "https://cdn.vendor.example/website/appsource/zhfx-1.1.0.apk", "forceUpdate": "$force"}}]""")
        // The edited JSON goes to a temp file removed when the JVM exits, so the stub under
        // stubs/server stays untouched.
        val file = File.createTempFile("data", ".json").apply { writeText(data); deleteOnExit() }
        // standin.data is set only around StandInServer.start(0) and cleared once it returns, so
        // it does not stay set for later starts; tz.server then points the app at this server's
        // baseUrl.
        System.setProperty("standin.data", file.path)
        return StandInServer.start(0).also { System.clearProperty("standin.data"); System.setProperty("tz.server", it.baseUrl()) }
    }

    private fun dialog(): MaterialDialog {
        // Polls because the offer need not be showing yet when launch returns.
        waitUntil { ShadowDialog.getLatestDialog() is MaterialDialog }
        return ShadowDialog.getLatestDialog() as MaterialDialog
    }

    @Test
    fun firstRunConsentThenLogin() {
        val main = launch<MainActivity>()
        (ShadowDialog.getLatestDialog() as UserDialog).findViewById<Button>(R.id.yesButton).performClick()
        // The default true comes back only if the key was never written, so false proves that
        // accepting saved it.
        assertEquals(false, sp.getSharedPreference("isFirstUse", true))
        waitUntil { main.isFinishing }
        assertEquals(ZHFXLoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun refusingConsentCloses() {
        val main = launch<MainActivity>()
        (ShadowDialog.getLatestDialog() as UserDialog).findViewById<Button>(R.id.noButton).performClick()
        // Refusing finishes at once, leaves isFirstUse unwritten and starts nothing.
        assertTrue(main.isFinishing)
        assertEquals(true, sp.getSharedPreference("isFirstUse", true))
        assertNull(nextStarted())
    }

    @Test
    fun newerVersionOffersDownloadOrLater() {
        // With consent already given, the first dialog is the update offer, not UserDialog.
        sp.put("isFirstUse", false)
        val server = newRelease("N")
        try {
            launch<MainActivity>()
            val offer = dialog()
            // With forceUpdate "N" the negative button reads "暂不更新".
            assertEquals("暂不更新", offer.getActionButton(DialogAction.NEGATIVE).text)
            offer.getActionButton(DialogAction.POSITIVE).performClick()
            // The file name is the offered versionName plus .apk; waitUntil holds until bytes
            // arrive, and the versionCode 2 text shows they came from newRelease's server.
            val apk = File(app.filesDir, "1.1.0.apk")
            waitUntil { apk.length() > 0 }
            assertTrue(apk.readText().contains("\"versionCode\":\"2\""))
            assertNull(nextStarted())

            // A second launch offers again; the negative button then moves on to the login screen.
            val main = launch<MainActivity>()
            dialog().getActionButton(DialogAction.NEGATIVE).performClick()
            waitUntil { main.isFinishing }
            assertEquals(ZHFXLoginActivity::class.java.name, nextStarted()!!.component!!.className)
        } finally {
            server.stop()
        }
    }

    @Test
    fun forcedUpdateLeavesOnlyExit() {
        sp.put("isFirstUse", false)
        val server = newRelease("Y")
        try {
            val main = launch<MainActivity>()
            val offer = dialog()
            // With forceUpdate "Y" the negative button becomes "退出应用" and pressing it finishes
            // with nothing started.
            assertEquals("退出应用", offer.getActionButton(DialogAction.NEGATIVE).text)
            offer.getActionButton(DialogAction.NEGATIVE).performClick()
            assertTrue(main.isFinishing)
            assertNull(nextStarted())
        } finally {
            server.stop()
        }
    }

    @Test
    fun anUnreachableUpdateFeedStillOpensTheLogin() {
        sp.put("isFirstUse", false)
        // Starts a server only to learn a base URL, then stops it, leaving tz.server pointing
        // where nothing answers.
        StandInServer.start(0).also { System.setProperty("tz.server", it.baseUrl()) }.stop()
        val main = launch<MainActivity>()
        waitUntil { main.isFinishing }
        assertEquals(ZHFXLoginActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun savedTokenOpensB2bWithTheSavedUser() {
        signIn()
        sp.put("isFirstUse", false)
        sp.put("bg", """{"bgId":"6","bgName":"入货","bgNo":"2"}""")
        val main = launch<MainActivity>()
        waitUntil { main.isFinishing }
        val next = nextStarted()!!
        assertEquals(B2bNavigationActivity::class.java.name, next.component!!.className)
        // The token extra must equal the one signIn saved; GlobalDefines gets the nickName and a
        // bg whose bgName matches the bg JSON written above.
        assertEquals(sp.getSharedPreference("token", ""), next.getStringExtra("token"))
        assertEquals("P1001", next.getStringExtra("user"))
        assertEquals("演示用户", GlobalDefines.nickName)
        assertEquals("入货", GlobalDefines.bg!!.bgName)
    }
}
