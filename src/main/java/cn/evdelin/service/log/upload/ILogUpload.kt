package cn.evdelin.service.log.upload

import java.io.File

/**
 * Sends one packed log file to the log server. UploadService calls it off the main thread;
 * App hands LogReport the implementation (HttpLogUpload).
 */
interface ILogUpload {
    /** True when the server took the file. */
    fun sendFile(file: File): Boolean
}
