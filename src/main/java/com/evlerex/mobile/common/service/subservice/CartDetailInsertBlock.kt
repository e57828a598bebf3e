/*
 * Writes a batch of cart detail rows into pos_cart_d in one SQLite transaction and updates the
 * pos_cart_h header for each row whose seq is the text 0. The header update stamps create and
 * update time and user, and it assigns ticketNo and invoiceNo from AddItemService when
 * GlobalDefines.ticketNoRule is null. The inserts and header updates commit together or roll back
 * together.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.PosCartD
import org.jetbrains.anko.db.insert
import java.util.Date

/**
 * posCartDs is read in order and not changed; service and cartType are used only to draw a new
 * ticket number when no ticketNoRule is set.
 */
class CartDetailInsertBlock(private val posCartDs: ArrayList<PosCartD>, private val service: AddItemService, private val cartType: String) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            posCartDs.map {
                // Each property goes to the column of the same name except bWeight, which fills
                // the isWeight column; keep this list in step with the pos_cart_d schema.
                db.insert("pos_cart_d",
                        "detailId" to it.detailId,
                        "storId" to it.storId,
                        "seq" to it.seq,
                        "cartId" to it.cartId,
                        "beId" to it.beId,
                        "itemRawCode" to it.itemRawCode,
                        "itemId" to it.itemId,
                        "itemCode" to it.itemCode,
                        "itemName" to it.itemName,
                        "barCode" to it.barCode,
                        "cateCode" to it.cateCode,
                        "cateCodeList" to it.cateCodeList,
                        "vendrCode" to it.vendrCode,
                        "brandCode" to it.brandCode,
                        "isWeight" to it.bWeight,
                        "unit" to it.unit,
                        "qty" to it.qty,
                        "price0" to it.price0,
                        "rebate0" to it.rebate0,
                        "price" to it.price,
                        "normPrice" to it.normPrice,
                        "vipPrice" to it.vipPrice,
                        "origAmt" to it.origAmt,
                        "realAmt" to it.realAmt,
                        "discount" to it.discount,
                        "rebate" to it.rebate,
                        "pointDec" to it.pointDec,
                        "pointAdd" to it.pointAdd,
                        "pointInc" to it.pointInc,
                        "isOpenPrice" to it.isOpenPrice,
                        "isAllowDel" to it.isAllowDel,
                        "isAllowUpdDiscount" to it.isAllowUpdDiscount,
                        "isAllowUpdPrice" to it.isAllowUpdPrice,
                        "isAllowUpdQty" to it.isAllowUpdQty,
                        "createDate" to it.createDate,
                        "createUser" to it.createUser,
                        "updateDate" to it.updateDate,
                        "updateUser" to it.updateUser,
                        "weight" to it.weight,
                        "execRemark" to it.execRemark,
                        "isFormula" to it.isFormula,
                        "itemImgUrl" to it.itemImgUrl,
                        "formulaId" to it.formulaId,
                        "status" to it.status,
                        "bonusFlag" to it.bonusFlag,
                        "origDetailId" to it.origDetailId,
                        "categoryId" to it.categoryId,
                        "activationCode" to it.activationCode,
                        "storageGroup" to it.storageGroup,
                        "saleTax" to it.saleTax,
                        "otherPrice" to it.otherPrice,
                        "itemType" to it.itemType
                )
                // The first line of a cart stamps the cart header; without a ticket number rule
                // a new ticket number and invoice number are assigned as well.
                if (it.seq == "0") {
                    // seq is compared as text, so only the exact string 0 matches and a value like
                    // 00 does not. Each matching row updates the header again, so with several seq
                    // 0 rows the last one wins.
                    if (GlobalDefines.ticketNoRule != null) {
                        // One millisecond timestamp is written to both createDate and updateDate
                        // so the two match exactly; a time of 1500 ms is stored as 1500.
                        val updateDateStr = Date().time.toString()
                        val userCode = GlobalDefines.userCode.toString()
                        db.execSQL("""
                                | update pos_cart_h
                                |     set createDate = ?,createUser = ?,updateDate = ?,updateUser = ?
                                |     where cartId = ?
                                """.trimMargin(),
                                arrayOf<Any>(updateDateStr, userCode, updateDateStr, userCode, it.cartId.toString()))
                    } else {
                        val updateDateStr = Date().time.toString()
                        // The ticket number has to be drawn first because newInvoiceNo takes it as
                        // its argument. Two seq 0 rows draw two ticket numbers, and the header
                        // keeps the second.
                        val ticketNo2 = service.newTicketNo2(cartType)
                        val invoiceNo = service.newInvoiceNo(ticketNo2)
                        val userCode = GlobalDefines.userCode.toString()
                        // Arguments are bound by position, so their order must follow the
                        // placeholders in the SQL.
                        db.execSQL("""
                                | update pos_cart_h
                                |     set createDate = ?,createUser = ?,updateDate = ?,updateUser = ?,
                                |     ticketNo = ?,invoiceNo = ?
                                |     where cartId = ?
                                """.trimMargin(),
                                arrayOf<Any>(updateDateStr, userCode, updateDateStr, userCode,
                                        ticketNo2.toString(), invoiceNo.toString(), it.cartId.toString()))
                    }
                }
            }
            db.setTransactionSuccessful()
        } catch (e: Exception) {
            // The error is logged and rethrown, so the caller can tell that nothing was
            // committed.
            e.printStackTrace()
            throw e
        } finally {
            // The commit happens only if setTransactionSuccessful was reached; after any
            // exception, every insert and header update from this batch is rolled back.
            db.endTransaction()
        }
    }
}
