/*
 * Request carrying only a beId, which may be null.
 */
package com.evlerex.mobile.common.service.model

class ReqGetMdExpDef {
    var beId: String? = null
}
