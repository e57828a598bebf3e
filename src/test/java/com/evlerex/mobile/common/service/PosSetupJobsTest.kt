package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.model.ReqGetUserInfo
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.db.StoreInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PosSetupJobsTest {

    private fun store(orgId: String, name: String) = StoreInfo().apply {
        this.orgId = orgId; orgName = name; bgId = "BG"; iscsUrl = "http://iscs.example/service/"
    }

    private fun md5(text: String) = BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())).toString(16).padStart(32, '0')

    private fun config(vararg pairs: Pair<String, String>) =
        pairs.forEach { (key, value) -> insert("pos_config", "reg_key" to key, "reg_value" to value, "storeId" to "S01") }

    @Test
    fun registerStoreThenUpdateIt() {
        val pos = bindPos()
        assertEquals("注册门店成功", await<String> { done -> pos.initService.initStore(store("S01", "One"), done, { done("fail $it") }) })
        assertEquals("更新门店成功", await<String> { done -> pos.initService.checkStore(store("S01", "Renamed"), { done("new") }, done) })
        assertEquals(listOf(mapOf("orgName" to "Renamed", "status" to "0")), rows("select orgName, status from pos_store_info"))
    }

    @Test
    fun chooseStoreAndCheckRegistration() {
        val pos = bindPos()
        assertEquals("1", await<String> { done -> pos.loginService.initCheck2({ done("ok") }, { code, _ -> done(code) }) })
        await<String> { done -> pos.initService.initStore(store("S01", "One"), done, done) }
        await<String> { done -> pos.initService.initStore(store("S02", "Two"), done, done) }
        assertEquals("2", await<String> { done -> pos.loginService.initCheck2({ done("ok") }, { code, _ -> done(code) }) })

        pos.storeService.switchStore("S02")
        assertEquals(2, pos.storeService.getStoreList().size)
        assertEquals("Two", await<StoreInfo> { done -> pos.storeService.getCurrentStoreInfo(done) }.orgName)
        assertEquals("ok", await<String> { done -> pos.loginService.initCheck2({ done("ok") }, { code, _ -> done(code) }) })
    }

    @Test
    fun offlineCashierLoginChecksThePassword() {
        val pos = bindPos()
        await<String> { done -> pos.initService.initStore(store("S01", "One"), done, done) }
        pos.storeService.switchStore("S01")
        insert("pos_person", "ssoId" to "SSO1", "loginName" to "anna", "password" to md5("secret"), "userCode" to "U1", "userName" to "Anna", "token" to "T1")
        insert("pos_permission", "id" to "1", "code" to "refund", "ssoId" to "SSO1", "storeId" to "S01")
        val user = { pwd: String -> ReqGetUserInfo().apply { userName = "anna"; password = pwd } }

        assertEquals("离线模式：当前用户无法登陆", await<String> { done -> pos.loginService.loginStep1(user("wrong"), false, { done("ok") }, done) })
        assertEquals("ok", await<String> { done -> pos.loginService.loginStep1(user("secret"), false, { done("ok") }, done) })
        assertEquals("U1", GlobalDefines.userCode)
        assertEquals("T1", GlobalDefines.token)
    }

    @Test
    fun settingsFillGlobalDefines() {
        val pos = bindPos()
        config("posNum" to "007", "comStoreId" to "S01", "weight" to "21", "saleTimeOut" to "abc", "payTimeOut" to "30",
            "memType" to """[{"memTypeCode":"BL"}]""",
            "formula" to """[{"cateCode":"C1","cateName":"Tea","items":[{"itemId":"I1","itemCode":"1001","barCode":"690"}],"setMeals":[]}]""")
        insert("pos_pay_type_info", "pay_type_code" to "01", "pay_type_name" to "现金", "storeId" to "S01")

        assertEquals("success", await<String> { done -> pos.configService.loginInitConfig("S01") { state, _ -> done(state) } })
        assertEquals("007", GlobalDefines.posNo)
        assertEquals("21", GlobalDefines.prefix)
        assertEquals(600, GlobalDefines.saleTimeOut)
        assertEquals(30, GlobalDefines.currentPayTimeOut)
        assertEquals("BL", GlobalDefines.memType!!.memTypeCode)
        assertEquals("现金", GlobalDefines.payTypes.single().payTypeName)
        assertEquals(listOf(mapOf("itemCode" to "1001", "formulaType" to "item")), rows("select itemCode, formulaType from pos_formula"))
    }

    @Test
    fun configIsSavedUpdatedAndKeptFromDefaults() {
        val pos = bindPos()
        pos.configService.saveAndUpdateConfig(ResConfig("printConfig", "A", "小票", "1"), "S01")
        pos.configService.saveAndUpdateConfig(ResConfig("printConfig", "B".repeat(150), null, null), "S01")
        await<Unit> { done -> pos.configService.insertConfig(ResConfig("printConfig", "default", "x", "1"), "S01") { done(Unit) } }

        assertEquals("B".repeat(150), pos.getPrintConfig())
        assertEquals("小票", pos.configService.getConfig("printConfig")!!.regName)
        assertEquals(103, pos.configService.getAllConfig("S01").single().regValue.length)
        assertNull(pos.configService.getConfig("S02", "printConfig"))
    }

    @Test
    fun permissionsByGodKeyAndByCashier() {
        val pos = bindPos()
        GlobalDefines.longKey = "LONG"; GlobalDefines.shortKey = "SHORT"; GlobalDefines.ssoId = "SSO1"
        insert("pos_person", "ssoId" to "SSO1", "loginName" to "anna", "password" to md5("secret"))
        insert("pos_permission", "id" to "1", "code" to "refund", "ssoId" to "SSO1", "storeId" to "S01")
        val anna = ReqGetUserInfo().apply { userName = "anna"; password = "secret" }

        assertEquals("ok", await<String> { done -> pos.permissionService.requestPermission("SHORT", { done("ok") }, done) })
        assertEquals("授权码错误", await<String> { done -> pos.permissionService.requestPermission("nope", { done("ok") }, done) })
        assertEquals("ok", await<String> { done -> pos.permissionService.checkPermission(anna, "refund", { done("ok") }, done) })
        assertEquals("无权限", await<String> { done -> pos.permissionService.checkPermission(anna, "void", { done("ok") }, done) })
        await<String> { done -> pos.permissionService.reqGetPermission { state, _ -> done(state) } }
        assertEquals("refund", GlobalDefines.permission.single().code)
    }

    @Test
    fun payTypesAndTheirDiscountOfTheDay() {
        val pos = bindPos()
        insert("pos_pay_type_info", "pay_type_code" to "01", "pay_type_name" to "现金", "storeId" to "S01")
        insert("pos_pay_type_info", "pay_type_code" to "02", "pay_type_name" to "OK卡", "storeId" to "S01")
        insert("pos_pay_type_discount", "storeId" to "S01", "weekDay" to pos.payTypeService.getWeek(), "payTypeCode" to "02", "minAmt" to "50", "disCount" to "0.95")

        assertEquals(listOf("02", "01"), pos.payTypeService.getPayTypeInfo("S01").map { it.payTypeCode })
        val discount = pos.payTypeService.getPayTypeDiscount("S01", "02")
        assertEquals("0.95", discount.rebate.toPlainString())
        assertEquals(false, pos.payTypeService.getPayTypeDiscount("S01", "01").hasDiscount)
    }

    @Test
    fun saleAndPayTimeoutsCountDown() {
        val pos = bindPos()
        GlobalDefines.isSaleTimeOut = true
        GlobalDefines.currentSaleTimeOut = 1
        GlobalDefines.payTimeOut = 1
        try {
            assertEquals("sale", await<String>(3000) { done -> pos.initSalesFinish { done("sale") } })
            assertEquals("pay", await<String>(3000) { done -> pos.initPayFinish({ done("pay") }, { done("doing") }) })
        } finally {
            pos.clearSalesFinish(); pos.clearPayFinish("test"); GlobalDefines.isSaleTimeOut = false
        }
    }
}
