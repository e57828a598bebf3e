/*
 * Runs PassCartStatusUpdate for cartId on the shared database, skipped when that is null, then
 * invokes callback.
 */
package com.evlerex.mobile.common.service.subservice

import com.evlerex.mobile.common.service.GlobalServiceDefines

internal class PassCartStatusAction(
  private val callback: () -> Unit,
  private val cartId: String
) : () -> Unit {
  override fun invoke() {

    val db = GlobalServiceDefines.db

    db?.use(PassCartStatusUpdate(cartId))

    callback()
  }
}
