package com.evlerex.mobile.common.service

import com.alibaba.fastjson.JSONObject
import com.evlerex.mobile.common.service.PosTill.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PosStockTakeJobsTest {
    private lateinit var till: TzService

    @Before
    fun start() {
        till = PosTill.start()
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

        assertEquals(linkedMapOf("D0" to "华北", "D1" to "华东"), rf.getDPromDc())
        assertEquals(linkedMapOf("G1" to "一级", "G2" to "二级"), rf.getDPromDcGrade("D1"))
        assertEquals(listOf("01" to "破损", "02" to "过期"), rf.getDctReasonConfigDB().map { it.fieldValue to it.valueMean })
        assertEquals(linkedMapOf("PCS" to "件"), rf.getConfigMapByKeyDB("unit"))

        await<Unit> { ok, _ -> rf.saveOrUpdateLocCode("T1", "OP1", "A-01") { ok(Unit) } }
        await<Unit> { ok, _ -> rf.saveOrUpdateLocCode("T1", "OP1", "A-02") { ok(Unit) } }
        assertEquals("A-02", await<String> { ok, _ -> rf.getLocCode("T1", "OP1", ok) })
        assertEquals("", await<String> { ok, _ -> rf.getLocCode("T2", "OP1", ok) })
    }
}
