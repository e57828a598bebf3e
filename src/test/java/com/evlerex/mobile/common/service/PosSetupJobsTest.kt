package com.evlerex.mobile.common.service

import com.evlerex.mobile.common.service.model.ReqGetUserInfo
import com.evlerex.mobile.common.service.model.ResConfig
import com.evlerex.mobile.common.service.model.ResStore
import com.evlerex.mobile.common.service.model.ReqTerminalInit
import com.evlerex.mobile.common.service.model.db.StoreInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StandIn
import testsupport.waitForLoading
import testsupport.waitUntil
import java.math.BigInteger
import java.security.MessageDigest

@RunWith(RobolectricTestRunner::class)
class PosSetupJobsTest {
    @After
    fun settleGlobals() {
        waitForLoading()
        settle()
    }


    /**
     * A store with the fixed group BG and a default iscs URL; only the id and name vary between
     * tests.
     */
    private fun store(orgId: String, name: String) = StoreInfo().apply {
        this.orgId = orgId; orgName = name; bgId = "BG"; iscsUrl = "http://iscs.example/service/"
    }

    /**
     * Lowercase hex MD5, padded to 32 digits because BigInteger drops leading zeros: a digest
     * starting with 0x0f would otherwise print only 31 characters.
     */
    private fun md5(text: String) = BigInteger(1, MessageDigest.getInstance("MD5").digest(text.toByteArray())).toString(16).padStart(32, '0')

    /**
     * Inserts one pos_config row per pair, for store S01 unless another is given.
     */
    private fun config(vararg pairs: Pair<String, String>, store: String = "S01") =
        pairs.forEach { (key, value) -> insert("pos_config", "reg_key" to key, "reg_value" to value, "storeId" to store) }

    @Test
    fun registerStoreThenUpdateIt() {
        val pos = bindPos()
        // A first initStore registers the store and answers through its first callback.
        assertEquals("注册门店成功", await<String> { done, _ -> pos.initService.initStore(store("S01", "One"), done, { done("fail $it") }) })
        // checkStore on a known orgId takes the update path, its second callback, so the table
        // still holds one row, now with the new name.
        assertEquals("更新门店成功", await<String> { done, _ -> pos.initService.checkStore(store("S01", "Renamed"), { done("new") }, done) })
        assertEquals(listOf(mapOf("orgName" to "Renamed", "status" to "0")), rows("select orgName, status from pos_store_info"))
    }

    @Test
    fun chooseAStoreAndChangeItsAddress() {
        val pos = bindPos()
        await<String> { done, _ -> pos.initService.initStore(store("S01", "One"), done, done) }
        await<String> { done, _ -> pos.initService.initStore(store("S02", "Two"), done, done) }

        // switchStore makes S02 current, so the URL change and getCurrentStoreInfo both act on it
        // while S01 stays listed.
        pos.storeService.switchStore("S02")
        await<Unit> { done, _ -> pos.storeService.changeCurrentStoreInfoUrl("http://iscs2.example/service/", "S02") { done(Unit) } }
        assertEquals(listOf("S01", "S02"), pos.storeService.getStoreList().map { it.orgId })
        assertEquals(listOf("Two", "http://iscs2.example/service/"), await<StoreInfo> { done, _ -> pos.storeService.getCurrentStoreInfo(done) }.run { listOf(orgName, iscsUrl) })
    }

    @Test
    fun registrationCheckedBeforeLogin() {
        val pos = bindPos()
        // initCheck2 answers with its failure code: 1 with no store registered, 2 with one
        // registered but none chosen, and success once a store is switched to.
        val check = { await<String> { done, _ -> pos.loginService.initCheck2({ done("ok") }, { code, _ -> done(code) }) } }
        assertEquals("1", check())
        await<String> { done, _ -> pos.initService.initStore(store("S01", "One"), done, done) }
        assertEquals("2", check())
        pos.storeService.switchStore("S01")
        assertEquals("ok", check())
    }

