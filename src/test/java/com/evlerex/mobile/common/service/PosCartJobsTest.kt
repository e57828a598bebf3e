/*
 * Robolectric tests cover a cart's life on the till: opening and resuming it, scanning and the
 * answer codes addItem returns, line edits, whole-bill discounts, suspending, clearing, ticket and
 * invoice numbers, returns, members, expiry-prefixed codes, item lookup and promotions. Most tests
 * bind a till with bindPos, seed items with item(code, price, extra columns), open a type 1 cart
 * through sale, and then read results straight from the database with rows. After each test,
 * settleGlobals runs waitForLoading and then settle. Several tests set GlobalDefines fields such
 * as maxSuspend, ticketNoRule, netStatus and memType. The last group runs against
 * StandIn.server().
 */
package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.ResAddItemBo
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.db.CartConstant
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.db.PosItem
import com.evlerex.mobile.common.service.model.order.CateBo
import com.evlerex.mobile.common.service.model.register.MemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.waitForLoading

@RunWith(RobolectricTestRunner::class)
class PosCartJobsTest {
    @After
    fun settleGlobals() {
        waitForLoading()
        settle()
    }

    /**
     * These barcodes also belong to shippedTill's items, as the promotion rows show: cola is
     * 10001, chips 10002, and water 10003.
     */
    private val cola = "6901234567892"
    private val chips = "6901234567908"
    private val water = "6901234567915"

    /**
     * Opens or resumes the type 1 cart; only the success callback is wired.
     */
    private fun sale(pos: TzService) = await<PosCartH> { done, _ -> pos.cartService.getCurrentCartOrNew("1", done) }

    @Test
    fun openOrResumeTheCurrentCart() {
        val pos = bindPos()
        val cart = sale(pos)
        // A new type 1 cart starts at status 1 and becomes GlobalDefines.cartId. Asking again
        // returns the same cart, while type 2 gives a different one.
        assertEquals(listOf("1", "1"), listOf(cart.cartType, cart.status))
        assertEquals(cart.cartId, GlobalDefines.cartId)
        assertEquals(cart.cartId, sale(pos).cartId)
        assertNotEquals(cart.cartId, await<PosCartH> { done, _ -> pos.cartService.getCurrentCartOrNew("2", done) }.cartId)
    }

    @Test
    fun readTheCartWithLinesPaysAndDiscounts() {
        val pos = bindPos()
        item(cola, "3.00")
        val cartId = sale(pos).cartId
        pos.scan(cartId, cola)
        // A payment with realAmt 3, applyAmt 5 and isChange 1 leaves 5 − 3 = 2.00 as change.
        insert("pos_cart_pay", "payId" to "P1", "cartId" to cartId, "payTypeCode" to "01", "applyAmt" to "5", "realAmt" to "3", "status" to "1", "isChange" to "1")

        // getCartInfo loads the header together with its lines and pays.
        val cart = await<PosCartH> { done, _ -> pos.cartService.getCartInfo(cartId, "test", done) }
        assertEquals(1, cart.posCartDS.size)
        assertEquals(1, cart.posCartPays.size)
        val sums = pos.cartService.getSalesCartInfo(cartId)
        // Totals: 3.00 real, 3.00 paid, and 2.00 change.
        assertEquals(listOf("3.00", "3.00", "2.00"), listOf(sums.realAmt, sums.payAmt, sums.changeAmt))
    }

    @Test
    fun addAnItemByBarcode() {
        val pos = bindPos()
        // priceB becomes the line's vipPrice.
        item(cola, "3.00", "priceB" to "2.80")
        val cartId = sale(pos).cartId

        val res = pos.scan(cartId, cola)
        // Type 1 means the item was added, and the returned cart already totals 3.00.
        assertEquals(1, res.type)
        assertEquals("3.00", res.cartInfo!!.realAmt)
        assertEquals(listOf(mapOf("itemCode" to cola, "qty" to "1", "price" to "3.00", "vipPrice" to "2.80", "status" to "add")),
            rows("select itemCode, qty, price, vipPrice, status from pos_cart_d where cartId = ?", cartId))
    }

