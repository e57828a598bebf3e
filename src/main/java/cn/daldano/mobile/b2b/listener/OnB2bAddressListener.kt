/*
 * Callbacks for editing an address or picking a previously used one.
 */
package cn.daldano.mobile.b2b.listener

import cn.daldano.mobile.b2b.model.b2b.Address

interface OnB2bAddressListener {
    fun onEditAddress(address: Address)
    fun onSelectUsedAddress(address: Address)
}
