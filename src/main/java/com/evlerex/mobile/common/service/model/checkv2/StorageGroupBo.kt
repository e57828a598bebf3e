/*
 * Storage group code with its display name.
 */
package com.evlerex.mobile.common.service.model.checkv2

class StorageGroupBo {
    var storageGroup: String? = null
    var storageGroupName: String? = null
}
