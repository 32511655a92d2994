package cn.evdelin.service.log.upload.retrofit

import cn.evdelin.service.log.upload.ILogUpload
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The uploader App hands LogReport: posts the file as the multipart part "file" to
 * HttpConstant2.fetchRequestUrl() through RetrofitUtils2 (which retries with RetryInterceptor2).
 */
class HttpLogUpload : ILogUpload {
    override fun sendFile(file: File): Boolean {
        val part = MultipartBody.Part.createFormData(
            "file", file.name, file.asRequestBody("application/zip".toMediaType())
        )
        // execute() blocks, and both a network error and the !! on a null URL throw; UploadService
        // runs this off the main thread and catches either.
        val response = RetrofitUtils2.instance.getApi(HomeApi2::class.java)
            .uploadLog(HttpConstant2.fetchRequestUrl()!!, part).execute()
        // Needs both an HTTP 2xx and body code "0"; a null body counts as failure.
        return response.isSuccessful && response.body()?.code == "0"
    }
}
