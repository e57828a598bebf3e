/*
 * Tracks registered activities in a process-wide set so that exit can finish all of them at once.
 */
package com.peldevia.tzsmart.utils

import android.app.Activity

import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

class ActivityManager {
    companion object{
        /**
         * Weak keys let a garbage-collected activity drop out without explicit removal; the set
         * does not keep activities alive.
         */
        private val hashSet: MutableSet<Activity> = Collections.newSetFromMap(WeakHashMap<Activity, Boolean>())

        fun addActivity( activity: Activity) {
            try {
                hashSet.add(activity);
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }

        fun exit() {
            try {
                for(item in  hashSet){
                    item.finish()
                }
                hashSet.clear()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
