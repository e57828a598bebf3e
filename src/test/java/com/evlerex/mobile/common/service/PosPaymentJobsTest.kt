package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.PosTill.STORE
import com.evlerex.mobile.common.service.PosTill.TEA
import com.evlerex.mobile.common.service.PosTill.await
import com.evlerex.mobile.common.service.PosTill.cartWith
import com.evlerex.mobile.common.service.PosTill.close
import com.evlerex.mobile.common.service.PosTill.item
import com.evlerex.mobile.common.service.PosTill.payOffline
import com.evlerex.mobile.common.service.PosTill.payType
import com.evlerex.mobile.common.service.PosTill.rows
import com.evlerex.mobile.common.service.model.ResPayTypeDiscount
import com.evlerex.mobile.common.service.model.blplug.ResPayBo
import com.evlerex.mobile.common.service.model.blplug.ResRefundBo
import com.evlerex.mobile.common.service.model.db.PosCartH
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PosPaymentJobsTest {
    private lateinit var till: TzService

    @Before
    fun start() {
        till = PosTill.start()
        item(TEA, "12.50")
    }

    private fun pays(cartId: String) =
        rows("select payTypeCode, status, applyAmt, realAmt, tranId from pos_cart_pay where cartId = ? order by payId", cartId)

    @Test
    fun offlinePay() {
        val cartId = cartWith(till, TEA, TEA)
        val cart = payOffline(till, cartId, "20.00")
        assertEquals("20.00", cart.payAmt)
        assertEquals(BigDecimal("5.00"), cart.cartAmt.deficit)
        assertEquals(listOf(mapOf("payTypeCode" to "01", "status" to "1", "applyAmt" to "20.00", "realAmt" to "20.00", "tranId" to cart.ticketNo)), pays(cartId))
    }

    @Test
    fun blPlugPayAndRefund() {
        GlobalDefines.payTypes = arrayListOf(payType("05", "支付宝", "blplug"), payType("22", "微信", "blplug"))
        val cartId = cartWith(till, TEA)
        val h = till.cartService.reCalculateCartH(cartId)
        GlobalDefines.payId = await { ok, _ -> till.blPlugService.newBlPlugPayId(h.cartAmt.deficit, cartId, "12.50", ok) }
        val paid = await<PosCartH> { ok, _ ->
            till.blPlugService.blPlugPay(cartId, ResPayBo().apply {
                orderNo = "BL-1"; serialNo = "SN-1"; payCode = "0040"; payAmount = "12.50"; shopAmt = "0"; channelAmt = "0.30"; extraMsg = """{"openid":"OP-9"}"""
            }, ok)
        }
        assertEquals("12.50", paid.payAmt)
        assertEquals(mapOf("payTypeCode" to "05", "status" to "1", "realAmt" to "12.50", "tranId" to "BL-1", "thirdTranId" to "SN-1", "accountNo" to "OP-9", "channelDiscAmt" to "0.30"),
            rows("select payTypeCode, status, realAmt, tranId, thirdTranId, accountNo, channelDiscAmt from pos_cart_pay where payId = ?", GlobalDefines.payId).single())

        val refunded = await<PosCartH> { ok, _ ->
            till.blPlugService.blPlugRefund(cartId, ResRefundBo().apply { transcode = "0014"; merOrderNo = "BL-R1"; oriOrderNo = "BL-1"; refundAmt = "-12.50" }, ok)
        }
        assertEquals(listOf("05" to "12.50", "22" to "-12.50"), pays(cartId).map { it["payTypeCode"] to it["realAmt"] })
        assertEquals("0.00", refunded.payAmt)
    }

    @Test
    fun payTypeDiscountAtClose() {
        till.payTypeService.savePayTypeDiscount(arrayListOf(ResPayTypeDiscount().apply {
            storId = STORE; beId = ""; weekDay = till.payTypeService.getWeek(); payTypeCode = "02"; minAmt = "10"; disCount = "0.9"; ismemdisc = "0"
        }))
        val cartId = cartWith(till, TEA, TEA)
        payOffline(till, cartId, "22.50", code = "02")
        close(till, cartId)
        assertEquals(mapOf("realAmt" to "25.00", "storeDiscAmt" to "2.50"),
            rows("select realAmt, storeDiscAmt from pos_cart_pay where cartId = ?", cartId).single())
        assertEquals("30", rows("select status from pos_cart_h where cartId = ?", cartId).single()["status"])
    }
}
