/*
 * Returns the first app-specific external "log" directory, creating it if it is missing.
 */
package com.evdelin.common.utils

import com.evdelin.common.App
import java.io.File

object MediaTools {

    fun getLogDir(): File {
        val dirs = App.app.getExternalFilesDirs("log")
        val dir = dirs.first()
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
}
