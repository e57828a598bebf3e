/*
 * Pairs a process key and name with a selection flag that starts false.
 */
package com.evlerex.mobile.common.service.model.task

class ProcessDefinition {
    var selected: Boolean = false
    var processKey: String = ""
    var processName: String = ""
}
