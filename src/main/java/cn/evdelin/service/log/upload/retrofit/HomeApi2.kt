/*
 * Retrofit interface for the multipart log upload; an absolute URL passed as path replaces the
 * client's base URL for that call.
 */
package cn.evdelin.service.log.upload.retrofit

import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

internal interface HomeApi2 {
    //日志上传
    @Multipart
    @POST
    fun uploadLog(@Url path: String, @Part file: MultipartBody.Part): Call<BaseModel2>

}
