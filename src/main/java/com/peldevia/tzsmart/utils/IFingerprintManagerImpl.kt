/*
 * Declares a single fingerprint authentication entry point that takes a login flag, a string, a
 * cancellation signal and a result callback.
 */
package com.peldevia.tzsmart.utils

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

/**
 * 描 述 : 指纹管理的实现
 */
interface IFingerprintManagerImpl {

    fun authenticate(loginFlg: Boolean,  ivStr: String, cancel: CancellationSignal, callback: FingerprintManagerCompat.AuthenticationCallback)
}
