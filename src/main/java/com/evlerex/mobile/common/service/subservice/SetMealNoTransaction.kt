/*
 * Assigns the next meal number to a cart in one SQLite transaction. It increments the store's
 * mealNo counter in pos_config, reads it back through MealNoFirstQuery, retries once with
 * MealNoSecondQuery if nothing was read, then writes the formatted number into pos_cart_h. Any
 * exception is printed and rolled back, leaving both the counter and the cart unchanged.
 */
package com.evlerex.mobile.common.service.subservice

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.db.select

internal class SetMealNoTransaction(private val storeId: String, private val cartId: String): (SQLiteDatabase) -> Unit {
    override fun invoke(database: SQLiteDatabase) {
        try {
            database.beginTransaction()
            val mealNo = Ref.ObjectRef<String>()
            mealNo.element = ""
            // The counter is incremented before it is read, so each call uses up one number even
            // if the later cart update fails.
            database.execSQL("update pos_config set reg_value  = reg_value+1 where reg_key = 'mealNo'" +
                    "and storeId = ?", arrayOf(storeId))
            database.select("pos_config")
                    .whereArgs("reg_key = 'mealNo' and storeId= {storeId}", "storeId" to storeId)
                    .exec(MealNoFirstQuery(mealNo))
            var regValue = "000" + mealNo.element
            // An empty read leaves only the padding. The counter is bumped and read once more, and
            // if that read is also empty the suffix becomes 000.
            if (regValue == "000") {
                database.execSQL("update pos_config set reg_value  = reg_value+1 where reg_key = 'mealNo' " +
                        "and storeId = ?", arrayOf(storeId))
                database.select("pos_config")
                        .whereArgs("reg_key = 'mealNo' and storeId = {storeId}", "storeId" to storeId)
                        .exec(MealNoSecondQuery(mealNo))
                regValue = "000" + mealNo.element
            }

            // Meal number: "P" + POS number + last three digits of the counter
            val posId = GlobalDefines.posNo
            // The 000 padding guarantees at least three characters: counter 7 gives 0007 and
            // suffix 007, counter 1234 gives 0001234 and suffix 234, so with posNo 01 the result
            // is P01007.
            val result = regValue.substring(regValue.length - 3)
            val fullMealNo = "P$posId$result"
            val updateValues = ContentValues()
            updateValues.put("mealNo", fullMealNo)

            val updateWhereArgs = arrayOf(cartId, storeId)
            database.update("pos_cart_h", updateValues, "cartId = ? and storId = ?", updateWhereArgs)
            database.setTransactionSuccessful()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            database.endTransaction()
        }
    }
}
