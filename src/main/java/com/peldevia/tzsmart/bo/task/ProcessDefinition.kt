/*
 * Holds a process key and name with a selection flag that starts false.
 */
package com.peldevia.tzsmart.bo.task

class ProcessDefinition {
    var processKey: String = ""
    var processName: String = ""
    var selected: Boolean = false
}
