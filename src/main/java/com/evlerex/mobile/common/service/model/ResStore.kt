/*
 * Store entry; comStoreId is non-null and starts empty, while the other fields are nullable.
 */
package com.evlerex.mobile.common.service.model

class ResStore {
    var comStoreId: String = ""
    var comStoreCode: String? = null
    var comStoreName: String? = null
    var iscsUrl: String? = null
}
