package com.evlerex.mobile.common.service.util

import java.io.File

/**
 * Files under one directory, which is made on first use.
 */
class FileUtils(private val dir: String) {

    // An existing file of that name is replaced by an empty one.
    fun createFile(fileName: String): File {
        File(dir).mkdirs()
        val file = File(dir, fileName)
        file.delete()
        file.createNewFile()
        return file
    }

    companion object {
        // Deletes everything below filePath (and filePath itself if deleteThisPath), except files
        // named in filesToExclude and the folders that still hold them.
        fun deleteFolderFile(filePath: String, deleteThisPath: Boolean, filesToExclude: ArrayList<String>) {
            val file = File(filePath)
            file.listFiles()?.forEach { deleteFolderFile(it.absolutePath, true, filesToExclude) }
            if (deleteThisPath && file.name !in filesToExclude) file.delete()
        }
    }
}