    @Test
    fun checkDigitAndWeighedBarcodes() {
        val pos = shippedTill()      // its store config names the weighing prefix; its bananas are 2000004 at 6.80 a kilo
        val cartId = sale(pos).cartId

        assertEquals("非称重商品，偶校验失败", pos.scan(cartId, "4006381333932").msg)
        assertEquals(1, pos.scan(cartId, "2000004013608").type)          // 13.60 at 6.80 a kilo
        assertEquals(1, pos.scan(cartId, "200000401360005003").type)     // 13.60 for 0.500 kg
        assertEquals("商品已过保质期，不能销售", pos.scan(cartId, "20000040136000500200101005").msg)
        assertEquals(listOf(mapOf("itemName" to "香蕉(称重)", "weight" to "2.000", "price" to "6.80", "realAmt" to "13.60"),
                            mapOf("itemName" to "香蕉(称重)", "weight" to "0.500", "price" to "27.20", "realAmt" to "13.60")),
            rows("select itemName, weight, price, realAmt from pos_cart_d where cartId = ? order by seq", cartId))
    }

    @Test
    fun addItemAnswersWhatTheCashierMustDoNext() {
        val pos = bindPos()
        // TEA and T2 share one barcode; each of the others carries the column that leads to its
        // own answer code.
        item(TEA, "4.00")
        item("T2", "4.50", "barCode" to TEA, "isAllowUpdDisc" to "0")
        item("OPEN01", "0", "openPrice" to "1")
        item("SET1", "9.00", "formulaId" to "F1")
        item("RED1", "100", "memdiscRule" to "0000000000000200000")
        item("2012345000000", "5.00")
        val cartId = sale(pos).cartId

        // Two items on one barcode: type 3 returns both for the cashier to choose from.
        val pick = pos.scan(cartId, TEA)
        assertEquals(3, pick.type)
        assertEquals(2, pick.itemList!!.size)
        // Confirming with type 2 and the chosen id adds T2 and answers 1.
        assertEquals(1, pos.add(cartId, AddItemBo().apply { type = 2; itemId = pick.itemList!!.first { it.itemId == "T2" }.id }).type)
        // Open price answers 4, a formula 7, a memdiscRule 9, and the short code 12345 answers 5.
        assertEquals(4, pos.scan(cartId, "OPEN01").type)
        assertEquals(7, pos.scan(cartId, "SET1").type)
        assertEquals(9, pos.scan(cartId, "RED1").type)
        assertEquals(5, pos.scan(cartId, "12345").type)
        // None of the codes that only ask add a line; the only row is T2 at 4.50.
        assertEquals(listOf(mapOf("itemId" to "T2", "price" to "4.50")), rows("select itemId, price from pos_cart_d where cartId = ?", cartId))
        // The confirmed line's discount permission is its item's own flag, not the price one.
        assertEquals("0", rows("select isAllowUpdDiscount from pos_cart_d where cartId = ?", cartId).single()["isAllowUpdDiscount"])
    }

    @Test
    fun aSecondScanWhileTheFirstRunsIsTooFast() {
        val pos = bindPos()
        item(cola, "3.00")
        val cartId = sale(pos).cartId
        // Both scans share one request object, so only their timing differs.
        val bo = AddItemBo().apply { type = 1; barCode = cola; cartStatus = "1" }

        val first = java.util.concurrent.LinkedBlockingQueue<ResAddItemBo>()
        val db = GlobalServiceDefines.database!!
        db.beginTransaction() // holds the first scan's worker at the database while the second scan comes in
        try {
            // The first scan answers into first once it can run.
            pos.addItemService.addItem(cartId, bo) { first.put(it) }
            // Arriving while the first is held, the second is turned away with type 100 and adds
            // nothing.
            assertEquals(100, await<ResAddItemBo> { done, _ -> pos.addItemService.addItem(cartId, bo, done) }.type)
        } finally {
            // Ending the transaction in finally releases the first scan even when the assert above
            // fails.
            db.endTransaction()
        }
        // take blocks until the first scan answers, and it still adds its line (type 1).
        assertEquals(1, first.take().type)
        assertEquals(1, pos.scan(cartId, cola).type)
        // Two lines, from the first scan and the later one; the refused scan wrote none.
        assertEquals(2, rows("select 1 from pos_cart_d where cartId = ?", cartId).size)
    }

