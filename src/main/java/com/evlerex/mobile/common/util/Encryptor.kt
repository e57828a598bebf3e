package com.evlerex.mobile.common.util

import java.security.MessageDigest

object Encryptor {

    // Signature of a card terminal: SHA-256 over terminalID followed by merchantID (UTF-8).
    fun getEncryptedMessage(terminalID: String, merchantID: String): ByteArray =
        MessageDigest.getInstance("SHA-256").digest((terminalID + merchantID).toByteArray())
}
