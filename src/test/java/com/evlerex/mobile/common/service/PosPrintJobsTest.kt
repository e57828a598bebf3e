package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.model.PrintIp
import com.evlerex.mobile.common.service.model.ResConfig
import java.nio.charset.Charset
import java.util.Collections
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PrinterStandIn
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class PosPrintJobsTest {

    @Test
    fun printOrderSlipToTheConfiguredPrinters() {
        val till = till()
        val printer = PrinterStandIn.start(9100)
        try {
            item("6901234567007", "18.00", "itemName" to "牛肉面", "formulaId" to "F1", "storageGroup" to "K1")
            // The printer map as login reads it from the store config: the whole order and kitchen K1.
            val map = """{"all":{"printerIp":"127.0.0.1","printTimes":1},"K1":{"printerIp":"127.0.0.1","printTimes":2}}"""
            till.configService.changConfig(STORE, arrayListOf(ResConfig("storageGroupToPrinter", map, "出品打印机", "-1")))
            GlobalDefines.printIps = arrayListOf(PrintIp().apply { storage = "all"; printerIp = "127.0.0.1" })
            GlobalDefines.comStoreName = "一号店"
            val cartId = cartWith(till, "6901234567007")
            val ticketNo = till.cartService.getCartH(cartId).ticketNo

            val steps = Collections.synchronizedList(mutableListOf<Int>())
            till.printChuDa(cartId) { steps.add(it) }
            waitUntil { steps.count { it == 1 } == 2 && printer.jobs().size == 2 }
            assertEquals(listOf(1, 1, 4), steps.sorted())

            val slips = printer.jobs().map { String(it, Charset.forName("GBK")) }.sortedBy { it.length }
            slips.forEach { slip ->
                assertTrue(slip, slip.contains(" 订单编号: $ticketNo\n") && slip.contains("牛肉面") && slip.contains(" 整单金额: 18.00\n"))
                assertTrue(slip.endsWith("\u001dV\u0000"))
            }
            assertEquals(listOf(1, 2), slips.map { it.split("谢谢惠顾").size - 1 })

            await<Unit> { ok, _ -> till.printService.setDispatchStatus(cartId) { ok(Unit) } }
            assertEquals("10", rows("select dispatchStatus from pos_cart_h where cartId = ?", cartId).single()["dispatchStatus"])
        } finally {
            printer.stop()
        }
    }
}
