/*
 * Deletes, in one transaction, every pos_cart_discount row of the given cart lines whose
 * preferType and discType are both '2' or both '3', the same kinds SetAllRebateInsert clears
 * before inserting. An empty list commits with no change; an exception is printed and rolls back
 * every deletion.
 */
package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.model.db.PosCartD
import java.util.ArrayList

internal class ReturnAllRebate(
    private val posCartDList: ArrayList<PosCartD>,
) : (SQLiteDatabase) -> Unit {
    override fun invoke(db: SQLiteDatabase) {
        try {
            db.beginTransaction()

            for (posCartD in posCartDList) {
                db.delete(
                     "pos_cart_discount",
                     "detailId = ? and preferType = '2' and discType = '2'",
                    arrayOf(posCartD.detailId.toString())
                )

                db.delete(
                    "pos_cart_discount",
                    "detailId = ? and preferType = '3' and discType = '3'",
                    arrayOf(posCartD.detailId.toString())
                )

            }

            db.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            db.endTransaction()
        }
    }
}
