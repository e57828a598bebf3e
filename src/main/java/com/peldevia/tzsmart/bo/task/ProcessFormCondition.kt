/*
 * Serializable description of one process form field: its value, a type map and access flags.
 */
package com.peldevia.tzsmart.bo.task

import java.io.Serializable

class ProcessFormCondition : Serializable {
    var id: String = ""
    var name: String = ""
    var type: HashMap<String, String> = HashMap()
    var value: String = ""
    /**
     * Starts true, while writable and readable start false.
     */
    var required: Boolean = true
    var data: String = ""
    var writable: Boolean = false
    var readable: Boolean = false
}
