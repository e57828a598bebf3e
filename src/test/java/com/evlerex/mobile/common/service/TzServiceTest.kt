/*
 * Checks that binding TzService hands back the very instance that was created, which is also
 * registered in GlobalDefines.tzService. It then checks that the cart service writes a sale cart
 * row to pos_cart_h and finds that row again. Store and till number are set in GlobalDefines
 * before the cart is opened.
 */
package com.evlerex.mobile.common.service

import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testsupport.waitForLoading

@RunWith(RobolectricTestRunner::class)
class TzServiceTest {
    @After
    fun finishLoading() = waitForLoading()


    @Test
    fun boundServiceWritesACartAndReadsItBack() {
        val created = Robolectric.buildService(TzService::class.java).create().get()
        val service = (created.onBind(Intent()) as PosBinder).getService()
        assertSame(created, service)
        assertSame(created, GlobalDefines.tzService)

        GlobalDefines.comStoreId = "S01"
        GlobalDefines.posNo = "001"
        val cartId = service.cartService.getCurrentCartIdOrNew("1", "S01")
        assertTrue(cartId.isNotEmpty())

        // A new cart of type "1" for store S01 is stored with status "1".
        assertEquals(mapOf("cartType" to "1", "storId" to "S01", "status" to "1"),
            rows("select cartType, storId, status from pos_cart_h where cartId = ?", cartId).first())
        // A second call finds the open sale cart instead of creating another one.
        assertEquals(cartId, service.cartService.getCurrentCartIdOrNew("1", "S01"))
        assertEquals(cartId, service.cartService.getCartH(cartId).cartId)
    }
}
