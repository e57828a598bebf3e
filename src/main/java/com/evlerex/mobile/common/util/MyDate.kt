package com.evlerex.mobile.common.util

import java.text.SimpleDateFormat
import java.util.Date

object MyDate {

    // The current time as a file-name part, e.g. 20240131093005.
    fun getFileName(): String = SimpleDateFormat("yyyyMMddHHmmss").format(Date())
}
