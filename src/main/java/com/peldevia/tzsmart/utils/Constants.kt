package com.peldevia.tzsmart.utils

object Constants {
    /** Whether the user has yet to accept the privacy terms on this device. */
    var isFirstUse = true
}
