package com.peldevia.tzsmart.fragment.task

import android.graphics.Color

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * Visible across this module; colours are parsed once when the file is loaded.
 */
internal var COLOR_SELECTED = Color.parseColor("#FFFFFF")
internal var COLOR_UNSELECTED = Color.parseColor("#FF767898")
