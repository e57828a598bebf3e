/*
 * Tests the two OkGo callbacks against an in-process HttpServer. TzJsonCallback parses a body into
 * its TypeReference type, or sends a server error to onMyError. TzV3ResponseCallback unwraps a
 * result/returnObject envelope into onTzSuccess or onTzFail. Each callback subclass records what
 * it received and sets finished in onFinish, and the tests poll that flag with waitUntil.
 * stopServer waits for loading to end before stopping the server.
 */
package com.evlerex.mobile.common.service.okgo.callback

import com.alibaba.fastjson.TypeReference
import com.evlerex.mobile.common.base.BaseApplication
import com.lzy.okgo.OkGo
import com.lzy.okgo.model.Response
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testsupport.waitForLoading
import testsupport.waitUntil

/**
 * Target type for the parsed bodies; the fields are mutable and the constructor takes no
 * arguments, so fastjson can fill them by name.
 */
class Item {
    var name: String? = null
    var count = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class TzCallbackTest {
    private lateinit var server: HttpServer
    private lateinit var base: String
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        System.clearProperty("tz.server") // this test answers from its own server
        // Port 0 lets the system pick a free port; base is built from the bound address once the
        // server has started.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each path answers with a fixed status and body: a plain object, a 500, and a V3 envelope
        // with result SUCCESS or FAIL.
        mapOf(
            "/item" to (200 to """{"name":"tea","count":2}"""),
            "/broken" to (500 to "oops"),
            "/v3/ok" to (200 to """{"result":"SUCCESS","returnObject":[{"name":"rice","count":5}]}"""),
            "/v3/fail" to (200 to """{"result":"FAIL","returnObject":"no stock"}""")
        ).forEach { (path, answer) ->
            server.createContext(path) { exchange ->
                val bytes = answer.second.toByteArray()
                exchange.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
                // The length sent is the byte count of the UTF-8 body, not its character count.
                exchange.sendResponseHeaders(answer.first, bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        server.start()
        base = "http://127.0.0.1:${server.address.port}"
    }

    @After
    fun stopServer() {
        waitForLoading()
        server.stop(0)
    }

    /**
     * An inner class, so it can reach the test's application context.
     */
    private open inner class JsonCallback : TzJsonCallback<Item>(context, object : TypeReference<Item>() {}) {
        var finished = false
        var item: Item? = null
        var error: Exception? = null
        override fun onSuccess(response: Response<Item>?) {
            item = response?.body()
        }
        override fun onMyError(response: Response<Item>?, e: Exception) {
            error = e
        }
        override fun onFinish() {
            // finished is set only after the base onFinish returns, so a test that wakes on it
            // sees the base work already done.
            super.onFinish()
            finished = true
        }
    }

    private inner class V3Callback : TzV3ResponseCallback<List<Item>>(object : TypeReference<List<Item>>() {}, context) {
        var finished = false
        var items: List<Item>? = null
        var failMsg: String? = null
        override fun onTzSuccess(obj: List<Item>?) {
            items = obj
        }
        override fun onTzFail(msg: String?) {
            failMsg = msg
        }
        override fun onFinish() {
            super.onFinish()
            finished = true
        }
    }

    @Test
    fun jsonCallbackParsesTheAnswerIntoTheType() {
        val cb = JsonCallback()
        OkGo.get<Item>("$base/item").headers("Accept", "application/json").execute(cb)
        waitUntil { cb.finished }
        assertEquals("tea", cb.item?.name)
        assertEquals(2, cb.item?.count)
        assertNull(cb.error)
    }

    @Test
    fun jsonCallbackSendsAServerErrorToTheErrorPath() {
        val cb = JsonCallback()
        OkGo.get<Item>("$base/broken").execute(cb)
        waitUntil { cb.finished }
        assertNull(cb.item)
        // The 500 status reaches the error path inside the exception message.
        assertTrue(cb.error?.message.orEmpty().contains("500"))
    }

    @Test
    fun v3CallbackGivesTheTypedReturnObjectOnSuccess() {
        val cb = V3Callback()
        OkGo.post<String>("$base/v3/ok").upJson("{}").execute(cb)
        waitUntil { cb.finished }
        assertEquals("rice", cb.items?.single()?.name)
        assertEquals(5, cb.items?.single()?.count)
        assertNull(cb.failMsg)
    }

    @Test
    fun v3CallbackSendsAFailAnswerToOnTzFail() {
        val cb = V3Callback()
        // On FAIL, returnObject is given as a plain message and onTzSuccess is never called.
        OkGo.get<String>("$base/v3/fail").execute(cb)
        waitUntil { cb.finished }
        assertEquals("no stock", cb.failMsg)
        assertNull(cb.items)
    }
}