    @Test
    fun offlineCashierLoginChecksThePassword() {
        val pos = bindPos()
        await<String> { done, _ -> pos.initService.initStore(store("S01", "One"), done, done) }
        pos.storeService.switchStore("S01")
        // The stored password is the MD5 of secret, so only that plain password logs in below.
        insert("pos_person", "ssoId" to "SSO1", "loginName" to "anna", "password" to md5("secret"), "userCode" to "U1", "userName" to "Anna", "token" to "T1")
        insert("pos_permission", "id" to "1", "code" to "refund", "ssoId" to "SSO1", "storeId" to "S01")
        val user = { pwd: String -> ReqGetUserInfo().apply { userName = "anna"; password = pwd } }

        // A wrong password is refused through the failure callback; the right one logs in and sets
        // userCode and token from the person row.
        assertEquals("离线模式：当前用户无法登陆", await<String> { done, _ -> pos.loginService.loginStep1(user("wrong"), false, { done("ok") }, done) })
        assertEquals("ok", await<String> { done, _ -> pos.loginService.loginStep1(user("secret"), false, { done("ok") }, done) })
        assertEquals("U1", GlobalDefines.userCode)
        assertEquals("T1", GlobalDefines.token)
    }

    @Test
    fun settingsFillGlobalDefines() {
        val pos = bindPos()
        // Parsed values set their globals: weight becomes prefix and payTimeOut 30 is taken, while
        // the unparsable saleTimeOut abc ends as 600.
        config("posNum" to "007", "comStoreId" to "S01", "weight" to "21", "saleTimeOut" to "abc", "payTimeOut" to "30",
            "memType" to """[{"memTypeCode":"BL"}]""",
            "formula" to """[{"cateCode":"C1","cateName":"Tea","items":[{"itemId":"I1","itemCode":"1001","barCode":"690"}],"setMeals":[]}]""")
        insert("pos_pay_type_info", "pay_type_code" to "01", "pay_type_name" to "现金", "storeId" to "S01")

        assertEquals("success", await<String> { done, _ -> pos.configService.loginInitConfig("S01") { state, _ -> done(state) } })
        assertEquals("007", GlobalDefines.posNo)
        assertEquals("21", GlobalDefines.prefix)
        assertEquals(600, GlobalDefines.saleTimeOut)
        assertEquals(30, GlobalDefines.currentPayTimeOut)
        assertEquals("BL", GlobalDefines.memType!!.memTypeCode)
        assertEquals("现金", GlobalDefines.payTypes.single().payTypeName)
        // The formula JSON is unpacked into pos_formula, one row for its one item, typed item.
        assertEquals(listOf(mapOf("itemCode" to "1001", "formulaType" to "item")), rows("select itemCode, formulaType from pos_formula"))
    }

    @Test
    fun configIsSavedUpdatedAndKeptFromDefaults() {
        val pos = bindPos()
        // The second save replaces the value but, with a null name, keeps the first regName;
        // insertConfig with default then leaves the saved value in place.
        pos.configService.saveAndUpdateConfig(ResConfig("printConfig", "A", "小票", "1"), "S01")
        pos.configService.saveAndUpdateConfig(ResConfig("printConfig", "B".repeat(150), null, null), "S01")
        await<Unit> { done, _ -> pos.configService.insertConfig(ResConfig("printConfig", "default", "x", "1"), "S01") { done(Unit) } }

        assertEquals("B".repeat(150), pos.getPrintConfig())
        assertEquals("小票", pos.configService.getConfig("printConfig")!!.regName)
        assertEquals(103, pos.configService.getAllConfig("S01").single().regValue.length)
        // Config is kept per store, so S02 has no printConfig.
        assertNull(pos.configService.getConfig("S02", "printConfig"))
    }

    @Test
    fun permissionsByGodKeyAndByCashier() {
        val pos = bindPos()
        // requestPermission compares the typed code with the keys set here: SHORT passes and
        // anything else gets the auth-code error.
        GlobalDefines.longKey = "LONG"; GlobalDefines.shortKey = "SHORT"; GlobalDefines.ssoId = "SSO1"
        insert("pos_person", "ssoId" to "SSO1", "loginName" to "anna", "password" to md5("secret"))
        insert("pos_permission", "id" to "1", "code" to "refund", "ssoId" to "SSO1", "storeId" to "S01")
        val anna = ReqGetUserInfo().apply { userName = "anna"; password = "secret" }

        assertEquals("ok", await<String> { done, _ -> pos.permissionService.requestPermission("SHORT", { done("ok") }, done) })
        assertEquals("授权码错误", await<String> { done, _ -> pos.permissionService.requestPermission("nope", { done("ok") }, done) })
        // checkPermission checks the cashier's credentials and then whether the code is among that
        // cashier's pos_permission rows: refund is, void is not.
        assertEquals("ok", await<String> { done, _ -> pos.permissionService.checkPermission(anna, "refund", { done("ok") }, done) })
        assertEquals("无权限", await<String> { done, _ -> pos.permissionService.checkPermission(anna, "void", { done("ok") }, done) })
        // reqGetPermission fills GlobalDefines.permission from the SSO1 row inserted above.
        await<String> { done, _ -> pos.permissionService.reqGetPermission { state, _ -> done(state) } }
        assertEquals("refund", GlobalDefines.permission.single().code)
    }

