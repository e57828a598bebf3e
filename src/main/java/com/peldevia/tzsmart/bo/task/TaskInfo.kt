/*
 * Serializable record of one workflow task with its process instance and definition; every field,
 * times included, is a String that defaults to empty.
 */
package com.peldevia.tzsmart.bo.task

import java.io.Serializable

/**
 * Distinct from the common-model TaskInfo that MissionGroup holds.
 */
class TaskInfo : Serializable {
    var id: String = ""
    var name: String = ""
    var businessKey: String = ""//业务主键
    var processInstanceId: String = ""//流程实例Id
    var processDefinitionKey: String = ""//流程定义KEY
    var processDefinitionName: String = ""//流程定义名称
    var startTime: String = ""//开始时间
    var startUserId: String = ""//流程发起人
    var category: String = ""//业务类别
    var createTime: String = ""//创建时间
    var processDefinitionId: String = ""//流程定义Id
}
