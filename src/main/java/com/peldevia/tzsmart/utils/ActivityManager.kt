package com.peldevia.tzsmart.utils

import android.app.Activity

import java.util.HashSet

class ActivityManager {
    companion object{
        private val hashSet= HashSet<Activity> ()

        /**
         * A set, so adding an activity twice keeps one entry.
         */
        fun addActivity( activity: Activity) {
            try {
                hashSet.add(activity);
            } catch (e:Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Finishes every activity added so far.
         */
        fun exit() {
            try {
                for(item in  hashSet){
                    item.finish()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
