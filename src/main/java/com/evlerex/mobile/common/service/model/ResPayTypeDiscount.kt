/*
 * Pay-type discount rule for a store and weekday: a minimum amount, a discount value and the
 * ismemdisc flag, all strings.
 */
package com.evlerex.mobile.common.service.model

class ResPayTypeDiscount {
    var storId: String? = null
    var beId: String? = null
    var weekDay: String? = null
    var payTypeCode: String? = null
    var minAmt: String? = null
    var disCount: String? = null
    var ismemdisc: String? = null
}
