/*
 * Fills the weighed-item fields of posCartD from one scale reading, setting bWeight to "1". It
 * then continues to step five through the service with the saved cartId, posItem and callback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.db.PosItem
import java.math.BigDecimal

/**
 * Step4 称重回调：补齐 posCartD 的称重相关字段后，衔接到 step5。
 */
internal class Step4WeightHandler(
        private val posCartD: PosCartD,
        private val service: AddItemService,
        private val cartId: String,
        private val posItem: PosItem,
        private val callback: (ResAddItemBo) -> Unit
) : (String, BigDecimal, BigDecimal, BigDecimal) -> Unit {
    override fun invoke(barCode: String, realAmt: BigDecimal, price: BigDecimal, weight: BigDecimal) {
        posCartD.bWeight = "1"
        posCartD.barCode = barCode
        // realAmt is rounded half up to two places and fills both realAmt and origAmt; for
        // example, 12.345 becomes "12.35".
        posCartD.realAmt = realAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        posCartD.origAmt = realAmt.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        // One price fills all four price fields; for example, 3.996 gives "4.00" in each.
        posCartD.price = price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        posCartD.normPrice = price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        posCartD.otherPrice = price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        posCartD.vipPrice = price.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        // Weight keeps three places, so 0.4565 becomes "0.457".
        posCartD.weight = weight.setScale(3, BigDecimal.ROUND_HALF_UP).toString()
        // Step five is called only after every field is set, so it sees the updated posCartD.
        service.salesAddItemStep5(cartId, posItem, posCartD, callback)
    }
}
