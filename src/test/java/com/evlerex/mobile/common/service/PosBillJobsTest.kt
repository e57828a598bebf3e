/*
 * Robolectric tests follow a till's bills after the sale: paying and closing, uploading closed
 * bills and marking a bad one, polling server status, member points, log and database upload,
 * daily balance and summary, half-paid bills, history purge and logging. Before each test, start()
 * takes a TzService from till() and seeds the item TEA at 12.50. closedSale builds a cart, pays
 * its recalculated total offline and closes it, and status reads a header's status back from
 * pos_cart_h. Callback APIs become values through await, and the tests that reach the server first
 * call StandIn.server().
 */
package com.evlerex.mobile.common.service

import android.os.Environment
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.model.db.PosCartH
import com.evlerex.mobile.common.service.model.register.MemType
import java.io.File
import java.math.BigDecimal
import java.net.URL
import org.junit.After
import org.robolectric.RuntimeEnvironment
import com.evlerex.mobile.common.service.model.summary.SummaryInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class PosBillJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private lateinit var till: TzService

    @Before
    fun start() {
        // Every bill below sells TEA at this 12.50.
        till = till()
        item(TEA, "12.50")
    }

    /**
     * Defaults to one TEA. It pays exactly the realAmt from reCalculateCartH, so the sale closes
     * with nothing owed: 12.50 for one TEA, 25.00 for two.
     */
    private fun closedSale(vararg codes: String = arrayOf(TEA)) =
        cartWith(till, *codes).also { payOffline(till, it, till.cartService.reCalculateCartH(it).realAmt!!); close(till, it) }

    /**
     * single() fails the test when the cart has no header row or more than one.
     */
    private fun status(cartId: String) = rows("select status from pos_cart_h where cartId = ?", cartId).single()["status"]

    @Test
    fun closePaidBill() {
        // Two TEA lines make 2 × 12.50 = 25.00.
        val cartId = cartWith(till, TEA, TEA)
        assertEquals("25.00", payOffline(till, cartId, "25.00").payAmt)
        close(till, cartId)

        // A closed, paid bill carries status 30; the upload tests later move it to 40, 41 or 49.
        assertEquals("30", status(cartId))
        val pay = rows("select status, realAmt, applyAmt from pos_cart_pay where cartId = ?", cartId).single()
        assertEquals(mapOf("status" to "1", "realAmt" to "25.00", "applyAmt" to "25.00"), pay)
        // Lines are numbered from 0 in scan order.
        assertEquals(listOf("0", "1"), rows("select seq from pos_cart_d where cartId = ? order by seq", cartId).map { it["seq"] })
    }

    @Test
    fun uploadBillsAndMarkTheDataError() {
        StandIn.server()
        // good is closed first and bad second; bad's two lines total 25.00.
        val good = closedSale()
        val bad = closedSale(TEA, TEA)
        // Raising the header's realAmt to 99.00 leaves it disagreeing with its 25.00 of lines.
        GlobalServiceDefines.db!!.use { execSQL("update pos_cart_h set realAmt = '99.00' where cartId = ?", arrayOf(bad)) }
        // Both closed bills count as not yet uploaded.
        assertEquals(2, await<Int> { ok, _ -> till.billService.unUploadBills(ok) })

        // One bill goes per call, the last closed first: its lines no longer add up to its header.
        assertEquals("上传失败DATA_ERROR", await<String> { ok, _ -> till.commitService.commitBill(null, null, { s, t -> ok("$s/$t") }, ok) })
        // 49 marks the rejected bill, and it stops counting as waiting.
        assertEquals("49", status(bad))
        // The next call takes the good bill, and the progress callback reports 1/1.
        assertEquals("1/1", await<String> { ok, fail -> till.commitService.commitBill(null, null, { s, t -> ok("$s/$t") }, fail) })
        assertEquals("40", status(good))
        // With one bill uploaded and the other marked 49, none are left to send.
        assertEquals(0, await<Int> { ok, _ -> till.billService.unUploadBills(ok) })
    }

    @Test
    fun pollServerBillStatus() {
        StandIn.server()
        val cartId = closedSale()
        // The bill is uploaded first, because its server status is asked for only afterwards.
        await<String> { ok, fail -> till.commitService.commitBill(null, null, { s, _ -> ok(s) }, fail) }
        till.commitService.getBillStatus()
        // getBillStatus hands back nothing, so the test waits until the header reaches 41.
        waitUntil { status(cartId) == "41" }
    }

    @Test
    fun memberPointsOfABill() {
        StandIn.server()
        val cartId = cartWith(till, TEA)
        // The member type is fixed to TFB before the member lookup runs.
        GlobalDefines.memType = MemType().apply { memTypeCode = "TFB" }
        await<Int> { ok, fail -> till.memberService.getMemberInfo(cartId, "8800001", ok, fail) }
        payOffline(till, cartId, "12.50")
        close(till, cartId)
        // sendVipPoint yields the points as text. The header must record one send with that same
        // text in both sendMessage and currentOrderPoint, and the points must be above zero.
        val points = await<String> { ok, _ -> till.commitService.sendVipPoint(cartId, ok) }
        assertEquals(mapOf("sendTimes" to "1", "sendMessage" to points, "currentOrderPoint" to points),
            rows("select sendTimes, sendMessage, currentOrderPoint from pos_cart_h where cartId = ?", cartId).single())
        assertTrue(points, points.toInt() > 0)
    }

    @Test
    fun uploadLogsAndDatabase() {
        StandIn.server()
        val app = RuntimeEnvironment.getApplication()
        // The GPS file goes under external storage when it is mounted and under the app's files
        // directory otherwise, as 100 lines of one fix.
        val root = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) Environment.getExternalStorageDirectory() else app.filesDir
        File(root, "miniGPS").apply { mkdirs() }.resolve("GPS-2024-01-02.txt").writeText("31.2,121.4\n".repeat(100))

        // The step reports r and a remark. Only r == success resolves, and the remark is then
        // parsed as JSON carrying obj.files.
        val log = JSONObject.parseObject(await<String> { ok, fail -> till.commitService.upLoadLogStep1 { r, remark -> if (r == "success") ok(remark) else fail(remark) } })
        val logFile = log.getJSONObject("obj").getJSONArray("files").getJSONObject(0)
        // The zip name begins with S01-001-, the same store and till that the balance test
        // reports.
        assertTrue(logFile.getString("fileName"), logFile.getString("fileName").matches(Regex("S01-001-.+-log\\.zip")))
        assertTrue(logFile.getIntValue("size") > 22)

        val db = JSONObject.parseObject(await<String> { ok, fail -> till.commitService.upLoadDBStep1 { r, remark -> if (r == "success") ok(remark) else fail(remark) } })
        val dbFile = db.getJSONObject("obj").getJSONArray("files").getJSONObject(0)
        // The database zip has a single dash-free part after S01-001- and no log suffix.
        assertTrue(dbFile.getString("fileName"), dbFile.getString("fileName").matches(Regex("S01-001-[^-]+\\.zip")))
        assertTrue(dbFile.getIntValue("size") > 1000)
    }

    @Test
    fun dailyBalanceUpload() {
        val server = StandIn.server()
        // One closed bill of 2 × 12.50 = 25.00.
        closedSale(TEA, TEA)
        // reqReceiveBalance returns nothing, so the server's /standin/balances list is polled
        // until it is no longer empty.
        till.billService.reqReceiveBalance("1")
        waitUntil { URL(server.baseUrl() + "/standin/balances").readText() != "[]" }
        val balance = JSONArray.parseArray(URL(server.baseUrl() + "/standin/balances").readText()).getJSONObject(0)
        // Expected: store S01, till 001, type 1 as requested, and one sale worth 25.00.
        assertEquals(listOf("S01", "001", "1", "1", "25.00"), listOf("storeId", "posNo", "type", "saleNum", "saleAmt").map { balance.getString(it) })
        // The whole 25.00 is one payment of type 01; stripTrailingZeros makes 25.00 and 25 compare
        // equal whatever scale the server sends.
        assertEquals(listOf("01" to BigDecimal("25")), balance.getJSONArray("pays").map { (it as JSONObject).getString("payType") to it.getBigDecimal("payAmt").stripTrailingZeros() })
    }

    @Test
    fun halfPaidBillStaysOpenAndIsListed() {
        // A fully paid bill passed through passCartStatus and checkErrorPayBill keeps its status
        // 30.
        val paid = cartWith(till, TEA)
        payOffline(till, paid, "12.50")
        await<Unit> { ok, _ -> till.cartService.passCartStatus(paid) { ok(Unit) } }
        await<PosCartH> { ok, fail -> till.billService.checkErrorPayBill(paid, ok, fail) }
        // The pause gives background writes time to land before the status is read.
        Thread.sleep(300)
        assertEquals("30", status(paid))

        // Two TEA cost 25.00, but only 10.00 is paid.
        val half = cartWith(till, TEA, TEA)
        payOffline(till, half, "10.00")
        await<Unit> { ok, _ -> till.cartService.passCartStatus(half) { ok(Unit) } }
        val fixed = await<PosCartH> { ok, fail -> till.billService.checkErrorPayBill(half, ok, fail) }
        // The half-paid bill comes back with status 4, and the same status is stored.
        assertEquals("4", fixed.status)
        assertEquals("4", status(half))

        // Filtering getBills by status 4 lists only the half-paid bill, carrying its single 10.00
        // payment.
        val listed = await<ArrayList<PosCartH>> { ok, _ -> till.billService.getBills(null, null, "4", null, ok) }
        assertEquals(listOf(half), listed.map { it.cartId })
        assertEquals(listOf("10.00"), listed[0].posCartPays.map { it.realAmt })
    }

    @Test
    fun dailySummaryAndItsCheck() {
        // start is read before the sale, and end one millisecond past the close, so a bill closed
        // in the same millisecond as end's reading still falls inside the window.
        val start = System.currentTimeMillis().toString()
        val cartId = cartWith(till, TEA)
        payOffline(till, cartId, "12.50")
        close(till, cartId)
        val end = (System.currentTimeMillis() + 1).toString()

        // The window holds one bill of 12.50, paid by type 01.
        val summary = await<SummaryInfo> { ok, _ -> till.summaryService.getSummaryInfo(start, end, null, ok) }
        assertEquals("12.50", summary.realAmt)
        assertEquals("12.50", summary.payAmt)
        assertEquals(listOf("01" to "12.50"), summary.paySum!!.map { it.payTypeCode to it.payAmt.toString() })

        // checkSummary is false until a summary status is saved, true after that, and false again
        // once deleteLastSummary runs.
        assertFalse(await<Boolean> { ok, _ -> till.summaryService.checkSummary(ok) })
        await<Unit> { ok, _ -> till.dbService.saveStatus("summary", "日结", STORE) { ok(Unit) } }
        assertTrue(await<Boolean> { ok, _ -> till.summaryService.checkSummary(ok) })
        till.summaryService.deleteLastSummary()
        assertFalse(await<Boolean> { ok, _ -> till.summaryService.checkSummary(ok) })
    }

    @Test
    fun purgeOfHistoryKeepsTheLastTicket() {
        // Three closed bills of one TEA each.
        val old = (1..3).map { n ->
            cartWith(till, TEA).also { payOffline(till, it, "12.50"); close(till, it) }
        }
        // 8 × 24 × 3600 × 1000 = 691,200,000 ms, which is eight days back.
        val eightDaysAgo = (System.currentTimeMillis() - 8L * 24 * 3600 * 1000).toString()
        // Each bill gets status 42, the eight-day-old date, and ticket T-0, T-1 or T-2 by its
        // index.
        old.forEachIndexed { n, id ->
            GlobalServiceDefines.db!!.use { execSQL("update pos_cart_h set status = '42', updateDate = ?, ticketNo = ? where cartId = ?", arrayOf(eightDaysAgo, "T-$n", id)) }
        }
        await<Unit> { ok, _ -> till.deleteService.deleteHistory { ok(Unit) } }

        // Of the three aged bills only T-2, the last ticket, survives, and one pay row is left in
        // the whole table.
        assertEquals(listOf("T-2"), rows("select ticketNo from pos_cart_h where status = '42'").map { it["ticketNo"] })
        assertEquals(1, rows("select 1 from pos_cart_pay").size)
    }

    @Test
    fun loggingWritesTheLogTable() {
        // userCode is not passed in, yet the stored row must carry U1.
        till.dbService.saveLog("operate", "Till", "日结")
        // The pause lets saveLog finish writing before the table is read.
        Thread.sleep(300)
        assertEquals(mapOf("type" to "operate", "tag" to "Till", "userCode" to "U1", "remark" to "日结"),
            rows("select type, tag, userCode, remark from pos_log where tag = 'Till'").single())
    }
}
