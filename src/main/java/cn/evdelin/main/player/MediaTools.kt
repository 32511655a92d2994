/*
 * Returns the music_cache directory on the first external app storage volume, creating it first if
 * it is missing.
 */
package cn.evdelin.main.player

import com.evdelin.common.App

import java.io.File

object MediaTools {
    fun getMusicCacheDir(): File {
        val dirs = App.app.getExternalFilesDirs("music_cache")
        val externalCacheDir = dirs.first()
        if (externalCacheDir.exists().not()) {
            externalCacheDir.mkdirs()
        }
        return externalCacheDir
    }
}
