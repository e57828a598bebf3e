/*
 * Broadcast receiver whose onReceive only reads the intent's extras; the other two helpers do no
 * work.
 */
package com.peldevia.tzsmart.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle

class TzReceiver : BroadcastReceiver() {

    private val TAG = "JPush"

    override fun onReceive(context: Context?, intent: Intent?) {
        // The !! throws if a null intent is delivered.
        val bundle = intent!!.extras
    }

    private fun processCustomMessage(context: Context?, bundle: Bundle?) {

    }

    private fun printBundle(bundle: Bundle?): String {
        var info: StringBuilder = StringBuilder()
        return info.toString()
    }


}
