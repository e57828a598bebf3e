/*
 * Definition row with a value, a month-day, a leap-year flag and a status, all as nullable
 * strings.
 */
package com.evlerex.mobile.common.service.model

class ResGetMdExpDef {
    var ddDefId: String? = null
    var beId: String? = null
    var ddValue: String? = null
    var monthDay: String? = null
    var isLeapYear: String? = null
    var status: String? = null
}
