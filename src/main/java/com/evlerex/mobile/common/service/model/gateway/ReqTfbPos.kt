/*
 * Envelope of a tfb pos call: merchant and store, method and version, the bizContent text and its
 * sign.
 */
package com.evlerex.mobile.common.service.model.gateway

class ReqTfbPos {
    var merchantAndStoreType: String? = null
    var merchantNo: String? = null
    var storeCode: String? = null
    var method: String? = null
    var subMethod: String? = null
    var version: String? = null
    var bizContent: String? = null
    var sign: String? = null
}
