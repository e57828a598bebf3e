/*
 * Checks that every layout XML under src/main/res/layout inflates under the app theme. It fails
 * with the name of the first layout whose inflation throws.
 */
package com.peldevia.tzsmart

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import java.io.File
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun everyLayoutOfTheAppInflatesWithItsViewClasses() {
        val app = RuntimeEnvironment.getApplication()
        val context = ContextThemeWrapper(app, R.style.AppTheme)
        // The path is resolved against the working directory of the test run. If the directory is
        // missing, list() returns null and the !! fails the test before any layout is tried.
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }
        // This guards against an empty or wrong directory passing without inflating anything.
        assertTrue(layouts.size > 190)
        for (name in layouts) {
            try {
                // getIdentifier gives 0 for an unknown name, and inflating id 0 throws. The parent
                // is passed with attachToRoot false, so layout params resolve without the view
                // being attached.
                LayoutInflater.from(context).inflate(app.resources.getIdentifier(name, "layout", app.packageName), FrameLayout(context), false)
            } catch (e: Exception) {
                throw AssertionError("layout $name", e)
            }
        }
    }
}
