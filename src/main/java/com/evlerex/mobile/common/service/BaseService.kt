/*
 * Shared base for service classes: it writes log rows and cart-item remark updates to the local
 * SQLite database on background threads, and reads a per-store base URL on the caller's thread. It
 * also offers helpers for hashing, weekday numbers, money rounding and unicode escapes. All
 * database work goes through GlobalServiceDefines.db. Each call wraps its statements in its own
 * transaction and prints any exception instead of throwing it. When db is null, a call does
 * nothing or returns its default. Rounding reads the current pay type from GlobalDefines.
 */
package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.model.db.PosCartD
import java.math.BigDecimal
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.concurrent.thread
import org.jetbrains.anko.db.insert

open class BaseService {
    /**
     * Holds the runtime subclass's simple name, so each subclass gets its own tag.
     */
    val logTag = javaClass.simpleName

    fun saveLog(type: String, tag: String, remark: String) {
        // Fire-and-forget: the method returns at once, and the timestamp is taken when the thread
        // runs, with milliseconds after a colon.
        thread {
            val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(Date())
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    insert(
                        "pos_log",
                        "create_time" to currentTime,
                        "type" to type,
                        "tag" to tag,
                        "userCode" to GlobalDefines.userCode,
                        "remark" to remark
                    )
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                }
            }
        }
    }

    /**
     * All items are updated in one transaction on a worker thread, so an exception rolls back
     * every update in the batch.
     */
    fun saveItemRemark(posCartDList: ArrayList<PosCartD>, nextStep: () -> Unit) {
        thread {
            GlobalServiceDefines.db?.use {
                try {
                    beginTransaction()
                    posCartDList.forEach {
                        val buffer = StringBuffer()
                        val args = ArrayList<Any?>()
                        buffer.append("update pos_cart_d set execRemark = ? ")
                        // toString turns a null execRemark into the text "null".
                        args.add(it.execRemark.toString())
                        // itemType is overwritten only when it is non-blank, so a null or blank
                        // value keeps the stored one.
                        if (!it.itemType.isNullOrBlank()) {
                            buffer.append(" , itemType = ? ")
                            args.add(it.itemType)
                        }
                        buffer.append(" where detailId = ? ")
                        args.add(it.detailId.toString())
                        execSQL(buffer.toString(), args.toArray())
                    }
                    setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    endTransaction()
                    // Because it sits in finally, nextStep runs after either a commit or a
                    // rollback, on the worker thread; it never runs when db is null.
                    nextStep()
                }
            }
        }
    }

    /**
     * Runs on the caller's thread and keeps the default URL when db is null, no row matches, or
     * the query throws; a null orgId is sent as the text "null".
     */
    fun getBaseUrl(orgId: String?): String {
        var baseUrl = "http://iscs.evlerex.com/iscs/"
        GlobalServiceDefines.db?.use {
            try {
                beginTransaction()
                val cursor = rawQuery(
                    "select iscsUrl from pos_store_info where orgId = ?",
                    arrayOf(orgId.toString())
                )
                if (cursor.count > 0) {
                    // Only the first matching row is read.
                    cursor.moveToNext()
                    baseUrl = cursor.getString(cursor.getColumnIndex("iscsUrl"))
                }
                cursor.close()
                setTransactionSuccessful()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                endTransaction()
            }
        }
        return baseUrl
    }

    fun bytesString16(b: ByteArray): String {
        val builder = StringBuilder()
        b.forEach {
            // For a Byte, %02x gives two lowercase digits even for negatives, e.g. -1 becomes
            // "ff".
            builder.append(String.format("%02x", it))
        }
        return builder.toString()
    }

    fun encodeMD5(password: String): String {
        try {
            // 获取 MD5 消息摘要
            val instance: java.security.MessageDigest =
                java.security.MessageDigest.getInstance("MD5")
            // 计算消息摘要
            val digest: ByteArray = instance.digest(password.toByteArray())
            // 转换数据格式
            val buffer: StringBuffer = StringBuffer()
            for (b in digest) {
                // Masking with 0xFF maps negative bytes into 0..255; a byte of 10 gives "a",
                // padded to "0a", so the digest string is always 32 characters.
                var str: String = Integer.toHexString(0xFF and b.toInt())
                if (str.length < 2) {
                    str = 0.toString() + str
                }
                buffer.append(str)
            }
            return buffer.toString()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return ""
        }
    }

    fun getWeek(): String {
        val calendar = Calendar.getInstance()
        calendar.setTime(Date())
        // Calendar counts Sunday as 1; this remaps to Monday "1" through Sunday "7", so Wednesday
        // (4) gives "3".
        return when (calendar[Calendar.DAY_OF_WEEK]) {
            2 -> "1"
            3 -> "2"
            4 -> "3"
            5 -> "4"
            6 -> "5"
            7 -> "6"
            1 -> "7"
            else -> "0"
        }
    }

    fun getCurrentDeficit(money: BigDecimal): BigDecimal {
        // A missing round type skips the one-decimal step.
        val currentRound = GlobalDefines.payType.roundType ?: ""
        return getCurrentDeficit(money, currentRound)
    }

    private fun getCurrentDeficit(money: BigDecimal, round: String): BigDecimal {
        return money.run {
            // First rounds to one decimal by mode, then fixes two decimals. So 12.34 gives 12.30
            // for ROUNDDOWN and 12.40 for ROUNDUP, and ROUNDNEAR turns 12.35 into 12.40. Any other
            // mode only rounds 12.345 half-up to 12.35. ROUND_CEILING moves negatives toward zero:
            // -12.34 gives -12.30.
            when (round) {
                "ROUNDDOWN" -> setScale(1, BigDecimal.ROUND_DOWN)
                "ROUNDUP" -> setScale(1, BigDecimal.ROUND_CEILING)
                "ROUNDNEAR" -> setScale(1, BigDecimal.ROUND_HALF_UP)
                else -> this
            }.setScale(2, BigDecimal.ROUND_HALF_UP)
        }
    }

    fun getPrice2String(s: String): String {
        // "3.145" gives "3.15"; non-numeric text throws NumberFormatException.
        return BigDecimal(s).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
    }

    private fun unicodeEncode(c: Char): String = "\\u${toHexString(c.toInt())}"

    private fun toHexString(value: Int): String = Integer.toHexString(value)

    // 字符串unicode编码
    fun unicodeEncode(text: String): String =
        text.toCharArray().map(::unicodeEncode).joinToString(separator = "", truncated = "")

    private fun hexToChar(s: String) = s.toInt(16).toChar()

    // unicode解码
    fun unicodeDecode(encodeText: String): String =
        encodeText.split("\\u").mapNotNull { if (it.isNotBlank()) hexToChar(it) else null }
            .toCharArray().run {
                String(this)
            }
}
