package com.peldevia.tzsmart.bo.mission

import com.evlerex.mobile.common.service.model.task.TaskInfo

class MissionGroup {
    var groupName: String = ""
    /**
     * Holds the common-model TaskInfo, not com.peldevia.tzsmart.bo.task.TaskInfo.
     */
    var children: ArrayList<TaskInfo> = ArrayList()
}
