/*
 * Sends HTTP round trips through TzJsonCallback to the StandIn server started in signIn. A login
 * GET returns the token that prefixes "Bearer " on every later call. The first test then runs PUT,
 * form POST, JSON POST and DELETE against a shop cart, reading the cart back after each step. The
 * second test runs a multipart log upload through the commit service of a created TzService.
 */
package com.evlerex.mobile.common.util

import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.TypeReference
import com.evlerex.mobile.common.service.GlobalDefines
import com.evlerex.mobile.common.service.TzService
import com.evlerex.mobile.common.service.model.V3Response
import com.evlerex.mobile.common.service.okgo.callback.TzJsonCallback
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.lzy.okgo.request.base.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testsupport.StandIn
import testsupport.waitForLoading
import testsupport.waitUntil

/** One round trip of each kind the app makes, through its own HTTP code and the tz.server setting. */
@RunWith(RobolectricTestRunner::class)
class ServerRoundTripTest {
    @After
    fun finishLoading() = waitForLoading()

    private val shop = "https://b2b.shop.example/hwb2b/api/v2/store/cart/products/"
    /**
     * Empty until signIn finishes, so the login request itself carries an empty Authorization
     * header.
     */
    private var token = ""

    @Before
    fun signIn() {
        StandIn.server()
        val login = call(OkGo.get<V3Response<String>>("http://api.vendor.example/login/")
            .params("user", "demo").params("password", "demo123"))
        assertEquals("SUCCESS", login.result)
        token = "Bearer " + login.returnObject
    }

    /**
     * Blocks until onSuccess stores a body; an error never sets body, so a failed call ends at
     * waitUntil's timeout.
     */
    private fun call(request: Request<V3Response<String>, *>): V3Response<String> {
        var body: V3Response<String>? = null
        request.headers("Authorization", token)
        request.execute(object : TzJsonCallback<V3Response<String>>(
            RuntimeEnvironment.getApplication(), object : TypeReference<V3Response<String>>() {}) {
            override fun onSuccess(response: Response<V3Response<String>>?) {
                body = response?.body()
            }
        })
        waitUntil { body != null }
        return body!!
    }

    /**
     * The cart's returnObject is a JSON array in string form, parsed here into its lines.
     */
    private fun cart() = JSONObject.parseArray(call(OkGo.get(shop)).returnObject)

    @Test
    fun putPostFormPostJsonAndDeleteReachTheServerState() {
        val added = call(OkGo.put("https://b2b.shop.example/hwb2b/api/v2/store/cart/product/P1001-S/?type=PT&qty=2"))
        assertEquals("SUCCESS", added.result)
        // The first line's cartId is reused by the update and delete that follow.
        val cartId = cart().getJSONObject(0).getString("cartId")

        // A form POST with cartIds and qtys replaces the quantity of 2 given by the PUT with 5.
        call(OkGo.post<V3Response<String>>(shop).params("cartIds", cartId).params("qtys", "5"))
        assertEquals("5", cart().getJSONObject(0).getString("qty"))

        val stock = call(OkGo.post<V3Response<String>>("https://b2b.shop.example/hwb2b/api/v1/addressItem/")
            .upJson("""{"itemCode":"P1001-S","shipingTempId":"ST1","addressCode1":"310000"}"""))
        assertTrue(JSONObject.parseObject(stock.returnObject).containsKey("isInStock"))

        // DELETE names the line in the query string; an empty cart afterwards shows the server
        // state changed.
        call(OkGo.delete<V3Response<String>>("$shop?cartIds=$cartId"))
        assertEquals(0, cart().size)
    }

    @Test
    fun multipartUploadOfTheLogZip() {
        val service = Robolectric.buildService(TzService::class.java).create().get()
        // Both link flags are switched on before the upload.
        GlobalDefines.netStatus = true
        GlobalDefines.iscsStatus = true
        var answer: Pair<String, String>? = null
        service.commitService.upLoadLogStep1 { result, remark -> answer = result to remark }
        waitUntil { answer != null }
        assertEquals("success", answer!!.first)
        // The remark is also the assertion message, so a failure shows what the upload reported.
        assertTrue(answer!!.second, answer!!.second.contains("log.zip"))
    }
}
