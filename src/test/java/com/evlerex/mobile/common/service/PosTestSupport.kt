package com.evlerex.mobile.common.service

import android.content.Intent
import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.ReqGetUserInfo
import com.evlerex.mobile.common.service.model.ReqTerminalInit
import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.ResStore
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosPayType
import com.evlerex.mobile.common.service.model.db.StoreInfo
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import testsupport.StandIn
import testsupport.waitUntil
import java.util.concurrent.atomic.AtomicReference

const val STORE = "S01"
const val TEA = "4006381333931"

/**
 * Creates and binds TzService as its caller does, on the empty database of this test's application (online: against
 * the stand-in server; offline: with no server set).
 */
internal fun bindPos(online: Boolean = false): TzService {
    if (online) StandIn.server() else System.clearProperty("tz.server")
    val service = (Robolectric.buildService(TzService::class.java).create().get().onBind(Intent()) as PosBinder).getService()
    settle()
    GlobalDefines.apply {
        netStatus = online; iscsStatus = online; tfbStatus = online; posModel = "online"
        comStoreId = STORE; comStoreCode = "1234"; posNo = "001"; cartType = "1"; prefix = "20"
    }
    return service
}

/** The till the sale, pay and bill jobs run on: store code S01, its links up (a test that needs the server starts it), cashier U1 of merchant M01. */
internal fun till() = bindPos().also {
    GlobalDefines.apply { netStatus = true; iscsStatus = true; tfbStatus = true; comStoreCode = STORE; userCode = "U1"; merchantNo = "M01"; shopId = STORE }
}

/**
 * The till as it is set up on the stand-in server's shipped data: store ORG001 looked up and registered, the device
 * initialised from the back office (configs, items, promotions, black list), cashier demo signed in.
 */
internal fun shippedTill(): TzService {
    val pos = bindPos(online = true)
    GlobalDefines.token = await { done, fail -> pos.reqV3GetToken("demo", "demo123", done, fail) }
    val store = await<ArrayList<StoreInfo>> { done, fail -> pos.reqV3GetStoreInfo("ORG001", done, fail) }.single()
    await<String> { done, fail -> pos.initService.initStore(store, done, fail) }
    pos.storeService.switchStore(store.orgId!!)
    assertEquals("DONE [10/10] 更新 商品促销编码 信息-完成", await<String>(30_000) { done, _ ->
        pos.initService.posInit(ReqTerminalInit().apply { storId = store.comStoreId!! },
            ResStore().apply { comStoreId = store.comStoreId!!; comStoreCode = store.comStoreCode; comStoreName = store.comStoreName }) { state, msg ->
            if (state != "DOING") done("$state $msg")
        }
    })
    await<Unit> { done, fail -> pos.loginService.loginStep1(ReqGetUserInfo().apply { userName = "demo"; password = "demo123" }, false, { done(Unit) }, fail) }
    return pos
}

/** Sets the GlobalDefines switches the jobs change back to their first values (the object outlives a test). */
internal fun settle() = GlobalDefines.run {
    isAddItem = false; isMember = false; isCommit = false; memType = null; warnPrefix = null; ticketNoRule = null; token = null; posPromType = null
    maxSuspend = "100"; saleTimeOut = 600; payTimeOut = 60; currentSaleTimeOut = 600; currentPayTimeOut = 60; isSaleTimeOut = false
    permission = arrayListOf(); payTypes = arrayListOf(); printIps = arrayListOf()
}

/**
 * Starts a job that answers through callbacks (on the main looper, which this runs, or another thread): the first
 * thing it gave [ok], or an AssertionError with what it gave [fail].
 */
internal fun <T> await(timeoutMs: Long = 10_000, job: (ok: (T) -> Unit, fail: (Any?) -> Unit) -> Unit): T {
    val result = AtomicReference<Result<T>>()
    job({ result.compareAndSet(null, Result.success(it)) }, { result.compareAndSet(null, Result.failure(AssertionError("failed: $it"))) })
    waitUntil(timeoutMs) { result.get() != null }
    return result.get().getOrThrow()
}

internal fun sql(statement: String, vararg args: Any?) = GlobalServiceDefines.database!!.execSQL(statement, args)

internal fun rows(query: String, vararg args: String): List<Map<String, String?>> =
    GlobalServiceDefines.database!!.rawQuery(query, args).use { c ->
        generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndex(it)) } else null }.toList()
    }

internal fun insert(table: String, vararg values: Pair<String, Any?>) =
    sql("insert into $table (${values.joinToString { it.first }}) values (${values.joinToString { "?" }})",
        *values.map { it.second }.toTypedArray())

/** One master-data row as the item download leaves it: every column filled, "" where the test names none. */
internal fun item(code: String, price: String, vararg extra: Pair<String, String>) {
    val columns = rows("pragma table_info(pos_item)").map { it["name"]!! } - "id"
    val values = columns.associateWith { "" } + mapOf("itemId" to code, "itemCode" to code, "barCode" to code, "itemName" to "item $code",
        "priceNormal" to price, "priceA" to price, "priceB" to price, "priceC" to price, "storeId" to STORE, "isAllowDel" to "1",
        "isAllowUpdQty" to "1", "isAllowUpdPrice" to "1", "isAllowUpdDisc" to "1", "openPrice" to "0", "flagWeight" to "0",
        "stockQty" to "10", "pointInc" to "0", "pointDec" to "0") + extra
    insert("pos_item", *values.toList().toTypedArray())
}

/** Scans or picks an item into the cart as the sale screen does, with the cart status it shows. */
internal fun TzService.add(cartId: String, bo: AddItemBo): ResAddItemBo {
    bo.cartStatus = cartService.getCartH(cartId).status
    return await { done, _ -> addItemService.addItem(cartId, bo, done) }
}

internal fun TzService.scan(cartId: String, code: String) = add(cartId, AddItemBo().apply { type = 1; barCode = code })

/** Opens the sale cart and scans each code into it as the till does. */
internal fun cartWith(service: TzService, vararg codes: String): String {
    val cartId = service.cartService.getCurrentCartIdOrNew("1", GlobalDefines.comStoreId)
    codes.forEach { code ->
        var res = service.scan(cartId, code)
        // A set item (type 7) is added once its dialog is confirmed, as a formula line.
        if (res.type == 7) res = service.add(cartId, AddItemBo().apply { type = 3; itemId = res.posItem!!.itemId; remark = ""; qty = "1" })
        assertEquals("scan $code", 1, res.type)
    }
    return cartId
}

internal fun payType(code: String, name: String, channel: String? = null) = PosPayType().apply {
    payTypeId = "P$code"; payTypeCode = code; payTypeName = name; payChannel = channel; isChange = "0"; isPrint = "1"
}

/** Pays [amount] of the cart offline (cash-like pay type [code]) through PayService.allPay. */
internal fun payOffline(service: TzService, cartId: String, amount: String, code: String = "01"): PosCartH {
    GlobalDefines.payType = payType(code, "现金")
    return await { done, fail ->
        service.payService.allPay(cartId, PayBo().apply { payType = "离线支付"; this.amount = amount; payInfo.applyAmt = amount; payInfo.realAmt = amount },
            { _, _, cart -> done(cart) }, fail, { m, _ -> fail(m) }, fail)
    }
}

internal fun close(service: TzService, cartId: String) = await<Unit> { done, _ -> service.billService.readyCart(cartId) { done(Unit) } }