    @Test
    fun editQuantityPriceAndDiscountOfALine() {
        val pos = bindPos()
        item(cola, "3.00")
        val cartId = sale(pos).cartId
        val line = pos.scan(cartId, cola).cartInfo!!.posCartDS.single().detailId!!
        // Each edit targets the one cola line and returns the recalculated header.
        val edit = { type: String, value: String -> await<PosCartH> { done, _ -> pos.editService.editCartItem(cartId, type, line, value, done) } }

        // Quantity 3 × 3.00 = 9.00.
        assertEquals("9.00", edit(CartConstant.NUMBER, "3").realAmt)
        // 3 × 2.50 = 7.50.
        assertEquals("7.50", edit(CartConstant.PRICE, "2.50").realAmt)
        // 90 percent of 7.50 = 6.75.
        assertEquals("6.75", edit(CartConstant.DISCOUNT, "90").realAmt)
        assertEquals("6.50", edit(CartConstant.REBATE, "1").realAmt)   // a rebate takes the discount's place
        // A unit price of 2.00 × 3 = 6.00.
        assertEquals("6.00", edit(CartConstant.HUAN_GOU, "2.00").realAmt)
        // Exactly one discount row remains: type 15, worth 7.50 − 6.00 = 1.50.
        assertEquals(listOf(mapOf("discType" to "15", "preferRebate" to "1.50")),
            rows("select discType, preferRebate from pos_cart_discount where detailId = ?", line))
    }

    @Test
    fun deleteALine() {
        val pos = bindPos()
        item(cola, "3.00"); item(TEA, "4.00")
        val cartId = sale(pos).cartId
        pos.scan(cartId, cola)
        val line = pos.scan(cartId, TEA).cartInfo!!.posCartDS.first { it.itemCode == TEA }.detailId!!

        // 3.00 + 4.00, less the 4.00 tea line.
        assertEquals("3.00", await<PosCartH> { done, _ -> pos.cartService.deleteCartItem(cartId, line, done) }.realAmt)
        // The row stays in the table with status deleted.
        assertEquals("deleted", rows("select status from pos_cart_d where detailId = ?", line).single()["status"])
    }

    @Test
    fun wholeBillDiscountAndItsReturn() {
        val pos = bindPos()
        item(cola, "3.00"); item(TEA, "7.00")
        val cartId = sale(pos).cartId
        pos.scan(cartId, cola); pos.scan(cartId, TEA)
        // Success yields the new realAmt and failure yields its message, both through done.
        val discount = { type: String, value: String ->
            await<Any> { done, _ -> pos.cartService.checkBillDiscount(cartId, type, value, { done(it.realAmt!!) }, done) } }

        // Type 3 with 11 is more than the 10.00 total, so it is refused.
        assertEquals("折让金额不能大于订单总金额:10.00", discount("3", "11"))
        // 10.00 − 2 = 8.00.
        assertEquals("8.00", discount("3", "2"))
        // The 2.00 is split by line value: 3/10 × 2 = 0.60 for cola and 7/10 × 2 = 1.40 for tea.
        assertEquals(listOf("0.60", "1.40"), rows("select rebate from pos_cart_d where cartId = ? order by seq", cartId).map { it["rebate"] })
        await<Unit> { done, _ -> pos.cartService.returnAllRebate(cartId) { done(Unit) } }
        // returnAllRebate restores the full 10.00.
        assertEquals("10.00", pos.cartService.getSalesCartInfo(cartId).realAmt)
    }

