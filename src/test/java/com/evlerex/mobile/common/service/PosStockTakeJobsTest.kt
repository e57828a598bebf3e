/*
 * Exercises the stock-take service of a freshly bound till against its local SQLite tables. The
 * first test downloads order zips from the StandIn server, then looks up, counts, summarises,
 * re-statuses and deletes an order. The second test stores config dictionaries and location codes
 * and reads them back. Every callback-style call is turned into a value with await, which fails
 * the test on the failure callback. start() binds a new till before each test and finishLoading()
 * drains pending loading after it.
 */
package com.evlerex.mobile.common.service

import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.model.checkv2.ItemBoV2
import com.evlerex.mobile.common.service.model.checkv2.OrderHeader
import com.evlerex.mobile.common.service.model.checkv2.StorageGroupBo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import testsupport.waitForLoading
import testsupport.waitUntil

@RunWith(RobolectricTestRunner::class)
class PosStockTakeJobsTest {
    @After
    fun finishLoading() = waitForLoading()

    private lateinit var till: TzService

    @Before
    fun start() {
        till = till()
    }

    /**
     * Counts the rows of the named table whose orderId matches; the table name is interpolated, so
     * only fixed names from this test go in.
     */
    private fun rfRows(table: String, orderId: String) = rows("select * from $table where orderId = ?", orderId).size

    @Test
    fun downloadCountAndClearAnOrder() {
        val server = StandIn.server()
        item("6901234567892", "3.00", "itemId" to "10001", "capacity" to "330ml")
        item("6901234567908", "5.50", "itemId" to "10002")
        val rf = till.rfCheckService
        // Resolves on status "3" with its message and fails on "4"; any other status is ignored,
        // so await keeps waiting until its timeout.
        fun download(orderId: String, opId: String) = await<String> { ok, fail ->
            rf.downloadOrderItem("${server.baseUrl()}/files/rfc_$orderId.zip", STORE, "SSO1", "check", opId) { st, msg -> if (st == "3") ok(msg) else if (st == "4") fail(msg) }
        }
        download("ORD1", "OP1")
        download("ORD2", "OP2")
        // The test pins ORD1's download at four rf_order_item rows; ORD2 goes into the same tables
        // under batch OP2.
        assertEquals(4, rfRows("rf_order_item", "ORD1"))
        // The local batch check reports HAS together with OP1, the operator batch ORD1 was
        // downloaded under.
        assertEquals("HAS" to "OP1", await<Pair<String, String>> { ok, _ -> rf.dbCheckLocalOperBatchId("ORD1", "SSO1", "check") { a, b -> ok(a to b) } })
        assertEquals("HAS", await<String> { ok, _ -> rf.dbCheckLocalOrderItem(STORE, "ORD1", "SSO1", "OP1", ok) })

        // lookup gives status, message and item for a code within ORD1 and batch OP1; the item is
        // null when the status is not a hit.
        val lookup = { code: String -> await<Triple<String, String?, ItemBoV2?>> { ok, _ -> rf.getLocalItem("ORD1", "OP1", code) { a, b, c -> ok(Triple(a, b, c)) } } }
        val cola = lookup("6901234567892").third!!
        // A freshly downloaded line starts uncounted: quantity "0" and scan sequence "1".
        assertEquals(listOf("10001", "0", "1"), listOf(cola.itemId, cola.qty, cola.scanSeq))
        assertEquals("FAIL", lookup("6901234567915").first)  // in the order's range, but not in this till's items

        val storage = StorageGroupBo().apply { storageGroup = "K1"; storageGroupName = "仓一" }
        // The second save replaces the quantity (6, not 5 + 6 = 11), and its null locCode leaves
        // the earlier A-01 in place, as the lookup after it asserts.
        assertEquals("SUCCESS", await<String> { ok, _ -> rf.saveItem(cola.apply { qty = "5"; locCode = "A-01" }, storage, STORE) { st, _ -> ok(st) } })
        assertEquals("SUCCESS", await<String> { ok, _ -> rf.saveItem(cola.apply { qty = "6"; locCode = null }, storage, STORE) { st, _ -> ok(st) } })
        assertEquals(listOf("6", "A-01"), lookup("6901234567892").third!!.let { listOf(it.qty, it.locCode) })

        // Although ORD1 holds four item rows, the header reports totalCount and hasCount as 1 and
        // lists only the counted item 10001 with quantity 6.
        val detail = await<OrderHeader> { ok, fail -> rf.dbGetLocalDetail("ORD1", "OP1", true, false) { st, msg, h -> if (st == "SUCCESS") ok(h!!) else fail(msg) } }
        assertEquals(listOf("1", "1"), listOf(detail.totalCount, detail.hasCount))
        assertEquals(listOf("10001" to "6"), detail.orderItems.map { it.itemId to it.qty })
        assertEquals("SUCCESS", await<String> { ok, _ -> rf.changeStatus("20", "ORD1", "OP1", ok) })

        // History keeps only the orders still listed; deleting an order clears its counts, range and header.
        rf.deleteLocalHistory(listOf("OP1"), "SSO1")
        // deleteLocalHistory gives no completion callback, so the test polls until ORD2's header
        // is gone; ORD2 belongs to batch OP2, which is not in the kept list.
        waitUntil { rfRows("rf_order_header", "ORD2") == 0 }
        assertEquals(0, rfRows("rf_order_item", "ORD2"))
        assertEquals("SUCCESS", await<String> { ok, _ -> rf.deleteAll("ORD1", "OP1", true) { st, _ -> ok(st) } })
        // rf_order_detail is counted over all rows, so after deleteAll no detail rows remain for
        // any order.
        assertEquals(listOf(0, 0, 0), listOf(rfRows("rf_order_header", "ORD1"), rfRows("rf_order_item", "ORD1"), rows("select 1 from rf_order_detail").size))
    }

