/*
 * Handles the result of the open-cart query. If a row exists, its cartId goes into the shared
 * reference and subRebate runs for it. Otherwise a new sale cart header is inserted into
 * pos_cart_h with fresh ticket, invoice and pay-request numbers, and its new UUID goes into the
 * reference instead. It uses the db of CurrentCartIdOrNewTransaction, so the insert commits or
 * rolls back with that transaction.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Random
import java.util.UUID
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.insert

internal class CurrentCartIdOrNewCursorHandler(
    private val cartId: Ref.ObjectRef<String>,
    private val service: CartService,
    private val db: SQLiteDatabase,
    private val storeId: String,
    private val cartType: String
) :
    (Cursor) -> Any {

    override fun invoke(cursor: Cursor): Any {
        // Returns Unit for an existing cart, otherwise the row id that Anko's insert returns.
        return if (cursor.count > 0) {
            // Only the first matching row is used; any other open carts that match are ignored.
            cursor.moveToNext()
            cartId.element = cursor.getString(cursor.getColumnIndex("cartId"))
            service.subRebate(cartId.element)
            Unit
        } else {
            val random = Random()
            val ticketNo = service.newTicketNo()
            val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
            // The pay request id is posNo, then the 14-digit timestamp, then one random digit from
            // 0 to 9.
            val requestPayId =
                GlobalDefines.posNo + simpleDateFormat.format(Date()) + random.nextInt(10)
            // The invoice number is derived from the ticket number, so the ticket must be taken
            // first.
            val invoiceNo = service.newInvoiceNo(ticketNo)
            // createDate, updateDate and beginTime all receive this one epoch-millisecond string,
            // so they are equal.
            val currentTimeMillis = "${Date().time}"
            // cartId and subCartId both take this new UUID.
            cartId.element = UUID.randomUUID().toString()

            // These terminal models are self-service devices
            val type = when (Build.MODEL) {
                "HS210", "HS210R", "HS330R" -> {
                    CartConstant.SELF_POS
                }
                else -> {
                    CartConstant.CLOUD_POS
                }
            }
            db.insert(
                "pos_cart_h",
                "cartId" to cartId.element,
                "subCartId" to cartId.element,
                "storId" to storeId,
                "beId" to GlobalDefines.beId,
                "terminalId" to GlobalDefines.termId,
                "cashierId" to GlobalDefines.ssoId,
                "posNo" to GlobalDefines.posNo,
                "createDate" to currentTimeMillis,
                "createUser" to GlobalDefines.userCode,
                "updateDate" to currentTimeMillis,
                "updateUser" to GlobalDefines.userCode,
                "beginTime" to currentTimeMillis,
                "status" to CartConstant.SHOP_CART_ACT_STEP_SALE,
                "cartType" to cartType,
                "ticketNo" to ticketNo,
                "invoiceNo" to invoiceNo,
                "changeAmt" to "0",
                "channelCode" to type,
                "posSendTimes" to "0",
                "requestPayId" to requestPayId
            )
        }
    }
}
