/*
 * Serializable, mutable holder of nullable code, name, id, alias and number strings, plus a
 * selection flag.
 */
package com.evlerex.mobile.common.service.model.bg

import java.io.Serializable

class BgItem : Serializable {

    //OUT,IN,ASIN,CAPL,CLPC,MCL,MCLI,MCLD,PRI ...
    var bgCode: String? = null

    //出货,入货
    var bgName: String? = null

    var bgId: String? = null

    var knownAs: String? = null

    //如果该值>0.代表改业务关联了调拔单
    var bgNo: String? = null

    /**
     * Starts false for every new instance.
     */
    var selected: Boolean = false
}
