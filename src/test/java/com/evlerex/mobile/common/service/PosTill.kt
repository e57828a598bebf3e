package com.evlerex.mobile.common.service

import android.content.Intent
import android.os.Looper
import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosPayType
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** A bound TzService on an empty POS database, as the till starts it, and the steps of a sale. */
object PosTill {
    const val STORE = "S01"
    const val TEA = "4006381333931"

    private var server: StandInServer? = null

    /** The stand-in server on loopback, with every HTTP client of the service pointed at it. */
    fun server(): StandInServer = server ?: StandInServer.start(0).also { server = it; System.setProperty("tz.server", it.baseUrl()) }

    fun stopServer() {
        server?.stop()
        server = null
        System.clearProperty("tz.server")
    }

    /** The database outlives a test (one open helper per process): each test starts and leaves it empty. */
    private fun wipe() = GlobalServiceDefines.db!!.use {
        rawQuery("select name from sqlite_master where type = 'table' and name not like 'sqlite%' and name <> 'android_metadata'", null)
            .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            .forEach { execSQL("delete from $it") }
    }

    fun finish() {
        stopServer()
        wipe()
    }

    fun start(): TzService {
        stopServer()
        val service = (Robolectric.buildService(TzService::class.java).create().get().onBind(Intent()) as PosBinder).getService()
        wipe()
        GlobalDefines.comStoreId = STORE
        GlobalDefines.comStoreCode = STORE
        GlobalDefines.posNo = "001"
        GlobalDefines.userCode = "U1"
        GlobalDefines.prefix = "2"
        GlobalDefines.cartType = "1"
        GlobalDefines.netStatus = true
        GlobalDefines.iscsStatus = true
        GlobalDefines.tfbStatus = true
        GlobalDefines.isCommit = false
        GlobalDefines.isMember = false
        GlobalDefines.warnPrefix = null
        GlobalDefines.ticketNoRule = null
        GlobalDefines.payTypes = arrayListOf()
        GlobalDefines.printIps = arrayListOf()
        GlobalDefines.merchantNo = "M01"
        GlobalDefines.shopId = STORE
        return service
    }

    /** One master-data row as the item download leaves it (every column filled). */
    fun item(barCode: String, price: String, vararg extra: Pair<String, String>) {
        GlobalServiceDefines.db!!.use {
            val columns = rawQuery("pragma table_info(pos_item)", null).use { c ->
                generateSequence { if (c.moveToNext()) c.getString(1) else null }.filter { it != "id" }.toList()
            }
            val values = columns.associateWith { "" } + mapOf(
                "itemId" to "I$barCode", "itemCode" to "C$barCode", "barCode" to barCode, "itemName" to "item $barCode",
                "priceNormal" to price, "priceA" to price, "priceB" to price, "priceC" to price, "storeId" to STORE,
                "isAllowDel" to "1", "isAllowUpdQty" to "1", "isAllowUpdPrice" to "1", "isAllowUpdDisc" to "1",
                "openPrice" to "0", "flagWeight" to "0", "stockQty" to "10", "pointInc" to "0", "pointDec" to "0"
            ) + extra
            execSQL("insert into pos_item (${values.keys.joinToString()}) values (${values.keys.joinToString { "?" }})", values.values.toTypedArray())
        }
    }

    /** Opens the sale cart and scans each code into it as the till does. */
    fun cartWith(service: TzService, vararg codes: String): String {
        val cartId = service.cartService.getCurrentCartIdOrNew("1", STORE)
        codes.forEach { code ->
            var res = add(service, cartId, AddItemBo().apply { type = 1; cartStatus = "1"; barCode = code })
            // A set item (type 7) is added once its dialog is confirmed, as a formula line.
            if (res.type == 7) res = add(service, cartId, AddItemBo().apply { type = 3; cartStatus = "1"; itemId = res.posItem!!.itemId; remark = ""; qty = "1" })
            assertEquals("scan $code", 1, res.type)
        }
        GlobalDefines.isAddItem = false
        return cartId
    }

    private fun add(service: TzService, cartId: String, bo: AddItemBo): ResAddItemBo {
        GlobalDefines.isAddItem = false
        return await { done, _ -> service.addItemService.addItem(cartId, bo, done) }
    }

    fun payType(code: String, name: String, channel: String? = null) = PosPayType().apply {
        payTypeId = "P$code"; payTypeCode = code; payTypeName = name; payChannel = channel; isChange = "0"; isPrint = "1"
    }

    /** Pays [amount] of the cart offline (cash-like pay type [code]) through PayService.allPay. */
    fun payOffline(service: TzService, cartId: String, amount: String, code: String = "01"): PosCartH {
        GlobalDefines.payType = payType(code, "现金")
        return await { done, fail ->
            service.payService.allPay(cartId, PayBo().apply { payType = "离线支付"; this.amount = amount; payInfo.applyAmt = amount; payInfo.realAmt = amount },
                { _, _, cart -> done(cart) }, fail, { m, _ -> fail(m) }, fail)
        }
    }

    fun close(service: TzService, cartId: String) = await<Unit> { done, _ -> service.billService.readyCart(cartId) { done(Unit) } }

    /** Runs a job that answers through callbacks on another thread: what it gave [ok], or an AssertionError with what it gave [fail]. */
    fun <T> await(seconds: Long = 10, job: (ok: (T) -> Unit, fail: (Any?) -> Unit) -> Unit): T {
        val latch = CountDownLatch(1)
        var result: Result<T>? = null
        val answer = { r: Result<T> -> synchronized(latch) { if (result == null) { result = r; latch.countDown() } } }
        job({ answer(Result.success(it)) }, { answer(Result.failure(AssertionError("failed: $it"))) })
        val end = System.currentTimeMillis() + seconds * 1000
        // Network answers are delivered on the main looper, which the test thread runs.
        while (!latch.await(5, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue("no answer within ${seconds}s", System.currentTimeMillis() < end)
        }
        return result!!.getOrThrow()
    }

    /** Waits, running the main looper, until [done] holds. */
    fun until(seconds: Long = 10, done: () -> Boolean) = await<Unit>(seconds) { ok, _ ->
        Thread { while (!done()) Thread.sleep(10); ok(Unit) }.apply { isDaemon = true }.start()
    }

    fun rows(sql: String, vararg args: String): List<Map<String, String?>> = GlobalServiceDefines.db!!.use {
        rawQuery(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
        }
    }
}
