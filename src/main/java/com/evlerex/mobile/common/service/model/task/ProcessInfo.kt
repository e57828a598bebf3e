/*
 * Bundles a task form's properties with attachment, comment and outgoing transition lists, each
 * starting empty.
 */
package com.evlerex.mobile.common.service.model.task

import java.io.Serializable

class ProcessInfo : Serializable {
    /**
     * Java serialization of this object relies on ProcessFormCondition being Serializable.
     */
    var properties: List<ProcessFormCondition> = ArrayList<ProcessFormCondition>()
    var attachments: List<String> = ArrayList()
    var comments: List<String> = ArrayList()
    var outgoingTransitions: List<String> = ArrayList()
}
