package com.evlerex.mobile.common.util

import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtil {

    // Writes every file below srcFolder into zipFile, named by its path relative to srcFolder.
    fun ZipFolder(srcFolder: File, zipFile: File) {
        ZipOutputStream(zipFile.outputStream()).use { zip ->
            srcFolder.walkTopDown().filter { it.isFile }.forEach { file ->
                zip.putNextEntry(ZipEntry(file.relativeTo(srcFolder).path))
                file.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
        }
    }
}
