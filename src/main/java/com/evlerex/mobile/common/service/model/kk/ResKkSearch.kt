/*
 * Search answer of four nullable strings, each settable through the constructor.
 */
package com.evlerex.mobile.common.service.model.kk

class ResKkSearch(
    var type: String? = null,
    var zje: String? = null,
    var zdje: String? = null,
    var znje: String? = null
)
