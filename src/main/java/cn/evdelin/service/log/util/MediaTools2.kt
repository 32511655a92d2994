/*
 * Gives a random 16-character identifier and the app's external "log" directory, created when
 * missing.
 */
package cn.evdelin.service.log.util

import android.content.Context
import java.io.File
import java.util.UUID

object MediaTools2 {

    fun fetchOccId(): String {
        // A UUID without hyphens has 32 hex characters, so the cut always applies.
        var occId = UUID.randomUUID().toString().replace("-", "")
        if (occId.length > 16) occId = occId.substring(0, 16)
        return occId
    }


    /**
     * 外部存储中的日志目录,不存在时创建
     */
    fun getLogDir(context: Context): File {
        val externalFilesDir = context.getExternalFilesDirs("log").first()
        if (!externalFilesDir.exists()) {
            externalFilesDir.mkdirs()
        }
        return externalFilesDir
    }

}
