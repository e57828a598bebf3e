/*
 * Terminal init request; storId is non-null and starts as an empty string.
 */
package com.evlerex.mobile.common.service.model

class ReqTerminalInit {
    var storId: String = ""
}
