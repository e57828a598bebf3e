/*
 * Shows the mission info screen, inflating activity_mission_info and applying the status-bar setup
 * to missionInfoFrameView.
 */
package com.peldevia.tzsmart.activity

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.peldevia.tzsmart.R
import com.peldevia.tzsmart.ext.setStatusBar

class MissionInfoActivity: AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mission_info)

        setStatusBar(this,R.id.missionInfoFrameView)
    }

}