    @Test
    fun payTypesAndTheirDiscountOfTheDay() {
        val pos = bindPos()
        insert("pos_pay_type_info", "pay_type_code" to "01", "pay_type_name" to "现金", "storeId" to "S01")
        insert("pos_pay_type_info", "pay_type_code" to "02", "pay_type_name" to "OK卡", "storeId" to "S01")
        // getWeek gives today's weekday, so the discount row applies whatever day the test runs.
        insert("pos_pay_type_discount", "storeId" to "S01", "weekDay" to pos.payTypeService.getWeek(), "payTypeCode" to "02", "minAmt" to "50", "disCount" to "0.95")

        // getPayTypeInfo returns type 02 ahead of 01.
        assertEquals(listOf("02", "01"), pos.payTypeService.getPayTypeInfo("S01").map { it.payTypeCode })
        val discount = pos.payTypeService.getPayTypeDiscount("S01", "02")
        // The 0.95 rate comes back as rebate; type 01 has no discount row and no discount.
        assertEquals("0.95", discount.rebate.toPlainString())
        assertEquals(false, pos.payTypeService.getPayTypeDiscount("S01", "01").hasDiscount)
    }

    @Test
    fun saleAndPayTimeoutsCountDown() {
        val pos = bindPos()
        GlobalDefines.isSaleTimeOut = true
        // Timeouts of 1 let both timers fire within the 3000 ms wait; done is called only once
        // both sale and pay have fired.
        GlobalDefines.currentSaleTimeOut = 1
        GlobalDefines.payTimeOut = 1
        val fired = java.util.Collections.synchronizedSet(HashSet<String>())
        try {
            await<Unit>(3000) { done, _ ->
                val fire = { what: String -> fired.add(what); if (fired.size == 2) done(Unit) }
                pos.initSalesFinish { fire("sale") }
                pos.initPayFinish({ fire("pay") }, {})
            }
        } finally {
            // Both timers are cleared in finally so they cannot fire into later tests.
            pos.clearSalesFinish(); pos.clearPayFinish("test")
        }
    }

    // ---- against the stand-in server (its store 439207 / ORG001, cashiers demo, manager, cashier) ----

    private fun registerServerStore(pos: TzService) {
        await<String> { done, _ -> pos.initService.initStore(store("ORG001", "一号店").apply { iscsUrl = "http://backend.pos-vendor.example/service/" }, done, done) }
        pos.storeService.switchStore("ORG001")
    }

    @Test
    fun v3TokenStoreAndItsUrl() {
        val pos = bindPos(online = true)
        for (wrong in listOf("wrong", "demo123#1")) // a password is sent whole, whatever signs it holds
            assertEquals("fail 用户名或密码错误", await<String> { done, _ -> pos.reqV3GetToken("demo", wrong, done) { done("fail $it") } })
        // The right password yields the token used by the store and URL requests that follow.
        GlobalDefines.token = await<String> { done, _ -> pos.reqV3GetToken("demo", "demo123", done) { done("fail $it") } }
        val stores = await<ArrayList<StoreInfo>> { done, _ -> pos.reqV3GetStoreInfo("ORG001", done) { done(arrayListOf()) } }
        assertEquals("一号店", stores.single().orgName)
        assertEquals("http://backend.pos-vendor.example/service/", await<String> { done, _ -> pos.reqV3GetStoreURL(stores[0], done) { done("fail $it") } })
    }

