/*
 * Hands out AES/CBC ciphers that share one key: the AndroidKeyStore entry when that provider is
 * present, otherwise a process-wide memory key. getEncryptCipher and getDecryptCipher both go
 * through cipher, which picks the key and the matching transformation, and they turn any exception
 * into null.
 */
package com.peldevia.tzsmart.utils

import android.app.Activity
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import java.security.KeyStore
import java.security.Security
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

/**
 * AES/CBC ciphers for fingerprint login. The key lives in the AndroidKeyStore and may only be used
 * after a fingerprint check. Where that store is missing (on the JVM), an AES key kept in memory
 * for the life of the process stands in.
 */
class KeyGenTool(activity: Activity) {

    fun getEncryptCipher(): Cipher? = try {
        // With no IV given the cipher makes its own; the caller must keep cipher.iv and pass it to
        // getDecryptCipher later.
        cipher(Cipher.ENCRYPT_MODE, null)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun getDecryptCipher(iv: ByteArray): Cipher? = try {
        cipher(Cipher.DECRYPT_MODE, IvParameterSpec(iv))
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun cipher(mode: Int, iv: IvParameterSpec?): Cipher {
        val key = if (Security.getProvider(ANDROID_KEY_STORE) != null) {
            keyStoreKey()
        } else {
            null
        }
        // The store key allows only PKCS7 padding, so its transformation must name it; the memory
        // key uses the JCE name PKCS5Padding.
        val cipher = Cipher.getInstance(if (key != null) "AES/CBC/PKCS7Padding" else "AES/CBC/PKCS5Padding")
        cipher.init(mode, key ?: memoryKey, iv)
        return cipher
    }

    private fun keyStoreKey(): SecretKey {
        val keyStore = KeyStore.getInstance(ANDROID_KEY_STORE)
        keyStore.load(null)
        // Once created the key is reused under this alias, so earlier ciphertext stays
        // decryptable.
        if (keyStore.containsAlias(KEY_NAME)) {
            return keyStore.getKey(KEY_NAME, null) as SecretKey
        }
        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, ANDROID_KEY_STORE)
        generator.init(
            KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build()
        )
        return generator.generateKey()
    }

    companion object {
        private const val ANDROID_KEY_STORE = "AndroidKeyStore"
        private const val KEY_NAME = "fingerprint_key"
        /**
         * Created on first use and lost with the process, so data encrypted under it can't be
         * decrypted after a restart.
         */
        private val memoryKey: SecretKey by lazy { KeyGenerator.getInstance("AES").apply { init(256) }.generateKey() }
    }
}
