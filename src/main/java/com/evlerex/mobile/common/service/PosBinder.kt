/*
 * Binder handed to clients that bind to the service, giving them the TzService instance through
 * getService().
 */
package com.evlerex.mobile.common.service

import android.os.Binder

class PosBinder(private val service: TzService) : Binder() {
    fun getService(): TzService = service
}