    @Test
    fun deviceInitRunsItsTenStepsOrStopsAtTheFailingOne() {
        val pos = bindPos(online = true)
        // posInit reports DOING while it works; the first other state ends the wait, up to 30 s,
        // with state and message.
        val init = { id: String ->
            await<String>(30_000) { done, _ ->
                pos.initService.posInit(ReqTerminalInit().apply { storId = id }, ResStore().apply { comStoreId = id; comStoreCode = "S001"; comStoreName = "一号店" }) { state, msg ->
                    if (state != "DOING") done("$state $msg")
                }
            }
        }
        // An unknown store stops at step 1 of 10 with the server's error; the known store runs all
        // ten steps.
        assertEquals("FAIL [1/10] 初始化设备配置项-失败：[01100002:门店不存在: 999]", init("999"))
        assertEquals("DONE [10/10] 更新 商品促销编码 信息-完成", init("439207"))
        assertEquals(listOf("001", "5"), listOf(GlobalDefines.posNo, GlobalDefines.maxSuspend))
        assertEquals(listOf(4, 2, 1, 4), listOf("pos_item", "pos_prom", "pos_prom_black_list", "pos_item_cate_code").map { rows("select 1 from $it").size })
        assertTrue(pos.configService.getConfig("439207", "formula")!!.regValue.contains("F01"))
        assertTrue(rows("select 1 from pos_pay_type_info").isNotEmpty() && rows("select 1 from pos_permission").isNotEmpty())
    }

    @Test
    fun onlineLoginIsRememberedForOfflineLogin() {
        val pos = bindPos(online = true)
        registerServerStore(pos)
        // storageGroupToPrinter maps storage K1 to a printer IP and copy count, which login turns
        // into GlobalDefines.printIps.
        config("comStoreId" to "S01", "storageGroupToPrinter" to """{"K1":{"printerIp":"10.0.0.9","printTimes":2}}""")
        val user = { pwd: String -> ReqGetUserInfo().apply { userName = "demo"; password = pwd } }

        // Online failures carry the server's code before the message.
        assertEquals("01100001:用户名或密码错误", await<String> { done, _ -> pos.loginService.loginStep1(user("wrong"), false, { done("ok") }, done) })
        assertEquals("ok", await<String> { done, _ -> pos.loginService.loginStep1(user("demo123"), false, { done("ok") }, done) })
        assertEquals("1001", GlobalDefines.userCode)
        assertEquals(listOf<Any?>("K1", "10.0.0.9", 2), GlobalDefines.printIps.single().run { listOf(storage, printerIp, printTimes) })
        // With netStatus false and userCode cleared, the third login runs offline and sets
        // userCode 1001 again from the earlier online login.
        GlobalDefines.netStatus = false; GlobalDefines.userCode = ""
        assertEquals("ok", await<String> { done, _ -> pos.loginService.loginStep1(user("demo123"), false, { done("ok") }, done) })
        assertEquals("1001", GlobalDefines.userCode)
    }

    @Test
    fun permissionsDownloadedAndCheckedForAnotherCashier() {
        val pos = bindPos(online = true)
        GlobalDefines.comStoreId = "439207"; GlobalDefines.ssoId = "S1001"
        // Downloads the permissions for the store and ssoId set above into
        // GlobalDefines.permission.
        assertEquals("success", await<String> { done, _ -> pos.permissionService.reqGetPermission("439207") { state, _ -> done(state) } })
        assertEquals(listOf("CANCEL", "DISCOUNT", "RETURN"), GlobalDefines.permission.map { it.code!! }.sorted())
        val manager = ReqGetUserInfo().apply { userName = "manager"; password = "manager123" }
        // Another cashier is checked by credentials: manager holds PRICE, cashier does not.
        assertEquals("ok", await<String> { done, _ -> pos.permissionService.checkPermission(manager, "PRICE", { done("ok") }, done) })
        val cashier = ReqGetUserInfo().apply { userName = "cashier"; password = "cashier123" }
        assertEquals("无权限", await<String> { done, _ -> pos.permissionService.checkPermission(cashier, "PRICE", { done("ok") }, done) })
    }

    @Test
    fun payTypesAndDiscountsDownloaded() {
        val pos = bindPos(online = true)
        assertEquals("success", await<String> { done, _ -> pos.payTypeService.reqGetPayTypeInfo("S01") { state, _ -> done(state) } })
        assertTrue(GlobalDefines.payTypes.any { it.payTypeName == "现金" })
        // The two discount downloads store one 0.95 rule for pay type 05 and one item it covers.
        assertEquals("success", await<String> { done, _ -> pos.payTypeService.reqPayTypeDiscount("S01", "001", null, null) { state, _ -> done(state) } })
        assertEquals("success", await<String> { done, _ -> pos.payTypeService.reqPayTypeDiscountItem("S01") { state, _ -> done(state) } })
        assertEquals(listOf(mapOf("payTypeCode" to "05", "disCount" to "0.95")), rows("select payTypeCode, disCount from pos_pay_type_discount"))
        assertEquals(listOf(mapOf("itemCode" to "10002")), rows("select itemCode from pos_pay_type_discount_item"))
    }

