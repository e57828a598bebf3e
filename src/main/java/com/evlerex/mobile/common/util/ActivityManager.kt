package com.evlerex.mobile.common.util

import android.app.Activity

import java.util.HashSet

class ActivityManager {
    companion object {
        /**
         * A set, so adding the same activity twice keeps one entry; exit() finishes every entry
         * and empties the set. Finished or destroyed entries are dropped on the next add.
         */
        private val hashSet = HashSet<Activity>()

        /**
         * 添加Activity到管理器
         */
        fun addActivity(activity: Activity) {
            try {
                hashSet.removeAll { it.isFinishing || it.isDestroyed }
                hashSet.add(activity)
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

        /**
         * 关闭所有活动
         */
        fun exit() {
            try {
                for (activity in hashSet) {
                    activity.finish()
                }
                hashSet.clear()
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

    }


}
