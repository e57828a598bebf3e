package com.peldevia.tzsmart

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lzy.okgo.OkGo
import com.peldevia.tzsmart.activity.MainActivity
import com.peldevia.tzsmart.activity.ZHFXLoginActivity
import com.peldevia.tzsmart.activity.secondary.ChangeBgActivity
import com.peldevia.tzsmart.dialog.UserDialog
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import testsupport.StandIn
import testsupport.logIn
import testsupport.nextStarted
import testsupport.row
import testsupport.waitUntil
import java.io.File
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The start (README "Start the app", skipped by the normal test run): starts the stand-in server and runs the app from
 * the manifest's launcher activity, following each activity it starts. For each screen it prints the visible texts
 * and writes a PNG of the window into the folder named by the system property start.dir. As a user it agrees to the
 * consent, signs in as demo/demo123, picks the first business background and ends on the B2B home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {
    private val app = RuntimeEnvironment.getApplication()
    private val out = File(System.getProperty("start.dir", "target/start")).apply { mkdirs() }

    @Test
    fun start() {
        Logger.getLogger("OkGo").level = Level.OFF
        StandIn.server()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        println("app ${app.javaClass.name}, launcher ${intent!!.component!!.className}, server ${System.getProperty("tz.server")}")
        var n = 0
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            settle()
            show(++n, activity)
            if (shadowOf(app).peekNextStartedActivity() == null && act(activity)) {
                waitUntil(30_000) { shadowOf(app).peekNextStartedActivity() != null }
            }
            intent = nextStarted()
        }
        println("ended on screen $n")
    }

    /** What a user does on [activity]; false where the walk ends. */
    private fun act(activity: Activity): Boolean {
        when (activity) {
            is MainActivity -> dialogs(activity).filterIsInstance<UserDialog>().single().findViewById<Button>(R.id.yesButton).performClick()
            is ZHFXLoginActivity -> activity.logIn("demo", "demo123")
            is ChangeBgActivity -> {
                row(activity.findViewById<RecyclerView>(R.id.beListView), 0).performClick()
                activity.findViewById<View>(R.id.loginBgImgView).performClick()
            }
            else -> return false
        }
        return true
    }

    /** Idles the main looper until no HTTP call has run for half a second. */
    private fun settle() {
        val dispatcher = OkGo.getInstance().okHttpClient.dispatcher()
        var quietSince = System.currentTimeMillis()
        waitUntil(30_000) {
            if (dispatcher.runningCallsCount() > 0) quietSince = System.currentTimeMillis()
            System.currentTimeMillis() - quietSince > 500
        }
    }

    private fun dialogs(activity: Activity): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.isShowing && (it.ownerActivity == null || it.ownerActivity == activity) }

    private fun show(n: Int, activity: Activity) {
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        val file = File(out, "%02d-%s.png".format(n, activity.javaClass.simpleName))
        println("== $n ${activity.javaClass.name} -> $file")
        texts(screen).forEach { println("  $it") }
        for (dialog in dialogs(activity)) {
            val window = dialog.window!!.decorView
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((screen.width - window.width) / 2f, (screen.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
            texts(window).forEach { println("  [${dialog.javaClass.simpleName}] $it") }
        }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown || !view.getGlobalVisibleRect(Rect()) -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace(Regex("\\s+"), " ").let {
            if (it.length > 100) it.take(100) + "…" else it
        })
        else -> emptyList()
    }
}
