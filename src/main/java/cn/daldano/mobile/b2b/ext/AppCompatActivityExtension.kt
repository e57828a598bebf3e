/*
 * Adds helpers to AppCompatActivity for showing, replacing, removing and creating fragments, for
 * drawing content under a transparent status bar, and for checking whether fingerprint login can
 * be used. The fragment helpers use the class name of the reified type as the transaction tag, so
 * these calls find at most one instance per fragment class. Each helper builds and commits its own
 * transaction, and commit only schedules the change. setStatusBar calls getStatusBarHeight to pad
 * the view it is given.
 */
package cn.daldano.mobile.b2b.ext

import android.Manifest
import android.app.KeyguardManager
import android.content.Context
import android.graphics.Color
import android.hardware.fingerprint.FingerprintManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Reuses the instance tagged with T's class name, or creates one through its no-argument
 * constructor and adds it to viewId. It then hides every other fragment the manager holds and
 * shows the target, so only the target stays visible.
 */
inline fun <reified T : Fragment> AppCompatActivity.switchFragment(viewId: Int, args: Bundle?) {
    val trans = supportFragmentManager.beginTransaction()
    var targetFragment: Fragment? = supportFragmentManager.findFragmentByTag(T::class.java.name)
    if (targetFragment == null) {
        targetFragment = T::class.java.newInstance()
        trans.add(viewId, targetFragment, T::class.java.name)
    }
    supportFragmentManager.fragments.filter { it != targetFragment }.forEach { trans.hide(it) }
    targetFragment?.arguments = args
    targetFragment?.let { trans.show(it) }
    trans.commit()
}

/**
 * Any existing instance is removed and a fresh one is added in the same transaction, so the
 * target's state starts over on each call.
 */
inline fun <reified T : Fragment> AppCompatActivity.resetFragment(viewId: Int, args: Bundle?) {
    val trans = supportFragmentManager.beginTransaction()
    supportFragmentManager.findFragmentByTag(T::class.java.name)?.let {
        trans.remove(it)
    }
    val targetFragment: Fragment = T::class.java.newInstance()
    trans.add(viewId, targetFragment, T::class.java.name)
    supportFragmentManager.fragments.filter { it != targetFragment }.forEach { trans.hide(it) }
    targetFragment?.arguments = args
    trans.show(targetFragment)
    trans.commit()
}

inline fun <reified T : Fragment> AppCompatActivity.removeFragment() {
    val trans = supportFragmentManager.beginTransaction()
    val fragment = supportFragmentManager.findFragmentByTag(T::class.java.name)
    fragment?.let {
        // Nothing is committed when no fragment carries T's tag.
        trans.remove(fragment).commit()
    }
}

/**
 * Adds an instance only when none carries T's tag, and returns the found or new fragment without
 * showing or hiding anything.
 */
inline fun <reified T : Fragment> AppCompatActivity.createFragment(viewId: Int): Fragment {
    val trans = supportFragmentManager.beginTransaction()
    var targetFragment: Fragment? = supportFragmentManager.findFragmentByTag(T::class.java.name)
    if (targetFragment == null) {
        targetFragment = T::class.java.newInstance()
        trans.add(viewId, targetFragment, T::class.java.name)
    }
    trans.commit()
    return targetFragment
}

fun AppCompatActivity.setStatusBar(viewId: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT
        // Content is laid out under the status bar, so the view is padded by the bar's height plus
        // 10 pixels.
        findViewById<View>(viewId).setPadding(0, getStatusBarHeight() + 10, 0, 0)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
    }
}

fun AppCompatActivity.getStatusBarHeight(): Int {
    // getIdentifier returns 0 when the platform has no such dimen, and getDimensionPixelSize then
    // throws Resources.NotFoundException.
    val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
    return resources.getDimensionPixelSize(resourceId)
}

/**
 * Returns true only when the API level is at least M, the lock screen is secure, USE_FINGERPRINT
 * is granted, hardware is detected and at least one fingerprint is enrolled. Every other path
 * returns false.
 */
fun AppCompatActivity.isFingerprintAuthAvailable(): Boolean {
    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
        return false
    }
    val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    // No secure lock screen set up
    if (!keyguardManager.isKeyguardSecure) {
        return false
    }

    val PERMISSION_GRANTED = android.content.pm.PackageManager.PERMISSION_GRANTED


    val fingerprintPermissionGranted = checkSelfPermission(
            Manifest.permission.USE_FINGERPRINT) == PERMISSION_GRANTED

    // Permission to use the fingerprint scanner is not granted
    if (!fingerprintPermissionGranted) {
        return false
    } else {

        val fingerprintManager: FingerprintManager = getSystemService(Context.FINGERPRINT_SERVICE) as FingerprintManager

        val cancellationSignal = CancellationSignal()

        if (fingerprintManager.isHardwareDetected) {

            // Available only if at least one fingerprint is registered
            if (fingerprintManager.hasEnrolledFingerprints()) {
                return true
            } else {
                return false
            }
        }
    }
    return false
}