    @Test
    fun suspendAndResumeACart() {
        val pos = bindPos()
        item(cola, "3.00")
        val first = sale(pos).cartId
        pos.scan(first, cola)

        // suspendCart parks first and returns a new cart.
        val next = await<PosCartH> { done, _ -> pos.cartService.suspendCart("1", first, done) { done(PosCartH()) } }
        assertNotEquals(first, next.cartId)
        assertEquals(listOf(first), await<ArrayList<PosCartH>> { done, _ -> pos.cartService.getSuspendCart("1", done) }.map { it.cartId })
        // unSuspendCart brings first back with its 3.00 and clears next.
        val back = await<PosCartH> { done, _ -> pos.cartService.unSuspendCart(first, next.cartId, done) { done(PosCartH()) } }
        assertEquals(listOf(first, "3.00"), listOf(back.cartId, back.realAmt))
        assertEquals(CartConstant.SHOP_CART_ACT_STEP_CLEAR, pos.cartService.getCartH(next.cartId).status)

        // With maxSuspend at 1, first can be parked once more, giving third; parking third as well
        // is refused with the limit in the message.
        GlobalDefines.maxSuspend = "1"
        val third = await<PosCartH> { done, _ -> pos.cartService.suspendCart("1", first, done) { done(PosCartH()) } }.cartId
        assertEquals("最大挂起笔数[1]", await<String> { done, _ -> pos.cartService.suspendCart("1", third, { done("ok") }, done) })
    }

    @Test
    fun switchBetweenSaleAndCheckout() {
        val pos = bindPos()
        val cartId = sale(pos).cartId

        // sales2checkout moves the cart to SETTLE, and checkout2sales moves it back to SALE.
        assertEquals("ok", await<String> { done, _ -> pos.cartService.sales2checkout(cartId, { done("ok") }, done) })
        assertEquals(CartConstant.SHOP_CART_ACT_STEP_SETTLE, pos.cartService.getCartH(cartId).status)
        assertEquals("ok", await<String> { done, _ -> pos.cartService.checkout2sales(cartId, { done("ok") }, done) })
        assertEquals(CartConstant.SHOP_CART_ACT_STEP_SALE, pos.cartService.getCartH(cartId).status)
    }

    @Test
    fun clearACart() {
        val pos = bindPos()
        item(cola, "3.00")
        val cartId = sale(pos).cartId
        pos.scan(cartId, cola)

        // clearCart takes the header's own ticketNo, and the next sale opens a new cart instead of
        // resuming the cleared one.
        await<Unit> { done, _ -> pos.cartService.clearCart(cartId, pos.cartService.getCartH(cartId).ticketNo) { done(Unit) } }
        assertEquals(CartConstant.SHOP_CART_ACT_STEP_CLEAR, pos.cartService.getCartH(cartId).status)
        assertNotEquals(cartId, sale(pos).cartId)
    }

    @Test
    fun tableRemarkAndMealNumber() {
        val pos = bindPos()
        // mealNo is stored as 41 for S01, and setMealNo gives the cart P001042, the number after
        // it.
        insert("pos_config", "reg_key" to "mealNo", "reg_value" to "41", "storeId" to "S01")
        val cartId = sale(pos).cartId

        pos.setCartTableRemark(cartId, "T7", "no ice")
        pos.cartService.setMealNo("S01", cartId)
        assertEquals(listOf("T7", "no ice", "P001042"), pos.cartService.getCartH(cartId).run { listOf(tableNo, remark, mealNo) })
    }

    @Test
    fun ticketAndInvoiceNumbers() {
        val pos = bindPos()
        item(cola, "3.00")
        // The invoice rule sets versionNo V and beNo B, which lead the invoice number below.
        pos.configService.saveAndUpdateConfig(ResConfig("invoiceRule", """{"beNo":"B","versionNo":"V"}""", "", ""), "S01")
        GlobalDefines.ticketNoRule = "1"            // numbered tickets: each new cart takes the next number
        val first = sale(pos).cartId
        pos.scan(first, cola)
        // Numbered tickets give 00100001001, then 00100001002 for the next cart after clearing.
        assertEquals("00100001001", pos.cartService.getCartH(first).ticketNo)
        pos.cartService.clearCart(first)
        val next = sale(pos).cartId
        assertEquals("00100001002", pos.cartService.getCartH(next).ticketNo)

        GlobalDefines.ticketNoRule = null           // otherwise the first line stamps a time-based ticket and its invoice
        pos.scan(next, cola)
        val cart = pos.cartService.getCartH(next)
        // A time-based ticket is 001 followed by 15 digits.
        assertTrue(cart.ticketNo, cart.ticketNo.matches(Regex("001\\d{15}")))
        // The invoice reads VB, then 001234001, then more digits, then the ticket's last five
        // digits.
        assertTrue(cart.invoiceNo!!, cart.invoiceNo!!.matches(Regex("VB001234001\\d+" + cart.ticketNo.takeLast(5))))
    }

