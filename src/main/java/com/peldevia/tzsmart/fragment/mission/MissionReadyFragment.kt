package com.peldevia.tzsmart.fragment.mission

/**
 * Argument keys, private to this file, with the same strings as the other mission fragments.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
