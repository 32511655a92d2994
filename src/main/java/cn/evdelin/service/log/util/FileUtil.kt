package cn.evdelin.service.log.util

import java.io.File

object FileUtil {
    /** Bytes of all files under dir. */
    fun folderSize(dir: File): Long = dir.walk().filter { it.isFile }.sumOf { it.length() }

    /** The file's text (UTF-8), "" when it does not exist. */
    fun getText(file: File): String = if (file.exists()) file.readText() else ""

    /**
     * False when any file could not be removed; the others may already be gone.
     */
    fun deleteDir(dir: File): Boolean = dir.deleteRecursively()
}
