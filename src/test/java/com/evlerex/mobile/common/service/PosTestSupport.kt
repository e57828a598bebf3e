package com.evlerex.mobile.common.service

import android.content.Intent
import android.os.Looper
import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.ResAddItemBo
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import testsupport.StandIn
import java.util.concurrent.atomic.AtomicReference

/** Creates and binds TzService as its caller does (online: against the stand-in server). */
internal fun bindPos(online: Boolean = false): TzService {
    if (online) StandIn.server()
    val service = (Robolectric.buildService(TzService::class.java).create().get().onBind(Intent()) as PosBinder).getService()
    settle()
    GlobalDefines.apply {
        netStatus = online; iscsStatus = online; tfbStatus = online; posModel = "online"
        comStoreId = "S01"; comStoreCode = "1234"; posNo = "001"; cartType = "1"; prefix = "20"
    }
    return service
}

/** Sets the GlobalDefines switches the jobs change back to their first values (the object outlives a test). */
internal fun settle() = GlobalDefines.run {
    isAddItem = false; isMember = false; memType = null; warnPrefix = null; ticketNoRule = null; token = null; posPromType = null
    maxSuspend = "100"; saleTimeOut = 600; payTimeOut = 60; currentSaleTimeOut = 600; currentPayTimeOut = 60; isSaleTimeOut = false
    permission = arrayListOf(); payTypes = arrayListOf(); printIps = arrayListOf()
}

private val NONE = Any()

/** Starts a job and waits for its first answer, running the main looper that the HTTP answers are delivered on. */
@Suppress("UNCHECKED_CAST")
internal fun <T> await(timeoutMs: Long = 5000, start: (done: (T) -> Unit) -> Unit): T {
    val result = AtomicReference<Any?>(NONE)
    start { result.compareAndSet(NONE, it) }
    val end = System.currentTimeMillis() + timeoutMs
    while (result.get() === NONE) {
        check(System.currentTimeMillis() < end) { "no answer within $timeoutMs ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    return result.get() as T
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
        "priceNormal" to price, "priceA" to price, "priceB" to price, "storeId" to "S01", "isAllowDel" to "1", "isAllowUpdQty" to "1",
        "isAllowUpdPrice" to "1", "isAllowUpdDisc" to "1", "openPrice" to "0", "pointInc" to "0", "pointDec" to "0") + extra
    insert("pos_item", *values.toList().toTypedArray())
}

/** Scans or picks an item into the cart as the sale screen does, with the cart status it shows. */
internal fun TzService.add(cartId: String, bo: AddItemBo): ResAddItemBo {
    bo.cartStatus = cartService.getCartH(cartId).status
    return await { done -> addItemService.addItem(cartId, bo, done) }
}

internal fun TzService.scan(cartId: String, code: String) = add(cartId, AddItemBo().apply { type = 1; barCode = code })
