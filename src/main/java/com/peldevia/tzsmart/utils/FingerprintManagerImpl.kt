/*
 * Starts fingerprint authentication tied to a cipher from KeyGenTool. With loginFlg set, ivStr is
 * decoded from URL-safe Base64 and a decrypt cipher is built with that IV. Otherwise an encrypt
 * cipher is requested. Either way the cipher is wrapped in a CryptoObject passed to the system,
 * and failures before scanning reach the caller's onAuthenticationError.
 */
package com.peldevia.tzsmart.utils

import android.app.Activity
import android.hardware.fingerprint.FingerprintManager
import android.util.Base64

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

import javax.crypto.Cipher

class FingerprintManagerImpl(activity: Activity):IFingerprintManagerImpl {

    private var mActivity: Activity? = activity

    override fun authenticate(loginFlg: Boolean, ivStr: String, cancel: CancellationSignal,callback: FingerprintManagerCompat.AuthenticationCallback) {

        val cryptoObject: FingerprintManagerCompat.CryptoObject
        val keyUtils = KeyGenTool(mActivity!!)
        var cipher: Cipher
        val fingerprintManagerCompat=FingerprintManagerCompat.from(mActivity!!)
        if(loginFlg){
            try {
                // Malformed Base64 throws IllegalArgumentException, which the catch below reports
                // as an error.
                val iv = Base64.decode(ivStr, Base64.URL_SAFE)
                cipher = keyUtils.getDecryptCipher(iv)!!
                cryptoObject = FingerprintManagerCompat.CryptoObject(cipher)
                // Callbacks arrive on the main looper because the handler is null. Any exception,
                // including a null cipher, is printed and reported to the callback as an error.
                fingerprintManagerCompat.authenticate(cryptoObject, 0, cancel, callback , null)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, e.message ?: "")
            }
        }else{
            try {
                cipher = keyUtils.getEncryptCipher()!!
                cryptoObject = FingerprintManagerCompat.CryptoObject(cipher)
                fingerprintManagerCompat.authenticate(cryptoObject, 0, cancel, callback, null)
            } catch (e: Exception) {
                e.printStackTrace()
                callback.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS, e.message ?: "")
            }
        }
    }
}