    @Test
    fun returnByTicketCopiesTheChosenLines() {
        val pos = bindPos()
        item(cola, "3.00"); item(TEA, "4.00")
        val sold = sale(pos).cartId
        pos.scan(sold, cola)
        val teaLine = pos.scan(sold, TEA).cartInfo!!.posCartDS.first { it.itemCode == TEA }.detailId!!
        // Status 30 makes the sale a closed bill that getTicketInfo can find locally.
        sql("update pos_cart_h set status = '30' where cartId = ?", sold)
        val ticketNo = pos.cartService.getCartH(sold).ticketNo

        // An unknown ticket fails locally, and the failure message reaches done.
        assertEquals("无网络 本地无小票信息", await<Any> { done, _ -> pos.billService.getTicketInfo("nope", done, done) })
        val orig = await<PosCartH> { done, _ -> pos.billService.getTicketInfo(ticketNo, done) { done(PosCartH()) } }
        assertEquals(sold, orig.cartId)
        GlobalDefines.cartType = "2"
        val current = await<PosCartH> { done, _ -> pos.cartService.getCurrentCartOrNew("2", done) }.cartId
        // refundByTicket copies only the listed tea line, and links both the cart and the line to
        // the original.
        val refund = await<PosCartH> { done, _ -> pos.billService.refundByTicket(current, sold, arrayListOf(teaLine), done) }
        assertEquals(listOf(sold, "4.00"), listOf(refund.origCartId, refund.realAmt))
        assertEquals(teaLine, refund.posCartDS.single().origDetailId)
        // checkReturnSales accepts the refund cart.
        assertEquals(true, await<Boolean> { done, _ -> pos.cartService.checkReturnSales(refund.cartId, done) })
    }

    @Test
    fun memberOfflineThenRemoved() {
        val pos = bindPos()
        item(cola, "3.00", "priceB" to "2.50")
        val cartId = sale(pos).cartId
        pos.scan(cartId, cola)

        // Offline, the lookup answers 2; success and failure both feed done.
        assertEquals(2, await<Any> { done, _ -> pos.memberService.getMemberInfo(cartId, "M100", done, done) })
        // setVipPrice swaps in the priceB of 2.50.
        assertEquals("2.50", await<PosCartH> { done, _ -> pos.memberService.setVipPrice(cartId, done) }.realAmt)
        assertEquals("M100", pos.cartService.getCartH(cartId).memberRawCode)
        val removed = await<PosCartH> { done, _ -> pos.memberService.removeMemberInfo(cartId, done) }
        // Removing the member clears memberRawCode and restores 3.00.
        assertEquals(listOf(null, "3.00"), listOf(removed.memberRawCode, removed.realAmt))
        assertEquals(false, GlobalDefines.isMember)
    }

    @Test
    fun expiryPrefixedCodesAskBeforeAdding() {
        val pos = bindPos()
        // Sets the prefix 29 and the expWarnTime of 24 that the scans below depend on.
        GlobalDefines.warnPrefix = "29"; GlobalDefines.expWarnTime = "24"
        item("9012345", "8.00")
        val cartId = sale(pos).cartId
        val soon = java.util.Calendar.getInstance().apply { add(java.util.Calendar.HOUR_OF_DAY, 2) }
        // The code is 29012345, then day code 07, then the hour two hours from now.
        val code = "29012345" + "07" + "%02d".format(soon.get(java.util.Calendar.HOUR_OF_DAY))

        // With no pos_exp_dd_def row for 07, the scan answers 97.
        assertEquals(97, pos.scan(cartId, code).type)
        // Maps 07 to the soon date's month and day; the leap flag comes from year % 4.
        insert("pos_exp_dd_def", "ddValue" to "07", "monthDay" to "%tm-%<td".format(soon), "status" to "1",
            "isLeapYear" to if (soon.get(java.util.Calendar.YEAR) % 4 == 0) "1" else "0")
        val warn = pos.scan(cartId, code)
        // Now the scan answers 98, with item 9012345 attached.
        assertEquals(listOf<Any?>(98, "9012345"), listOf(warn.type, warn.posItem!!.itemCode))
    }