    @Test
    fun masterDataRefreshedFromTheServer() {
        val pos = bindPos(online = true)
        val store = "439207"
        config("comStoreId" to store, store = store)
        // The config load stores the filePath row that the item update reads.
        assertEquals("success", await<String> { done, _ -> pos.configService.loginInitConfig(store) { state, _ -> done(state) } }) // names the file server
        assertEquals("ok", await<String> { done, _ -> pos.dataService.upDateVersion(false, store, { done("ok") }, done) })
        // last runs a step and waits up to 20 s for state 0, 3 or 4, returning state and message;
        // other states are progress reports.
        val last = { start: ((String, String) -> Unit) -> Unit -> await<String>(20_000) { done, _ -> start { state, msg -> if (state in listOf("0", "3", "4")) done("$state $msg") } } }
        // a file server that answers 200 with something other than the item list fails the update, and the next one fetches again
        val files = rows("select reg_value from pos_config where reg_key = 'filePath' and storeId = ?", store).single()["reg_value"]
        sql("update pos_config set reg_value = ? where reg_key = 'filePath'", StandIn.server().baseUrl() + "/test?")
        last { pos.dataService.upDataItem(store, false, it) }.let { assertTrue(it, it.startsWith("4 更新主档失败")) }
        sql("update pos_config set reg_value = ? where reg_key = 'filePath'", files)
        last { pos.dataService.upDataItem(store, false, it) }.let { assertTrue(it, it.startsWith("3 主档")) }
        last { pos.dataService.upDataProm(it) }.let { assertTrue(it, it.startsWith("3 促销")) }
        last { pos.dataService.upDataPromBackList(it) }.let { assertTrue(it, it.startsWith("3 促销黑名单")) }
        // The same counts as after device init: 4 items, 2 promotions and 1 blacklist entry.
        assertEquals(listOf(4, 2, 1), listOf("pos_item", "pos_prom", "pos_prom_black_list").map { rows("select 1 from $it").size })
    }

    @Test
    fun expiryCodeTableDownloaded() {
        val pos = bindPos(online = true)
        GlobalDefines.beId = "70"
        // The expiry table is fetched for the beId set above.
        assertEquals("ok", await<String> { done, _ -> pos.warnItemService.upDateMdExpDef({ done("ok") }, done) })
        assertEquals(listOf(mapOf("ddValue" to "30", "status" to "1")), rows("select ddValue, status from pos_exp_dd_def"))
    }

    @Test
    fun receiptTemplatesDownloaded() {
        val pos = bindPos(online = true)
        val seen = java.util.Collections.synchronizedSet(HashSet<String>())
        // reqPrintConfig calls back once per template; done waits for two distinct values.
        await<Unit> { done, _ -> pos.printService.reqPrintConfig("S01") { seen.add(it); if (seen.size == 2) done(Unit) } }
        assertTrue(pos.getPrintConfig().contains("销售小票"))
        assertTrue(pos.getPrintConfigRefund().contains("退货小票"))
    }

    @Test
    fun networkWatchdogSeesTheServerComeAndGo() {
        val pos = bindPos(online = true)
        // iscsStatus starts false, so the check task has to set it and tfbStatus to true; the task
        // is cancelled in finally.
        GlobalDefines.iscsStatus = false
        await<Unit> { done, _ -> pos.initNetCheckTask { done(Unit) } }
        try {
            waitUntil { GlobalDefines.iscsStatus && GlobalDefines.tfbStatus }
        } finally { pos.cancelNetCheckTask() }
        System.setProperty("tz.server", "http://127.0.0.1:9")
        try {
            await<Unit> { done, _ -> pos.netCheck { done(Unit) } }
        } finally { StandIn.server() }
        assertEquals(listOf(false, false), listOf(GlobalDefines.iscsStatus, GlobalDefines.tfbStatus))
    }
}

