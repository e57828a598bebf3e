package com.evlerex.mobile.common.service

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TzServiceTest {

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

        GlobalServiceDefines.db!!.use {
            rawQuery("select cartType, storId, status from pos_cart_h where cartId = ?", arrayOf(cartId)).use {
                assertTrue(it.moveToFirst())
                assertEquals("1", it.getString(0))
                assertEquals("S01", it.getString(1))
                assertEquals("1", it.getString(2))
            }
        }
        // A second call finds the open sale cart instead of creating another one.
        assertEquals(cartId, service.cartService.getCurrentCartIdOrNew("1", "S01"))
        assertEquals(cartId, service.cartService.getCartH(cartId).cartId)
    }
}
