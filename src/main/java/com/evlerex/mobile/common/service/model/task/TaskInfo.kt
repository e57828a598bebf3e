/*
 * Holds one workflow task's identifiers, process definition details, starting user and times as
 * serializable strings.
 */
package com.evlerex.mobile.common.service.model.task

import java.io.Serializable

class TaskInfo : Serializable {
    var id: String = ""
    var businessKey: String = ""
    var name: String = ""
    var processInstanceId: String = ""
    var processDefinitionKey: String = ""
    var processDefinitionName: String = ""
    /**
     * Both times stay raw strings, so callers must do any date parsing or sorting.
     */
    var startTime: String = ""
    var startUserId: String = ""
    var category: String = ""
    var createTime: String = ""
    var processDefinitionId: String = ""
}
