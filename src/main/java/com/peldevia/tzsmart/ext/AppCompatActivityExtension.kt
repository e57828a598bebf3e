/*
 * Extension helpers for an AppCompatActivity that put fragments into a container, make the status
 * bar transparent with the content pushed below it, and check whether fingerprint login can be
 * used. Both fragment helpers tag each fragment with its class's full name, so a later call finds
 * and reuses the instance added earlier. switchFragment also hides every other fragment in the
 * manager, while createFragment only adds. setStatusBar uses getStatusBarHeight to size the top
 * padding.
 */
package com.peldevia.tzsmart.ext

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.CancellationSignal
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

@Throws(IllegalAccessException::class, InstantiationException::class)
inline fun <reified T : Fragment> AppCompatActivity.switchFragment(viewId: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    // The lookup key is the class name. An instance added earlier, or one restored after the
    // activity was recreated, is reused rather than created again.
    var fragment: Fragment? = supportFragmentManager.findFragmentByTag(
        T::class.java.name
    )
    if (fragment == null) {
        // Reflection needs a public no-argument constructor, or it throws one of the declared
        // exceptions.
        fragment = T::class.java.newInstance()
        transaction.add(viewId, fragment, T::class.java.name)
    }
    val toHideList = ArrayList<Fragment>()
    // Every other fragment known to the manager is hidden, whatever container it sits in.
    for (f in supportFragmentManager.fragments) {
        if (f != fragment) {
            toHideList.add(f)
        }
    }
    for (oldFragment in toHideList) {
        transaction.hide(oldFragment)
    }
    fragment?.let {
        transaction.show(it)
    }
    // The commit is asynchronous. Calling it after the activity's state was saved throws
    // IllegalStateException.
    transaction.commit()
}

@Throws(IllegalAccessException::class, InstantiationException::class)
inline fun <reified T : Fragment> AppCompatActivity.createFragment(viewId: Int) {
    val transaction = supportFragmentManager.beginTransaction()
    var fragment: Fragment? = supportFragmentManager.findFragmentByTag(
        T::class.java.name
    )
    if (fragment == null) {
        fragment = T::class.java.newInstance()
        transaction.add(viewId, fragment, T::class.java.name)
    }
    // Nothing is hidden or shown here, so an existing fragment that was hidden stays hidden.
    transaction.commit()
}


fun AppCompatActivity.setStatusBar(viewId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // The layout runs under the status bar, which is why the view below gets top padding.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        val view = findViewById<View>(viewId)
        // For example, a status bar of 63 px gives a top padding of 73 px. The left, right and
        // bottom padding are reset to 0.
        view.setPadding(0, getStatusBarHeight() + 10, 0, 0)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        // On KitKat the bar is only made translucent, and no padding is added.
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

/**
 * The JvmName keeps this from clashing on the JVM with the extension above, which compiles to the
 * same static signature.
 */
@JvmName("setStatusBarOf") fun setStatusBar(activity: AppCompatActivity, viewId: Int) = activity.setStatusBar(viewId)

fun AppCompatActivity.getStatusBarHeight(): Int {
    // getIdentifier returns 0 if the dimension does not exist, and getDimensionPixelSize then
    // throws.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

fun AppCompatActivity.isFingerprintAuthAvailable(): Boolean {
    when {
        // FingerprintManager needs API 23, so older devices report false.
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M -> return false
        else -> {
            val keyguardManager: KeyguardManager =
                getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

            when {
                // noinspection ResourceType
                !keyguardManager.isKeyguardSecure -> return false

                // True needs all four of these: a secure keyguard, the granted permission,
                // detected hardware and at least one enrolled fingerprint.
                checkSelfPermission(Manifest.permission.USE_FINGERPRINT) ==
                        PackageManager.PERMISSION_GRANTED -> {
                    val fingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager
                    val cancellationSignal = CancellationSignal()
                    return fingerprintManager.isHardwareDetected &&
                            fingerprintManager.hasEnrolledFingerprints()
                }

                else -> {
                    return false
                }
            }
        }
    }
}
