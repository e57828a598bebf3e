/*
 * Replaces one cart line's whole-order discount in pos_cart_discount within a transaction. It
 * deletes the line's rows typed '2'/'2' and '3'/'3', then inserts a row whose preferType and
 * discType both equal discType. The amount comes from goodDiscount.element as it stands when
 * invoked. An exception from the deletes is printed and rolls everything back.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.PosCartD
import org.jetbrains.anko.db.insert
import java.math.BigDecimal
import java.util.Date
import java.util.UUID
import kotlin.jvm.internal.Ref

internal class SetAllRebateInsert(
    private val item: PosCartD,
    private val cartId: String,
    private val discType: String,
    private val goodDiscount: Ref.ObjectRef<BigDecimal>
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()
            db.delete(
                "pos_cart_discount",
                "detailId = ? and preferType = '2' and discType = '2'",
                arrayOf(item.detailId.toString())
            )

            db.delete(
                "pos_cart_discount",
                "detailId = ? and preferType = '3' and discType = '3'",
                arrayOf(item.detailId.toString())
            )
            // One epoch-millisecond value serves as both createDate and updateDate.
            val now = Date().time
            // Anko's insert goes through SQLiteDatabase.insert, which returns -1 on failure
            // instead of throwing, so the deletes still commit. discountId is a random UUID, so
            // with a discType other than '2' or '3', repeated calls add rows.
            db.insert(
                "pos_cart_discount", "discountId" to UUID.randomUUID().toString(),
                "storId" to GlobalDefines.comStoreId,
                "beId" to GlobalDefines.beId,
                "cartId" to cartId,
                "detailId" to item.detailId,
                "itemId" to item.itemId,
                "preferType" to discType,
                "discType" to discType,
                "discName" to "整单优惠",
                "preferRebate" to goodDiscount.element.toString(),
                "preferNum" to item.qty,
                "salesReturn" to "1",
                "itemName" to item.itemName,
                "seq" to item.seq,
                "createDate" to now.toString(),
                "createUser" to GlobalDefines.userCode,
                "updateDate" to now.toString(),
                "updateUser" to GlobalDefines.userCode
            )

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
