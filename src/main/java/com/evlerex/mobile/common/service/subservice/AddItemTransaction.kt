/*
 * Inserts a batch of cart line items into pos_cart_d inside one SQLite transaction. When a line
 * with seq "0" is inserted, the same transaction also updates the matching pos_cart_h header. It
 * sets the create and update user and time, plus a ticket number and an invoice number taken from
 * the BillService. Because the header update shares the transaction, a failure in any line insert
 * or in the update leaves neither the lines nor the header change committed. Callers pass an
 * instance wherever a function of SQLiteDatabase is expected.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.PosCartD
import java.util.Date
import org.jetbrains.anko.db.insertOrThrow

/**
 * 新增商品信息子事务
 */
internal class AddItemTransaction(private val posCartDs: ArrayList<PosCartD>,
                                  private val service: BillService) : (SQLiteDatabase) -> Unit {
    /**
     * Lines are handled in list order, and each is inserted before the check for whether it opens
     * the cart.
     */
    override fun invoke(db: SQLiteDatabase) {
        db.apply {
            try {
                beginTransaction()
                for (posCartD in posCartDs) {
                    // The isWeight column is filled from the bWeight property, and every other
                    // column takes the property of the same name. insertOrThrow makes a failed
                    // insert throw, so the whole batch rolls back.
                    insertOrThrow("pos_cart_d",
                            "detailId" to posCartD.detailId,
                            "storId" to posCartD.storId,
                            "seq" to posCartD.seq,
                            "cartId" to posCartD.cartId,
                            "beId" to posCartD.beId,
                            "itemRawCode" to posCartD.itemRawCode,
                            "itemId" to posCartD.itemId,
                            "itemCode" to posCartD.itemCode,
                            "itemName" to posCartD.itemName,
                            "barCode" to posCartD.barCode,
                            "cateCode" to posCartD.cateCode,
                            "vendrCode" to posCartD.vendrCode,
                            "brandCode" to posCartD.brandCode,
                            "isWeight" to posCartD.bWeight,
                            "unit" to posCartD.unit,
                            "qty" to posCartD.qty,
                            "price0" to posCartD.price0,
                            "rebate0" to posCartD.rebate0,
                            "price" to posCartD.price,
                            "normPrice" to posCartD.normPrice,
                            "vipPrice" to posCartD.vipPrice,
                            "origAmt" to posCartD.origAmt,
                            "realAmt" to posCartD.realAmt,
                            "discount" to posCartD.discount,
                            "rebate" to posCartD.rebate,
                            "pointDec" to posCartD.pointDec,
                            "pointAdd" to posCartD.pointAdd,
                            "pointInc" to posCartD.pointInc,
                            "isOpenPrice" to posCartD.isOpenPrice,
                            "isAllowDel" to posCartD.isAllowDel,
                            "isAllowUpdDiscount" to posCartD.isAllowUpdDiscount,
                            "isAllowUpdPrice" to posCartD.isAllowUpdPrice,
                            "isAllowUpdQty" to posCartD.isAllowUpdQty,
                            "createDate" to posCartD.createDate,
                            "createUser" to posCartD.createUser,
                            "updateDate" to posCartD.updateDate,
                            "updateUser" to posCartD.updateUser,
                            "weight" to posCartD.weight,
                            "execRemark" to posCartD.execRemark,
                            "isFormula" to posCartD.isFormula,
                            "itemImgUrl" to posCartD.itemImgUrl,
                            "formulaId" to posCartD.formulaId,
                            "status" to posCartD.status,
                            "bonusFlag" to posCartD.bonusFlag,
                            "origDetailId" to posCartD.origDetailId,
                            "categoryId" to posCartD.categoryId,
                            "activationCode" to posCartD.activationCode,
                            "storageGroup" to posCartD.storageGroup,
                            "saleTax" to posCartD.saleTax,
                            "otherPrice" to posCartD.otherPrice,
                            "itemType" to posCartD.itemType)

                    // 第一笔新增商品,创建票号与发票号
                    if (posCartD.seq == "0") {
                        // One timestamp, epoch milliseconds as a decimal string, serves as both
                        // createDate and updateDate, so the two are identical.
                        val now = Date().time.toString()
                        // The ticket number is fetched first because newInvoiceNo takes it as its
                        // argument.
                        val ticketNo = service.newTicketNo()
                        val invoiceNo = service.newInvoiceNo(ticketNo)

                        // The argument array must follow the placeholder order: now, user, now,
                        // user, ticketNo, invoiceNo, cartId. If no header has this cartId, the
                        // update changes nothing and raises no error. Each seq "0" line in the
                        // batch triggers its own update with new numbers, and the last one written
                        // stays.
                        execSQL("""
                                | update pos_cart_h
                                |     set createDate = ?,createUser = ?,updateDate = ?,updateUser = ?,
                                |     ticketNo = ?,invoiceNo = ?
                                |     where cartId = ?
                                """.trimMargin(),
                                arrayOf(now, GlobalDefines.userCode, now, GlobalDefines.userCode,
                                        ticketNo, invoiceNo, posCartD.cartId))
                    }
                }

                // Marked only after all inserts and header updates succeed.
                setTransactionSuccessful()
            } catch (e: Exception) {
                // Printed and not rethrown, so the caller sees a normal return while finally rolls
                // everything back.
                e.printStackTrace()
            } finally {
                // Commits if marked successful and rolls back otherwise.
                endTransaction()
            }
        }
    }
}
