package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.model.AddItemBo
import com.evlerex.mobile.common.service.model.PayBo
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.ResPosThirdCardBo
import com.evlerex.mobile.common.service.model.db.PosCartD
import com.evlerex.mobile.common.service.model.ResPayTypeDiscount
import com.evlerex.mobile.common.service.model.blplug.ResPayBo
import com.evlerex.mobile.common.service.model.blplug.ResRefundBo
import com.evlerex.mobile.common.service.model.db.PosCartH
import java.math.BigDecimal
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import testsupport.waitForLoading

@RunWith(RobolectricTestRunner::class)
class PosPaymentJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    /**
     * Set anew in start() before each test; every helper and test works on this one till.
     */
    private lateinit var till: TzService

    @Before
    fun start() {
        till = till()
        // TEA is priced 12.50 here, so a cart of two TEA lines totals 25.00, the figure behind
        // most amounts below.
        item(TEA, "12.50")
    }

    /** Online till: the stand-in server and the pay types it serves. */
    private fun online() {
        StandIn.server()
        // The pay-type download must answer success; later lookups such as payTypes.single {
        // it.payTypeCode == "05" } depend on the list it fills.
        assertEquals("success", await<String> { ok, _ -> till.payTypeService.reqGetPayTypeInfo(STORE) { s, _ -> ok(s) } })
    }

    /** PayService.allPay, answered by whichever callback it takes: ok:, paying:, fail: or closeAble: with what it gave. */
    private fun pay(cartId: String, bo: PayBo): String = await { ok, _ ->
        till.payService.allPay(cartId, bo, { _, _, c -> ok("ok:${c.payAmt}") }, { ok("fail:$it") }, { m, id -> ok("paying:$id:$m") }, { ok("closeAble:$it") })
    }

    /**
     * The tests use these barcodes so that 280000000001 is approved, 280000000009 is declined and
     * 280000000008 stays pending.
     */
    private fun barcode(code: String, amount: String) = PayBo().apply { payType = "TFB统一接口"; barCode = code; this.amount = amount }

    /**
     * Rows come in payId order, so index 0 is the earliest attempt; declined and pending attempts
     * stay as rows with status 0.
     */
    private fun pays(cartId: String) =
        rows("select payTypeCode, status, applyAmt, realAmt, tranId from pos_cart_pay where cartId = ? order by payId", cartId)

    @Test
    fun offlinePay() {
        val cartId = cartWith(till, TEA, TEA)
        // Two TEA lines make 25.00; paying 20.00 offline leaves a deficit of 25.00 - 20.00 = 5.00.
        val cart = payOffline(till, cartId, "20.00")
        assertEquals("20.00", cart.payAmt)
        assertEquals(BigDecimal("5.00"), cart.cartAmt.deficit)
        // An offline pay is settled at once: one row, pay type 01, status 1, equal applied and
        // real amounts, and the ticket number as tranId.
        assertEquals(listOf(mapOf("payTypeCode" to "01", "status" to "1", "applyAmt" to "20.00", "realAmt" to "20.00", "tranId" to cart.ticketNo)), pays(cartId))
    }

    @Test
    fun barcodeWalletPayAndItsDecline() {
        online()
        val cartId = cartWith(till, TEA, TEA)
        assertEquals("ok:10.00", pay(cartId, barcode("280000000001", "10.00")))
        // A decline arrives through the closeAble callback, not fail, and its message starts with
        // [2].
        val declined = pay(cartId, barcode("280000000009", "15.00"))
        assertTrue(declined, declined.startsWith("closeAble:[2]"))

        val rows = pays(cartId)
        // Both attempts are kept under pay type 05: the approved one as status 1, the declined one
        // as status 0.
        assertEquals(listOf("05" to "1", "05" to "0"), rows.map { it["payTypeCode"] to it["status"] })
        assertEquals("10.00", rows[0]["realAmt"])
        assertTrue(rows[0]["tranId"]!!.startsWith("TFB"))
        // Recalculating the cart counts only the approved row, so payAmt stays 10.00 after the
        // failed 15.00.
        assertEquals("10.00", till.cartService.reCalculateCartH(cartId).payAmt)
    }

    @Test
    fun storedValueCardPayAndWrongPassword() {
        online()
        // Selects pay type 20 for the card pay; single fails the test unless the downloaded list
        // holds exactly one such type.
        GlobalDefines.payType = GlobalDefines.payTypes.single { it.payTypeCode == "20" }
        val cartId = cartWith(till, TEA)
        // A 12.50 card pay covering the whole one-TEA cart; only the password differs between the
        // two calls.
        val card = { pwd: String -> PayBo().apply { payType = "OK卡"; requestType = "1"; cardId = ""; cardNo = "6200000001"; password = pwd; passwordSignType = "0"; amount = "12.50" } }
        // A wrong password answers through fail, so the same cart can still be paid by the next
        // call.
        assertEquals("fail:卡信息输入不正确，请重新输入", pay(cartId, card("000000")))
        assertEquals("ok:12.50", pay(cartId, card("123456")))
        // Only the accepted pay has status 1; its row also records the card number as accountNo
        // and the balance left on the card.
        assertEquals(mapOf("status" to "1", "realAmt" to "12.50", "balance" to "487.50", "accountNo" to "6200000001"),
            rows("select status, realAmt, balance, accountNo from pos_cart_pay where cartId = ? and status = '1'", cartId).single())
    }

    @Test
    fun pendingPayQueriedUntilPaid() {
        online()
        val cartId = cartWith(till, TEA)
        val paying = pay(cartId, barcode("280000000008", "12.50"))
        assertTrue(paying, paying.startsWith("paying:"))
        // pay() formats a pending answer as paying:<payId>:<message>, so field 1 is the payId.
        val payId = paying.split(":")[1]
        // A pending pay is stored with status 0 until it is settled.
        assertEquals("0", rows("select status from pos_cart_pay where payId = ?", payId).single()["status"])

        // reqOrder queries the pending pay; its second and third callbacks both go to fail, so any
        // answer other than paid fails the test.
        val cart = await<PosCartH> { ok, fail -> till.payService.reqOrder(cartId, payId, ok, fail, fail) }
        assertEquals("12.50", cart.payAmt)
        // Settling flips the same row to status 1, and the cart's payAmt now counts it.
        assertEquals("1", rows("select status from pos_cart_pay where payId = ?", payId).single()["status"])
    }

    @Test
    fun cancelPendingPay() {
        online()
        val cartId = cartWith(till, TEA)
        val payId = pay(cartId, barcode("280000000008", "12.50")).split(":")[1]
        val cart = await<PosCartH> { ok, fail -> till.payCancel(cartId, payId, GlobalDefines.payType, ok, fail) }
        // After the pending pay is cancelled the cart counts nothing paid.
        assertEquals("0.00", cart.payAmt)
        // The gateway no longer settles a cancelled payment.
        assertEquals("已撤销", await<String> { ok, _ -> till.payService.reqOrder(cartId, payId, { ok("settled") }, ok, ok) })
    }

    @Test
    fun refundOfABarcodePay() {
        online()
        val saleId = cartWith(till, TEA, TEA)
        // The sale is paid in full, 25.00 for two TEA, leaving one settled pay row for the refund
        // to point at.
        pay(saleId, barcode("280000000001", "25.00"))
        val paid = till.cartService.getCartPays(saleId, true).single()

        // A new cart of type 2 serves as the return cart, and cartType is set to 2 before
        // checkRefund runs.
        val returnId = till.cartService.getCurrentCartIdOrNew("2", STORE)
        GlobalDefines.cartType = "2"
        // checkRefund refunds against the original pay row; its third callback is ignored here.
        val refund = { amount: String -> await<String> { ok, _ -> till.payService.checkRefund(returnId, amount, paid, { ok("ok:${it.payAmt}") }, { ok("fail:$it") }, {}) } }
        assertEquals("ok:20.00", refund("20.00"))
        // After 20.00 is refunded, a further 10.00 would make 30.00 against the 25.00 paid, and
        // the call must fail.
        assertTrue(refund("10.00").startsWith("fail:"))
        // Only the accepted 20.00 refund is a status 1 row on the return cart, under the original
        // pay type 05.
        assertEquals(listOf("05" to "1"), pays(returnId).filter { it["status"] == "1" }.map { it["payTypeCode"] to it["status"] })
    }

    @Test
    fun facePayInit() {
        online()
        // smileInit sends the raw data and fills the face-pay globals checked below from the
        // server's answer.
        await<Unit> { ok, fail -> till.smileInit("RAW-DATA", { ok(Unit) }, fail) }
        assertEquals(listOf("wx-standin", "1900000109", "1900000110"), listOf(GlobalDefines.smileAppId, GlobalDefines.smileMchId, GlobalDefines.smileSubMchId))
        assertTrue(GlobalDefines.smileAuthInfo!!.startsWith("AUTH"))
    }

    @Test
    fun blCouponPaysAndIsSpreadOverTheLines() {
        online()
        GlobalDefines.payType = payType("39", "百联券")
        val cartId = cartWith(till, TEA, TEA)
        // A 5.00 coupon against the 25.00 two-TEA cart.
        val coupon = PayBo().apply { payType = "百联抵用券"; barCode = "BL20240001"; amount = "5.00" }
        assertEquals("ok:5.00", pay(cartId, coupon))
        val row = rows("select status, realAmt, accountNo, tranId from pos_cart_pay where cartId = ?", cartId).single()
        assertEquals(listOf("1", "5.00", "BL20240001"), listOf(row["status"], row["realAmt"], row["accountNo"]))
        // The coupon is spread as a type 21 discount over both lines in equal shares, 5.00 / 2 =
        // 2.50 each, with one cost-type 0 apportion row per line.
        assertEquals(listOf("2.50", "2.50"), rows("select preferRebate from pos_cart_discount where cartId = ? and discType = '21'", cartId).map { it["preferRebate"] })
        assertEquals(2, rows("select 1 from pos_cart_discount_apportion where cartId = ? and costType = '0'", cartId).size)
        // Paying again with the same coupon is refused through closeAble.
        assertEquals("closeAble:券不存在或已使用", pay(cartId, coupon))
    }

    @Test
    fun zrxFlowWithItsCoupon() {
        online()
        // Registers a 12.50 item with a category id for the flow sent below.
        item("6901234567021", "12.50", "categoryId" to "10203040")
        GlobalDefines.payType = payType("26", "知而行")
        val cartId = cartWith(till, "6901234567021")
        // The flow is sent before the coupon is paid and finished after it, the order this test
        // keeps.
        await<Unit> { ok, fail -> till.zrxservice.zrxSendFlow(cartId, { ok(Unit) }, fail) }
        val coupon = PayBo().apply { payType = "知而行"; barCode = "ZX0001"; amount = "12.50" }
        // The coupon covers 8.00 of the 12.50 item; the same 8.00 is booked as storeDiscAmt, with
        // the coupon code as tranId.
        assertEquals("ok:8.00", pay(cartId, coupon))
        assertEquals(mapOf("status" to "1", "realAmt" to "8.00", "storeDiscAmt" to "8.00", "tranId" to "ZX0001"),
            rows("select status, realAmt, storeDiscAmt, tranId from pos_cart_pay where cartId = ? and status = '1'", cartId).single())
        // A second use of the coupon fails at validation and reaches fail, not closeAble.
        assertEquals("fail:请求失败[zrxValidateCoupon][券不可用]", pay(cartId, coupon))
        await<Unit> { ok, fail -> till.zrxservice.zrxSendFinish(cartId, { ok(Unit) }, fail) }
    }

    /**
     * Stores each pair as config for STORE, using the key as its name too.
     */
    private fun config(vararg kv: Pair<String, String>) =
        till.configService.changConfig(STORE, ArrayList(kv.map { ResConfig(it.first, it.second, it.first, "0") }))

    @Test
    fun aidCardPaysFromItsBalance() {
        online()
        // The aid-card pay reads its endpoint from the bangKunKaUrl config key.
        config("bangKunKaUrl" to "http://aid.vendor.example/jhdterm/consume")
        GlobalDefines.payType = payType("88", "帮困卡")
        val card = { amount: String -> PayBo().apply { payType = "帮困卡"; this.amount = amount; psamNo = "PSAM1"; termInfo = "T-AID-01" } }
        val first = cartWith(till, TEA, TEA)
        // The card pays the whole 25.00 cart, leaving a 5.00 balance on account 6600000001.
        assertEquals("ok:25.00", pay(first, card("25.00")))
        assertEquals(mapOf("realAmt" to "25.00", "balance" to "5.00", "accountNo" to "6600000001"),
            rows("select realAmt, balance, accountNo from pos_cart_pay where cartId = ?", first).single())
        close(till, first)
        // Once the first cart is closed, a 12.50 cart exceeds that 5.00 balance and the pay fails.
        assertEquals("fail:余额不足", pay(cartWith(till, TEA), card("12.50")))
    }

    @Test
    fun utilityBillQueriedSoldAndPaid() {
        online()
        config("kkGysyShopNum" to "SHOP1", "kkGysyPosNum" to "001", "kkGysyKey" to "K1")
        item("2000007000000", "0.00", "itemId" to "GYSY01", "itemName" to "公用事业缴费")
        // The query answers type:total on success and the message alone on failure, so the same
        // lambda reads the bill before and after it is paid.
        val query = { await<String> { ok, _ -> till.kkGysyService.reqKkGysyCxStep1("880012345678", { ok("${it.type}:${it.zje}") }, ok) } }
        assertEquals("电费:120.50", query())

        val cartId = cartWith(till)
        GlobalDefines.isAddItem = false
        // isAddItem is cleared first; the bill becomes a type 5 line for the queried account at
        // the queried 120.50, and the test expects addItem to answer type 1.
        assertEquals(1, await<Int> { ok, _ -> till.addItemService.addItem(cartId, AddItemBo().apply { type = 5; cartStatus = "1"; barCode = "880012345678"; itemId = "GYSY01"; price = "120.50" }) { ok(it.type) } })
        payOffline(till, cartId, "120.50")
        // With the cart paid, payKkGysyStep1 pays the bill; each returned line carries its account
        // as itemRawCode and the result as execRemark.
        val paid = await<ArrayList<PosCartD>> { ok, fail -> till.kkGysyService.payKkGysyStep1(cartId, ok, fail) }
        assertEquals(listOf("880012345678" to "缴费成功"), paid.map { it.itemRawCode to it.execRemark })
        assertEquals("缴费成功", rows("select execRemark from pos_cart_d where cartId = ? and itemType = 'GYSY'", cartId).single()["execRemark"])
        // The second query now has no colon in its answer, so it came through the failure
        // callback.
        assertEquals("已缴费", query())
    }

    @Test
    fun kargoCardsActivatedAfterSale() {
        online()
        config("kgMerchantID" to "KGM01", "kgTerminalID" to "KGT01", "kgUrl" to "http://kargo.vendor.example")
        item("6901234567038", "50.00", "itemId" to "KG50", "itemName" to "礼品卡50")
        // Fetches the security info and stores it under the kgSecurityControlInfo config key,
        // where the next line reads it.
        await<Unit> { ok, fail -> till.kaGouService.kGGetSecurityControlInfoStep1({ ok(Unit) }, fail) }
        assertTrue(till.configService.getConfig("kgSecurityControlInfo")!!.regValue!!.startsWith("KG"))

        val cartId = cartWith(till)
        // Two cards of item KG50, told apart by their activation codes; isAddItem is cleared
        // before each add.
        listOf("6901234567038A0000000000000000001", "6901234567038A0000000000000000009").forEach { code ->
            GlobalDefines.isAddItem = false
            assertEquals(1, await<Int> { ok, _ -> till.addItemService.addItem(cartId, AddItemBo().apply { type = 6; cartStatus = "1"; itemId = "KG50"; activationCode = code }) { ok(it.type) } })
        }
        // Two 50.00 cards make 100.00, paid offline in full before activation.
        payOffline(till, cartId, "100.00")
        val cards = await<ArrayList<PosCartD>> { ok, fail -> till.kaGouService.kgActiveStep1(cartId, ok, fail) }
        // Each line's itemType shows the outcome: the first code activates, the second is refused.
        assertEquals(listOf("KA_GOU_S", "KA_GOU_F"), cards.map { it.itemType })
        assertTrue(cards[0].execRemark, cards[0].execRemark!!.startsWith("激活成功"))
        assertTrue(cards[1].execRemark, cards[1].execRemark!!.contains("卡状态异常"))
        // The same remarks are saved on the cart lines; ordering by itemRawCode gives the
        // activation order here.
        assertEquals(cards.map { it.execRemark }, rows("select execRemark from pos_cart_d where cartId = ? order by itemRawCode", cartId).map { it["execRemark"] })
    }

    @Test
    fun tfbPlugPayAndPendingQuery() {
        online()
        // No part of the code fills the plug config (reqTfbPlugConfig only answers success): the row is the store's setting.
        GlobalServiceDefines.db!!.use { execSQL("insert into pos_tfb_plug_config (storeId, payTypeCode, thirdMerchantId, thirdAppId, thirdAppSecret) values (?, '05', 'TM1', 'TA1', 'secret')", arrayOf(STORE)) }
        val alipay = GlobalDefines.payTypes.single { it.payTypeCode == "05" }
        val cartId = cartWith(till, TEA, TEA)
        val plugPay = { amount: String, code: String -> await<String> { ok, _ ->
            val deficit = till.cartService.reCalculateCartH(cartId).cartAmt.deficit
            // newTfbPlugPayId creates the payId and transId; the pay itself runs only inside its
            // success callback.
            till.tfbPlugService.newTfbPlugPayId(deficit, cartId, amount, alipay, { payId, transId ->
                till.tfbPlugService.pay(amount, code, alipay, payId, transId, cartId, { _, c -> ok("ok:${c.payAmt}") }, { ok("paying:$it") }, { ok("fail:$it") })
            }, { ok("fail:$it") })
        } }
        assertEquals("ok:10.00", plugPay("10.00", "280000000001"))
        val paying = plugPay("15.00", "280000000008")
        assertTrue(paying, paying.startsWith("paying:"))
        val pending = till.cartService.getCartPays(cartId, true).single { it.payId == paying.removePrefix("paying:") }
        // Querying the pending 15.00 settles it, so payAmt becomes 10.00 + 15.00 = 25.00.
        assertEquals("25.00", await<PosCartH> { ok, fail -> till.tfbPlugService.query(pending, ok, { fail("paying") }, fail) }.payAmt)
    }

    @Test
    fun redCardCheckedSoldAndActivated() {
        online()
        item("6901234567014", "100.00", "itemName" to "红卡")
        val code = "6901234567014A1B2C37700000001"
        val cartId = cartWith(till)
        // Type 01 checks a card and 02 activates it; the lambda turns a card list into
        // cardNo:returnMsg strings, a message into a one-item list, and the third callback into an
        // empty list.
        val red = { activation: String?, type: String -> await<List<String>> { ok, _ ->
            till.redCardService.redCard(cartId, activation, type, { ok(it!!.map { c -> "${c.cardNo}:${c.returnMsg}" }) }, { m, _ -> ok(listOf(m)) }, { ok(emptyList()) })
        } }
        assertEquals(listOf("7700000001:可激活"), red(code, "01"))
        GlobalDefines.isAddItem = false
        val added = await<Int> { ok, _ ->
            till.addItemService.addItem(cartId, AddItemBo().apply {
                // A type 7 line holds the activation code and the item found by its barcode;
                // getItem must return exactly one item.
                type = 7; cartStatus = "1"; activationCode = code; price = "100.00"; posItem = till.addItemService.getItem("6901234567014").single()
            }) { ok(it.type) }
        }
        assertEquals(1, added)
        payOffline(till, cartId, "100.00")

        // After payment, activation is asked with no code and works from the red-card line already
        // on the cart.
        val activated = await<ArrayList<ResPosThirdCardBo>> { ok, fail -> till.redCardService.redCard(cartId, null, "02", { ok(it!!) }, { m, _ -> fail(m) }, { fail("no red card") }) }
        assertEquals(listOf("7700000001:激活成功"), activated.map { "${it.cardNo}:${it.returnMsg}" })
        // saveActRedCard writes each card's cardNo:returnMsg into the HONG_KA line's execRemark.
        till.redCardService.saveActRedCard(cartId, activated)
        assertEquals("7700000001:激活成功", rows("select execRemark from pos_cart_d where cartId = ? and itemType = 'HONG_KA'", cartId).single()["execRemark"])
        // A card is activated once.
        assertEquals(listOf("7700000001:已激活"), red(null, "02"))
    }

    @Test
    fun blPlugPayAndRefund() {
        // Replaces the pay types with two blplug types, 05 and 22; this test makes no online()
        // call.
        GlobalDefines.payTypes = arrayListOf(payType("05", "支付宝", "blplug"), payType("22", "微信", "blplug"))
        val cartId = cartWith(till, TEA)
        val h = till.cartService.reCalculateCartH(cartId)
        // The new payId is kept in GlobalDefines.payId, which the row query below reads.
        GlobalDefines.payId = await { ok, _ -> till.blPlugService.newBlPlugPayId(h.cartAmt.deficit, cartId, "12.50", ok) }
        // The plug's answer maps onto the pay row: orderNo as tranId, serialNo as thirdTranId, the
        // openid in extraMsg as accountNo and channelAmt as channelDiscAmt.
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
        // The refund is a separate -12.50 row under code 22 beside the original 12.50; together
        // they bring payAmt to 0.00.
        assertEquals(listOf("05" to "12.50", "22" to "-12.50"), pays(cartId).map { it["payTypeCode"] to it["realAmt"] })
        assertEquals("0.00", refunded.payAmt)
    }

    @Test
    fun payTypeDiscountAtClose() {
        till.payTypeService.savePayTypeDiscount(arrayListOf(ResPayTypeDiscount().apply {
            // A 0.9 rate for code 02 from a 10 minimum; getWeek ties the rule to today's weekday,
            // so it applies whatever day the test runs.
            storId = STORE; beId = ""; weekDay = till.payTypeService.getWeek(); payTypeCode = "02"; minAmt = "10"; disCount = "0.9"; ismemdisc = "0"
        }))
        val cartId = cartWith(till, TEA, TEA)
        // Paying 25.00 × 0.9 = 22.50 with code 02 covers the 25.00 cart once the discount applies.
        payOffline(till, cartId, "22.50", code = "02")
        close(till, cartId)
        // At close the row is rewritten to the full 25.00, with the 2.50 difference as
        // storeDiscAmt.
        assertEquals(mapOf("realAmt" to "25.00", "storeDiscAmt" to "2.50"),
            rows("select realAmt, storeDiscAmt from pos_cart_pay where cartId = ?", cartId).single())
        // The closed cart's header has status 30.
        assertEquals("30", rows("select status from pos_cart_h where cartId = ?", cartId).single()["status"])
    }
}