    @Test
    fun lookUpItemsFormulasAndTheMenu() {
        val pos = bindPos()
        // Cola gets a memdiscRule value, and getCommonItem is later expected to return cola alone.
        item(cola, "3.00", "memdiscRule" to "00000000000000002")
        pos.configService.saveAndUpdateConfig(ResConfig("formula",
            """[{"cateCode":"C1","cateName":"Tea","items":[{"itemId":"I1","itemCode":"1001","barCode":"690"}],"setMeals":[]}]""", "", ""), "S01")
        pos.configService.saveAndUpdateConfig(ResConfig("comStoreId", "S01", "", ""), "S01")
        // setLoginConfig runs after both configs are saved, and the lookups come after it.
        await<Unit> { done, _ -> pos.configService.setLoginConfig("S01") { done(Unit) } }

        assertEquals(cola, await<List<PosItem>> { done, _ -> pos.itemService.queryItem(cola, done) }.single().barCode)
        assertEquals(cola, await<List<PosItem>> { done, _ -> pos.itemService.getCommonItem(done) }.single().barCode)
        assertEquals("Tea", await<List<CateBo>> { done, _ -> pos.itemService.loadMenuItem(done) }.single().cateName)
        // 1001 is an item in the formula's Tea category, so getFormula reports item.
        assertEquals("item", await<String> { done, _ -> pos.itemService.getFormula("1001", { type, _ -> done(type) }, done) })
    }

    /**
     * One "itemId preferRebate" string per discount row, sorted so that the order is fixed.
     */
    private fun promotions(cartId: String) =
        rows("select itemId, preferRebate from pos_cart_discount where cartId = ? order by itemId, preferRebate", cartId)
            .map { it["itemId"] + " " + it["preferRebate"] }

    @Test
    fun promotionsComputedLocallyWithTheBlackList() {
        val pos = shippedTill()      // P001 饮料9折 on C01 (water 10003 black-listed), P002 薯片满2件每件减1元，最多减5元 on C02
        val cartId = cartWith(pos, cola, water, chips)
        // With netStatus false, the promotions below are computed on the till.
        GlobalDefines.netStatus = false

        assertEquals(listOf("饮料9折"), pos.promService.getPosProms("C01").map { it.promTitle })
        // With only one chips, P002's minimum of two is not met, so only cola's 0.30 applies.
        assertEquals("one short", await<String> { done, _ -> pos.promService.calculateProm(cartId, { done("one short") }, done) })
        assertEquals(listOf("10001 0.30"), promotions(cartId))
        pos.scan(cartId, chips)
        assertEquals("ok", await<String> { done, _ -> pos.promService.calculateProm(cartId, { done("ok") }, done) })
        // With a second chips, each chips takes 1.00; water gets nothing because of the black
        // list.
        assertEquals(listOf("10001 0.30", "10002 1.00", "10002 1.00"), promotions(cartId))
        // 13.70 after 0.30 + 2.00 off.
        assertEquals("13.70", pos.cartService.getSalesCartInfo(cartId).realAmt)
        // calculateBlProm keeps the total at 13.70.
        assertEquals("13.70", await<PosCartH> { done, _ -> pos.promService.calculateBlProm(cartId, done, { done(PosCartH()) }) }.realAmt)
    }

    // ---- against the stand-in server (its items 10001 cola C01, 10002 chips C02; member 8800001; promotion P001 10% off C01) ----

    @Test
    fun memberLookedUpOnline() {
        // The member lookup is expected to reach the server: an unknown number returns the
        // server's code and message, while 8800001 answers 1 and stores M0001 with its name.
        val pos = bindPos(online = true)
        GlobalDefines.memType = MemType().apply { memTypeCode = "BL" }
        item(cola, "3.00", "priceB" to "2.50")
        val cartId = sale(pos).cartId
        pos.scan(cartId, cola)

        assertEquals("01104004:会员不存在", await<Any> { done, _ -> pos.memberService.getMemberInfo(cartId, "nobody", done, done) })
        assertEquals(1, await<Any> { done, _ -> pos.memberService.getMemberInfo(cartId, "8800001", done, done) })
        assertEquals(listOf("M0001", "会员甲"), pos.cartService.getCartH(cartId).run { listOf(memberId, memberName) })
    }

