/*
 * Acts as the ready page hosted by MissionFragment. It inflates the same fragment_task_ready
 * layout as TaskReadyFragment but wires no adapter, refresh or click handling to it.
 */
package com.peldevia.tzsmart.fragment.mission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.peldevia.tzsmart.R

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 待办 page of MissionFragment, on the same list layout as TaskReadyFragment.
 */
class MissionReadyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_task_ready, container, false)
    }
}
