package com.evlerex.mobile.common.service.subservice

import android.database.sqlite.SQLiteDatabase
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH
import org.jetbrains.anko.db.select
import java.util.ArrayList

/**
 * Loads suspended carts of the current store into posCartHList through SuspendCartHeaderCollector. "ALL"
 * drops the cartType filter.
 */
internal class SuspendCartQuery(
  private val cartType: String,
  private val posCartHList: ArrayList<PosCartH>
) : (SQLiteDatabase) -> Unit {
  override fun invoke(db: SQLiteDatabase) {
    try {
      db.beginTransaction()

      // "ALL" selects suspended carts of every type in the current store
      val where = if (cartType == "ALL") {
        " status = '${CartConstant.SHOP_CART_ACT_STEP_SUSPEND}' " +
        "and storId = '${GlobalDefines.comStoreId}' "
      } else {
        " status = '${CartConstant.SHOP_CART_ACT_STEP_SUSPEND}' " +
        "and cartType = ? " +
        "and storId = '${GlobalDefines.comStoreId}' "
      }
      // The bound arguments must match the placeholders in where: none for "ALL", and one for the
      // single cartType "?".
      val whereValues = if (cartType == "ALL") emptyArray<String>() else arrayOf(cartType)

      db.select("pos_cart_h")
        .whereSimple(where, *whereValues)
        .exec(SuspendCartHeaderCollector(posCartHList))

      db.setTransactionSuccessful()
    } catch (e: Exception) {
      // Errors are only printed. The caller gets no signal beyond the contents of the list.
      e.printStackTrace()
    } finally {
      db.endTransaction()
    }
  }
}
