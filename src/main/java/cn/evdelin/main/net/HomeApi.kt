/*
 * Declares the Retrofit endpoints for login, verification codes, profile updates, departments,
 * agents, call records, call counts, update checks and token checks. The suspend methods return
 * the parsed response body. A non-2xx status throws HttpException, which is what lets
 * BaseScopeViewModel.doHttp turn a 403 into its tokenError callback. Methods marked @GET with a
 * @Url parameter take their full address at call time instead of a fixed path, so they can reach a
 * host other than the base URL.
 */
package cn.evdelin.main.net

import cn.evdelin.main.bean.AllAddressResponse
import cn.evdelin.main.bean.CallCountResponse
import cn.evdelin.main.bean.LoginRequest
import cn.evdelin.main.bean.AuthRequest
import cn.evdelin.main.bean.LoginResponse
import cn.evdelin.main.bean.AuthResponse
import cn.evdelin.main.bean.OrganizationResponse
import cn.evdelin.main.bean.PhoneAddressResponse
import cn.evdelin.main.bean.PhoneRecordResponse
import cn.evdelin.main.bean.ProfileRequest
import cn.evdelin.main.bean.ProfileResponse
import cn.evdelin.main.bean.SendCodeRequest
import cn.evdelin.main.bean.SendCodeResponse
import cn.evdelin.main.bean.UpdateAppResponse
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Query parameters with defaults are sent even when the caller omits them: phoneAddress sends
 * status=1, pageNo=0 and pageSize=0 unless given, and both call-record queries always send
 * osType=2 and appType=1. A null keyword or status is left out of the query string.
 */
interface HomeApi {

    /**
     * Relative paths resolve against the Retrofit base URL. login and authLogin hit different
     * endpoints with different request and response types.
     */
    @POST("app/user/login")
    suspend fun login(@Body data: LoginRequest): LoginResponse?

    @POST("auth")
    suspend fun authLogin(@Body data: AuthRequest): AuthResponse?

    @POST("app/verify-code/send")
    suspend fun sendCode(@Body data: SendCodeRequest): SendCodeResponse?

    @PUT("app/user/profile")
    suspend fun profile(@Body data: ProfileRequest): ProfileResponse?

    @GET("department/queryUserDeptList")
    suspend fun queryUserDeptList(): OrganizationResponse?

    @GET("agent/page")
    suspend fun phoneAddress(
        @Query("keyword") keyword: String?, @Query("agentNumber") agentNumber: String?,
        @Query("groupId") groupId: String?, @Query("pageNo") pageNo: Int = 0,
        @Query("pageSize") pageSize: Int = 0, @Query("status") status: Int = 1
    ): PhoneAddressResponse?

    @GET("agent/queryAgentList")
    suspend fun queryAllAddress(): AllAddressResponse?

    @GET("app/outbound-log/page")
    suspend fun phoneRecord(
        @Query("callEndTime") callEndTime: Long,
        @Query("keyword") keyword: String?,
        @Query("status") status: Int?,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("osType") osType: Int = 2,
        @Query("appType") appType: Int = 1
    ): PhoneRecordResponse?

    @GET("app/inbound/page")
    suspend fun phoneRecordIn(
        @Query("keyword") keyword: String?,
        @Query("callEndTime") callEndTime: Long,
        @Query("pageNo") pageNo: Int,
        @Query("pageSize") pageSize: Int,
        @Query("osType") osType: Int = 2,
        @Query("appType") appType: Int = 1
    ): PhoneRecordResponse?

    @GET
    suspend fun callNumberCount(
        @Url url: String,
        @Query("called") called: String?
    ): CallCountResponse?

    @GET
    fun queryIP(@Url url: String): Call<ResponseBody>

    /**
     * Unlike queryIP, which returns an unexecuted Call that the caller must enqueue or execute
     * itself, this and checkToken are suspend calls; checkToken returns Unit, so only its status
     * matters.
     */
    @GET
    suspend fun queryUpdate(
        @Url url: String,
        @Query("sysType") sysType: String?, @Query("version") version: String?,
        @Query("channel") channel: String?
    ): UpdateAppResponse?

    @GET
    suspend fun checkToken(@Url url: String)
}
