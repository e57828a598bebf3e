/*
 * Download result: a version string and a list of data strings, both non-null and initially empty.
 */
package com.evlerex.mobile.common.service.model

class ResDownLoadFile {
    var version: String = ""
    var data: ArrayList<String> = ArrayList()
}