    @Test
    fun promotionsComputedByTheServerForGiftFlaggedLines() {
        val pos = shippedTill()      // its chips carry a gift flag, so the cart's promotions are the server's
        // One cola and three chips.
        val cartId = cartWith(pos, cola, chips, chips, chips)

        assertEquals("ok", await<String> { done, _ -> pos.promService.calculateProm(cartId, { done("ok") }, done) })
        // Each chips takes 1.00 and cola 0.30, leaving 16.20.
        assertEquals(listOf("10001 0.30", "10002 1.00", "10002 1.00", "10002 1.00"), promotions(cartId))
        assertEquals("16.20", pos.cartService.getSalesCartInfo(cartId).realAmt)
        pos.scan(cartId, water)      // calculated again, each promotion's discount replaces its first one
        assertEquals("ok", await<String> { done, _ -> pos.promService.calculateProm(cartId, { done("ok") }, done) })
        assertEquals(listOf("10001 0.30", "10002 1.00", "10002 1.00", "10002 1.00"), promotions(cartId))
        // Water adds 2.00 and no discount: 18.20.
        assertEquals("18.20", pos.cartService.getSalesCartInfo(cartId).realAmt)
    }

    @Test
    fun bailianMemberDiscountFromTheServer() {
        val pos = shippedTill()
        GlobalDefines.memType = MemType().apply { memTypeCode = "BL" }
        val cartId = cartWith(pos, cola)
        // The member id is written directly, with no lookup.
        sql("update pos_cart_h set memberId = 'M0001' where cartId = ?", cartId)

        // 2.70 plus the 0.30 member discount gives cola's 3.00; the discount is stored as type 22
        // under rule P001.
        assertEquals("2.70", await<Any> { done, _ -> pos.promService.calculateBlProm(cartId, { done(it.realAmt!!) }, done) })
        assertEquals(listOf(mapOf("discType" to "22", "preferRebate" to "0.30")), rows("select discType, preferRebate from pos_cart_discount where cartId = ?", cartId))
        assertEquals("P001", rows("select code from pos_cart_discount_rule where cartId = ?", cartId).single()["code"])
    }

    @Test
    fun returnByATicketSoldOnAnotherTill() {
        val pos = bindPos(online = true)
        // Item 10001 is sold by cola's barcode, in category C01.
        item("10001", "3.00", "barCode" to cola, "cateCode" to "C01")
        val sold = sale(pos).cartId
        pos.scan(sold, cola)
        // Kept so the line can be compared after the bill comes back from the server.
        val line = rows("select cateCode, updateUser from pos_cart_d where cartId = ?", sold)
        sql("update pos_cart_h set status = '30' where cartId = ?", sold)
        val ticketNo = pos.cartService.getCartH(sold).ticketNo
        // The bill is uploaded, then every local cart table is emptied, so the ticket can only
        // come from the server.
        assertEquals("1/1", await<String> { done, _ -> pos.commitService.commitBill(null, null, { s, t -> done("$s/$t") }, done) })
        listOf("pos_cart_h", "pos_cart_d", "pos_cart_pay", "pos_cart_discount").forEach { sql("delete from $it") }

        val orig = await<Any> { done, _ -> pos.billService.getTicketInfo(ticketNo, done, done) } as PosCartH
        assertEquals(listOf(ticketNo, "10001"), listOf(orig.ticketNo, orig.posCartDS.single().itemCode))
        // The bill is saved here with the line's own category and updating user.
        assertEquals(line, rows("select cateCode, updateUser from pos_cart_d"))
        // An unknown ticket yields the server's error code and message, with the number appended.
        assertEquals("01100004:小票不存在: 999", await<Any> { done, _ -> pos.billService.getTicketInfo("999", done, done) })
    }
}

