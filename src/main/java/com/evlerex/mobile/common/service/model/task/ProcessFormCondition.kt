/*
 * Describes one serializable form property: its access flags, a string-to-string type map and its
 * value and data.
 */
package com.evlerex.mobile.common.service.model.task

import java.io.Serializable

class ProcessFormCondition : Serializable {
    var readable: Boolean = false
    var writable: Boolean = false
    var id: String = ""
    var name: String = ""
    var type: HashMap<String, String> = HashMap()
    var value: String = ""
    /**
     * Starts true, while readable and writable start false.
     */
    var required: Boolean = true
    var data: String = ""
}
