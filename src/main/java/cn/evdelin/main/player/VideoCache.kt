/*
 * Lazily opens one shared SimpleCache in the music cache directory, creating the folder first and
 * evicting least recently used data above 300 MiB; SimpleCache allows only one instance per
 * folder.
 */
package cn.evdelin.main.player

import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import java.io.File

object VideoCache {
    val downloadCache: SimpleCache by lazy {
        val cache = MediaTools.getMusicCacheDir().absolutePath
        val file = createFile(cache)
        SimpleCache(file, LeastRecentlyUsedCacheEvictor(300L * 1024L * 1024L))
    }

    private fun createFile(cache: String): File {
        val file = File(cache)
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }
}
