/*
 * Serializable bundle of form conditions, attachments, comments and outgoing transitions, each
 * starting as an empty list.
 */
package com.peldevia.tzsmart.bo.task

import java.io.Serializable

class ProcessInfo : Serializable {
    /**
     * Uses the common-model ProcessFormCondition, not the one declared in this package.
     */
    var properties: List<com.evlerex.mobile.common.service.model.task.ProcessFormCondition> = ArrayList()
    var attachments: List<String> = ArrayList() //附件
    var comments: List<String> = ArrayList()//批注
    var outgoingTransitions: List<String> = ArrayList() //判断条件
}
