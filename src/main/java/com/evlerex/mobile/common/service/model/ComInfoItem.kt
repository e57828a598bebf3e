/*
 * Serializable merchant list entry, so it can be placed in an Android Bundle or Intent extra.
 */
package com.evlerex.mobile.common.service.model

import java.io.Serializable

//商户列表项
class ComInfoItem : Serializable {
    var comId: String? = null
    var comNameZh: String? = null
    var iconImg: String? = null
}
