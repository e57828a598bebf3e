package com.evlerex.mobile.common.util

import android.app.Activity

import java.util.HashSet

class ActivityManager {
    companion object {
        /**
         * A set, so adding the same activity twice keeps one entry; exit() finishes every entry
         * but leaves them in the set.
         */
        private val hashSet = HashSet<Activity>()

        /**
         * 添加Activity到管理器
         */
        fun addActivity(activity: Activity) {
            try {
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
            } catch (exp: Exception) {
                exp.printStackTrace()
            }
        }

    }


}
