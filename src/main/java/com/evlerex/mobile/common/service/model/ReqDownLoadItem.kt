/*
 * Download request naming a store and the type of data to fetch.
 */
package com.evlerex.mobile.common.service.model

class ReqDownLoadItem {
    var storId: String? = null
    var type: String? = null
}
