/*
 * Writes one complete bill into the local database inside a single transaction: the header row
 * into pos_cart_h, then one row per entry of billInfo.items into pos_cart_d, billInfo.discounts
 * into pos_cart_discount and billInfo.pays into pos_cart_pay. Each field is mapped to a column by
 * an explicit name-to-value pair passed to Anko's insert, so the column lists and the model
 * classes must be kept in step by hand. If anything in the body throws, the exception is printed
 * and the transaction ends without being marked successful. Every insert made so far is then
 * rolled back, and the caller gets no signal.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase

import com.evlerex.mobile.common.service.model.BillInfo

import org.jetbrains.anko.db.insert

/**
 * Implementing (SQLiteDatabase) -> Unit lets an instance be handed over as a plain function value
 * that receives the open database. The bill to save is fixed at construction, so one instance
 * writes one bill.
 */
class SaveBillNoTransaction(private val billInfo: BillInfo) : (SQLiteDatabase) -> Unit {

    override fun invoke(db: SQLiteDatabase) {
        try {
            // Starting the transaction before the first insert keeps the header and all child rows
            // together: they commit only when setTransactionSuccessful is reached below. If the
            // caller already holds a transaction, this one nests inside it, and the outer
            // transaction decides the final commit.
            db.beginTransaction()

            // The header goes first. The child rows below each carry their own cartId, taken from
            // the child object rather than from cartH, so matching ids depend on whoever built
            // billInfo. Most keys are camelCase, but sale_no and bill_sub_source are snake_case
            // and must match the table exactly.
            db.insert("pos_cart_h",
                "cartId" to billInfo.cartH.cartId,
                "storId" to billInfo.cartH.storId,
                "beId" to billInfo.cartH.beId,
                "cartType" to billInfo.cartH.cartType,
                "beginTime" to billInfo.cartH.beginTime,
                "terminalId" to billInfo.cartH.terminalId,
                "posNo" to billInfo.cartH.posNo,
                "cashierId" to billInfo.cartH.cashierId,
                "status" to billInfo.cartH.status,
                "memberType" to billInfo.cartH.memberType,
                "memberRawCode" to billInfo.cartH.memberRawCode,
                "memberId" to billInfo.cartH.memberId,
                "memberName" to billInfo.cartH.memberName,
                "memberLevel" to billInfo.cartH.memberLevel,
                "memberLevelName" to billInfo.cartH.memberLevelName,
                "memberCardNo" to billInfo.cartH.memberCardNo,
                "memberMobile" to billInfo.cartH.memberMobile,
                "memberPointAmt" to billInfo.cartH.memberPointAmt,
                "memberPoint" to billInfo.cartH.memberPoint,
                "overpayAmt" to billInfo.cartH.overpayAmt,
                "payAmt" to billInfo.cartH.payAmt,
                "origAmt" to billInfo.cartH.origAmt,
                "realAmt" to billInfo.cartH.realAmt,
                "changeAmt" to billInfo.cartH.changeAmt,
                "origCartId" to billInfo.cartH.origCartId,
                "origTicketNo" to billInfo.cartH.origTicketNo,
                "invoiceNo" to billInfo.cartH.invoiceNo,
                "ticketNo" to billInfo.cartH.ticketNo,
                "createDate" to billInfo.cartH.createDate,
                "createUser" to billInfo.cartH.createUser,
                "updateDate" to billInfo.cartH.updateDate,
                "updateUser" to billInfo.cartH.updateUser,
                "tableNo" to billInfo.cartH.tableNo,
                "mealNo" to billInfo.cartH.mealNo,
                "remark" to billInfo.cartH.remark,
                "channelCode" to billInfo.cartH.channelCode,
                "memberChannel" to billInfo.cartH.memberChannel,
                "activityNo" to billInfo.cartH.activityNo,
                "subCartId" to billInfo.cartH.subCartId,
                "currentOrderPoint" to billInfo.cartH.currentOrderPoint,
                "sendTimes" to billInfo.cartH.sendTimes,
                "sendMessage" to billInfo.cartH.sendMessage,
                "sale_no" to billInfo.cartH.saleNo,
                "bill_sub_source" to billInfo.cartH.billSubSource
            )

            // An empty items list inserts no detail rows and the header is still committed; the
            // same holds for discounts and pays below.
            for (it in billInfo.items) {
                // trace_code and trace_ref are the only snake_case keys in this row. price0 and
                // rebate0 are stored as their own columns alongside price and rebate.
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
                    "vendrCode" to it.vendrCode,
                    "brandCode" to it.brandCode,
                    "isWeight" to it.isWeight,
                    "unit" to it.unit,
                    "qty" to it.qty,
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
                    "isFormula" to it.isFormula,
                    "itemImgUrl" to it.itemImgUrl,
                    "formulaId" to it.formulaId,
                    "status" to it.status,
                    "bonusFlag" to it.bonusFlag,
                    "origDetailId" to it.origDetailId,
                    "categoryId" to it.categoryId,
                    "price0" to it.price0,
                    "rebate0" to it.rebate0,
                    "trace_code" to it.traceCode,
                    "trace_ref" to it.traceRef
                )
            }

            for (it in billInfo.discounts) {
                db.insert("pos_cart_discount",
                    "discountId" to it.discountId,
                    "storId" to it.storId,
                    "beId" to it.beId,
                    "cartId" to it.cartId,
                    "detailId" to it.detailId,
                    "itemId" to it.itemId,
                    "itemName" to it.itemName,
                    "discType" to it.discType,
                    "discName" to it.discName,
                    "preferType" to it.preferType,
                    "preferDiscount" to it.preferDiscount,
                    "preferRebate" to it.preferRebate,
                    "preferNum" to it.preferNum,
                    "createDate" to it.createDate,
                    "createUser" to it.createUser,
                    "updateDate" to it.updateDate,
                    "updateUser" to it.updateUser,
                    "seq" to it.seq
                )
            }

            for (it in billInfo.pays) {
                // status is not taken from the pay object but written as "1" for every row.
                // thirdTranId is stored twice, under thirdTranId and under third_tran_id, so both
                // columns carry the same value. merchant_no and sub_merchant_no also use
                // snake_case.
                db.insert("pos_cart_pay",
                    "payId" to it.payId,
                    "storId" to it.storId,
                    "beId" to it.beId,
                    "storeCode" to it.storeCode,
                    "cartId" to it.cartId,
                    "payTypeId" to it.payTypeId,
                    "payTypeCode" to it.payTypeCode,
                    "payTypeName" to it.payTypeName,
                    "payChannel" to it.payChannel,
                    "subChannel" to it.subChannel,
                    "requestId" to it.requestId,
                    "applyAmt" to it.applyAmt,
                    "realAmt" to it.realAmt,
                    "isChange" to it.isChange,
                    "tranType" to it.tranType,
                    "startTime" to it.startTime,
                    "endTime" to it.endTime,
                    "accountNo" to it.accountNo,
                    "tranId" to it.tranId,
                    "tranDate" to it.tranDate,
                    "remark" to it.remark,
                    "createDate" to it.createDate,
                    "createUser" to it.createUser,
                    "updateDate" to it.updateDate,
                    "updateUser" to it.updateUser,
                    "parentPayId" to it.parentPayId,
                    "channelDiscAmt" to it.channelDiscAmt,
                    "storeDiscAmt" to it.storeDiscAmt,
                    "otherDiscAmt" to it.otherDiscAmt,
                    "balance" to it.balance,
                    "isPrint" to it.isPrint,
                    "status" to "1",
                    "thirdTranId" to it.thirdTranId,
                    "third_tran_id" to it.thirdTranId,
                    "merchant_no" to it.merchantNo,
                    "sub_merchant_no" to it.subMerchantNo
                )
            }


            // Reached only if no insert above threw; marking success here is what lets
            // endTransaction commit rather than roll back.
            db.setTransactionSuccessful()

        } catch (e: Exception) {
            // The exception is swallowed after printing, so invoke returns normally and the caller
            // cannot tell a rolled-back save from a committed one.
            e.printStackTrace()
        } finally {
            // Runs on both paths: it commits if setTransactionSuccessful was called and rolls back
            // otherwise. It must pair with beginTransaction to release the database.
            db.endTransaction()
        }
    }
}
