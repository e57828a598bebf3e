package com.evlerex.mobile.common.service

import java.nio.charset.Charset
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.PrinterStandIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class PosPrintJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    @Test
    fun printOrderSlipToTheConfiguredPrinters() {
        // The shipped store config names the whole-order printer and kitchen K1's (the printer stand-in on this
        // machine); its cola is a menu item of K1.
        val till = shippedTill()
        val printer = PrinterStandIn.start(9100)
        try {
            val cartId = cartWith(till, "6901234567892")
            till.setCartTableRemark(cartId, "T7", "少冰")
            val ticketNo = till.cartService.getCartH(cartId).ticketNo

            // the printing threads add to it while the test reads it
            val steps = CopyOnWriteArrayList<Int>()
            till.printChuDa(cartId) { steps.add(it) }
            waitUntil { steps.count { it == 1 } == 2 && printer.jobs().size == 2 }
            assertEquals(listOf(1, 1, 4), steps.sorted())

            val slips = printer.jobs().map { String(it, Charset.forName("GBK")) }.sortedBy { it.length }
            slips.forEach { slip ->
                assertTrue(slip, slip.contains(" 订单编号: $ticketNo\n") && slip.contains("可乐 330ml") && slip.contains(" 桌号    : T7\n")
                        && slip.contains(" 整单金额: 3.00\n"))
                assertTrue(slip.endsWith("\u001dV\u0000"))
            }
            assertEquals(listOf(1, 1), slips.map { it.split("谢谢惠顾").size - 1 })   // the whole order and kitchen K1's part, one copy each

            await<Unit> { ok, _ -> till.printService.setDispatchStatus(cartId) { ok(Unit) } }
            assertEquals("10", rows("select dispatchStatus from pos_cart_h where cartId = ?", cartId).single()["dispatchStatus"])
        } finally {
            printer.stop()
        }
    }
}