    @Test
    fun configDictionariesAndCountRoute() {
        val rf = till.rfCheckService
        rf.saveConfig(JSONObject.parseObject("""{
            "dpromDcGradeId": [{"dcId":"D1","dcName":"华东","dcGradeId":"G2","dcGradeName":"二级"},
                               {"dcId":"D1","dcName":"华东","dcGradeId":"G1","dcGradeName":"一级"},
                               {"dcId":"D0","dcName":"华北","dcGradeId":"G9","dcGradeName":"九级"}],
            "dctReason": [{"fieldValue":"01","valueMean":"破损"},{"fieldValue":"02","valueMean":"过期"}],
            "unit": [{"fieldValue":"PCS","valueMean":"件"}]}"""))

        // The two D1 entries collapse into a single key; map equality ignores order, so only the
        // keys and names are checked.
        assertEquals(linkedMapOf("D0" to "华北", "D1" to "华东"), rf.getDPromDc())
        // Only D1's grades come back; D0's G9 is excluded.
        assertEquals(linkedMapOf("G1" to "一级", "G2" to "二级"), rf.getDPromDcGrade("D1"))
        // The reasons are compared as a list, so their order must match the order they were saved
        // in.
        assertEquals(listOf("01" to "破损", "02" to "过期"), rf.getDctReasonConfigDB().map { it.fieldValue to it.valueMean })
        assertEquals(linkedMapOf("PCS" to "件"), rf.getConfigMapByKeyDB("unit"))

        await<Unit> { ok, _ -> rf.saveOrUpdateLocCode("T1", "OP1", "A-01") { ok(Unit) } }
        // Saving again for the same T1/OP1 pair overwrites the code rather than adding a second
        // one.
        await<Unit> { ok, _ -> rf.saveOrUpdateLocCode("T1", "OP1", "A-02") { ok(Unit) } }
        assertEquals("A-02", await<String> { ok, _ -> rf.getLocCode("T1", "OP1", ok) })
        // An unknown pair answers with an empty string rather than a failure.
        assertEquals("", await<String> { ok, _ -> rf.getLocCode("T2", "OP1", ok) })
    }
}
