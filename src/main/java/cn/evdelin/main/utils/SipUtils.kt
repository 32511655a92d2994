/*
 * Keeps the signed-in session, SIP account data, user settings and sync flags in the default MMKV
 * store, with one fixed key for each value. Each fetch method decodes one key and falls back to a
 * default, usually an empty string, false or zero. loginSuccess is the entry point after a login:
 * it resets the call-record state when the phone number changes, then writes every login field.
 * clearAll wipes the store but first reads the values that must outlive a logout and writes them
 * back afterwards. The remaining helpers combine these flags with database row counts, or read the
 * package version.
 */
package cn.evdelin.main.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.view.View
import cn.evdelin.main.bean.LoginBean
import cn.evdelin.main.bean.OrganizationResponse
import cn.evdelin.main.db.AppDB
import cn.evdelin.main.db.RecordManager
import cn.evdelin.service.SharedPreferencesHelper
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.evdelin.common.utils.getChannelValue
import java.util.Calendar
import java.util.UUID

object SipUtils {

    /**
     * Measured in milliseconds and compared with the "token_req_time" timestamp, so token checks
     * are spaced at least one second apart.
     */
    private const val REQ_TIME_INTERVAL = 1000

    const val CODE_LOGIN_KEY = "code_login_key"

    const val LOGIN_FORGET_KEY = "login_forget_key"

    const val ME_FORGET_KEY = "me_forget_key"

    // 通过mmkv标记是否分批开始
    private fun needPartRequest(isAddress: Boolean): Boolean {
        // Picks "AddressFlag" or "RecordFlag" by the argument; a key that was never written reads
        // as false.
        return if (isAddress) {
            MMKV.defaultMMKV().decodeBool("AddressFlag", false)
        } else {
            MMKV.defaultMMKV().decodeBool("RecordFlag", false)
        }
    }

    /**
     * 清空所有数据
     */
    fun clearAll() {

        // 缓存一些存了最长久的数据,登录成功后一部界面需要使用,退出登录时不删除

        val deviceToken = fetchDeviceToken()

        // Every value kept across the wipe must be read here, before clearAll below, because
        // clearAll removes every key in the default instance.
        val fetchAgreePrivate = fetchAgreePrivate()

        val agentNum = fetchAgentNum()

        val baseUrl = fetchBaseUrl()

        val savePwd = fetchSavePwd()

        val pwd = fetchPWD()

        val privateSave = MMKV.defaultMMKV().decodeBool("umeng_private", false)

        val fetchUserArea = fetchUserArea()

        MMKV.defaultMMKV().clearAll()

        // Only agentNumber is written back, so fetchAgentName returns "" after a logout while
        // fetchAgentNum still returns the old number.
        MMKV.defaultMMKV().encode("agentNumber", agentNum)

        MMKV.defaultMMKV().encode("umeng_private", privateSave)

        saveDeviceToken(deviceToken)

        saveSavePwd(savePwd)

        // The password is restored only when the save-password flag is set; otherwise it is lost
        // with the rest of the store.
        if (savePwd) {
            savePWD(pwd)
        }

        saveAgreePrivate(fetchAgreePrivate)

        saveUserArea(fetchUserArea)

        setBaseUrl(baseUrl)

    }

    fun fetchAgentName(): String {
        return MMKV.defaultMMKV().decodeString("agentName", null) ?: ""
    }

    fun fetchAgentNum(): String {
        return MMKV.defaultMMKV().decodeString("agentNumber", null) ?: ""
    }

    fun fetchToken(): String {
        return MMKV.defaultMMKV().decodeString("token", null) ?: ""
    }

    fun fetchOpenStun(): Boolean {
        // The flag is stored as an Int and only the value 1 counts as on, so 0, a missing key or
        // any other number give false.
        return MMKV.defaultMMKV().decodeInt("openStun", 0) == 1
    }

    fun fetchMeAccountId(): String {
        return StringBuilder().append("sip:").append(fetchSipId()).append('@').append(fetchSipIP())
            .toString()
    }

    fun fetchSipId(): String {
        return MMKV.defaultMMKV().decodeString("sipId", "") ?: ""
    }

    fun fetchSipPassword(): String {
        return MMKV.defaultMMKV().decodeString("sipPassword", null) ?: ""
    }

    fun fetchAgreePrivate(): Boolean {
        return MMKV.defaultMMKV().decodeBool("agree_private", false)
    }

    fun saveAgreePrivate(agree: Boolean): Boolean {
        return MMKV.defaultMMKV().encode("agree_private", agree)
    }

    fun fetchPhoneIp(): String {
        return MMKV.defaultMMKV().decodeString("phone_ip", "") ?: ""
    }

    fun savePhoneIp(mPhoneIp: String?) {
        MMKV.defaultMMKV().encode("phone_ip", mPhoneIp)
    }

    fun fetchStunIp(): String? {
        return MMKV.defaultMMKV().decodeString("stunIp")
    }

    fun fetchSipIP(): String {
        return MMKV.defaultMMKV().decodeString("sipIP", null) ?: ""
    }

    fun fetchSipPort(): Int {
        return MMKV.defaultMMKV().decodeInt("sipPort", 0)
    }

    fun fetchPhoneNum(): String {
        return MMKV.defaultMMKV().decodeString("phone", null) ?: ""
    }

    fun fetchCity(): String {
        return MMKV.defaultMMKV().decodeString("city", null) ?: ""
    }

    fun fetchProvince(): String {
        return MMKV.defaultMMKV().decodeString("province", null) ?: ""
    }

    fun fetchArea(): String {
        return MMKV.defaultMMKV().decodeString("area", null) ?: ""
    }

    fun fetchUserArea(): String? {
        return MMKV.defaultMMKV().decodeString("user_area", null)
    }

    fun fetchHtmlUrl(): String? {
        return MMKV.defaultMMKV().decodeString("htmlUrl", null)
    }

    fun fetchCallFrequencyHint(): Int {
        return MMKV.defaultMMKV().decodeInt("callFrequencyHint", 0)
    }

    fun fetchHtmlTitle(): String {
        return MMKV.defaultMMKV().decodeString("htmlTitle", "我的任务") ?: "我的任务"
    }


    /***********运营相关************/

    fun fetchDeviceToken(): String {
        return MMKV.defaultMMKV().decodeString("device_token", "") ?: ""
    }

    fun saveDeviceToken(deviceToken: String?) {
        MMKV.defaultMMKV().encode("device_token", deviceToken)
    }

    fun fetchOrigination(): OrganizationResponse.Data? {
        val origination = MMKV.defaultMMKV().decodeString("origination", null)
        // A missing or empty value gives null without calling Gson; any other text is parsed as
        // JSON into the organization data class.
        return if (TextUtils.isEmpty(origination)) {
            null
        } else {
            Gson().fromJson(origination, OrganizationResponse.Data::class.java)
        }
    }

    fun saveOrigination(json: String?) {
        MMKV.defaultMMKV().encode("origination", json)
    }

    fun fetchBaseUrl(): String? {
        return MMKV.defaultMMKV().decodeString("BASE_URL", null)
    }

    fun setBaseUrl(baseUrl: String?) {
        MMKV.defaultMMKV().encode("BASE_URL", baseUrl)
    }

    /**
     * The key comes from the caller, so each key keeps its own independent counter that defaults
     * to 0.
     */
    fun fetchCodeTime(codeSendKey: String): Int {
        return MMKV.defaultMMKV().decodeInt(codeSendKey, 0)
    }

    fun saveCodeTime(codeSendKey: String, codeTime: Int) {
        MMKV.defaultMMKV().encode(codeSendKey, codeTime)
    }

    private fun fetchExpireTime(): Long {
        return MMKV.defaultMMKV().decodeLong("expireTime", 0L)
    }

    fun loginSuccess(bean: LoginBean?) {
        val phone = fetchPhoneNum()
        // The phone number is compared before saveUserFiled overwrites it. On a first login the
        // stored phone is "", which differs from any phone in the bean, so the records are
        // cleared. A null bean also takes this branch, because null is not equal to "".
        if (!TextUtils.equals(bean?.phone, phone)) {
            //账号不同需要重新数据管理
            saveRecordCompleteIN(false)
            saveRecordCompleteOUT(false)

            // 新账号重新请求时,本地先清空数据
            RecordManager.INSTANCE.deleteAll()
        }
        // With a null bean this writes nothing, so the previous session's fields stay in place.
        saveUserFiled(bean)
    }

    private fun saveUserFiled(bean: LoginBean?) {
        bean?.apply {
            MMKV.defaultMMKV().encode("expireTime", expireTime)
            MMKV.defaultMMKV().encode("agentNumber", agentNumber)
            MMKV.defaultMMKV().encode("agentName", agentName)
            MMKV.defaultMMKV().encode("sipId", sipId)
            MMKV.defaultMMKV().encode("sipPassword", sipPassword)
            MMKV.defaultMMKV().encode("token", token)
            MMKV.defaultMMKV().encode("sipIP", sipIP)
            MMKV.defaultMMKV().encode("id", id)
            MMKV.defaultMMKV().encode("phone", phone)
            MMKV.defaultMMKV().encode("sipPort", sipPort.fetchSipPortInt())
            MMKV.defaultMMKV().encode("province", province)
            MMKV.defaultMMKV().encode("city", city)
            MMKV.defaultMMKV().encode("area", area)
            MMKV.defaultMMKV().encode("htmlUrl", htmlUrl)
            MMKV.defaultMMKV().encode("callFrequencyHint", callFrequencyHint)
            MMKV.defaultMMKV().encode("htmlTitle", htmlTitle)
            MMKV.defaultMMKV().encode("openStun", openStun)
            MMKV.defaultMMKV().encode("stunIp", stunIp)
            MMKV.defaultMMKV().encode("codec", codec)
            // codec, connectionType and the ICE flag are also copied into SharedPreferencesHelper,
            // so both stores hold the same values after a login.
            SharedPreferencesHelper.getInstance().updateCodeC = codec
            MMKV.defaultMMKV().encode("connectionType", connectionType)
            SharedPreferencesHelper.getInstance().transportType = connectionType
            // ice 字段后端处理为 int类型,1支持,0不支持,前端使用时用转会Boolean
            MMKV.defaultMMKV().encode("openIce", openIce == 1)
            SharedPreferencesHelper.getInstance().iceEnable = openIce == 1
        }
    }

    private fun String?.fetchSipPortInt(): Int {
        // For example, "5060" gives 5060, while null, "" or "abc" all give 0.
        if (TextUtils.isEmpty(this)) {
            return 0
        }
        return this?.toIntOrNull() ?: 0
    }

    fun loginOnLine(): Boolean {
        return !TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token", null))
    }

    fun loginStateOk(): Boolean {
        if (TextUtils.isEmpty(MMKV.defaultMMKV().decodeString("token", null))) {
            return false
        }
        // expireTime is compared with the current epoch milliseconds. Its default of 0 means a
        // token without a stored expiry is treated as expired, even though loginOnLine still
        // returns true for it.
        return fetchExpireTime() > Calendar.getInstance().timeInMillis
    }

    private fun fetchCheckTokenTime(): Long {
        return MMKV.defaultMMKV().decodeLong("token_req_time", 0L)
    }

    fun saveCheckTokenTime() {
        val millis = Calendar.getInstance().timeInMillis
        MMKV.defaultMMKV().encode("token_req_time", millis)
    }

    fun shouldCheckToken(): Boolean {
        val tokenTime = fetchCheckTokenTime()
        // If saveCheckTokenTime has never run, the stored time is 0 and this returns true. After a
        // save at time t, it returns false at t+800 and true at t+1200.
        return tokenTime + REQ_TIME_INTERVAL < Calendar.getInstance().timeInMillis
    }

    fun fetchSavePwd(): Boolean {
        // Saving the password defaults to on when the key was never written.
        return MMKV.defaultMMKV().decodeBool("save_pwd", true)
    }

    fun fetchPWD(): String? {
        return MMKV.defaultMMKV().decodeString("password", null)
    }

    fun saveSavePwd(checked: Boolean): Boolean {
        return MMKV.defaultMMKV().encode("save_pwd", checked)
    }

    fun savePWD(pwd: String?) {
        MMKV.defaultMMKV().encode("password", pwd)
    }

    fun saveUserArea(userArea: String?) {
        MMKV.defaultMMKV().encode("user_area", userArea)
    }

    // 两次点击间隔小于500毫秒时忽略本次点击
    fun View.setDClickListener(action: () -> Unit) {
        // Each call to setDClickListener gets its own timestamp, held in the lambda's closure.
        var mLastClick: Long = 0
        setOnClickListener {
            val interval = System.currentTimeMillis() - mLastClick
            // The timestamp is updated even for clicks that are ignored. With taps at 0, 300 and
            // 700 ms, the first runs, because the initial 0 makes the interval huge. The second is
            // dropped with an interval of 300, and the third is dropped with an interval of 400.
            mLastClick = System.currentTimeMillis()
            if (interval < 500L) {
                return@setOnClickListener
            }
            action()
        }
    }

    // 呼叫中心(客户) 通讯录 通话记录


    /**
     * 获取 随机字符串
     */
    fun fetchOccId(): String {
        // A UUID without dashes is 32 hex characters, so the result is its first 16 characters.
        var str = UUID.randomUUID().toString().replace("-", "")
        if (str.length > 16) {
            str = str.substring(0, 16)
        }
        return str
    }


    /**
     * 呼入记录是否全部更新
     */
    fun fetchRecordCompleteIN(): Boolean {
        return MMKV.defaultMMKV().decodeBool("recordCompleteIN", false)
    }

    /**
     * 呼出记录是否全部更新
     */
    fun fetchRecordCompleteOUT(): Boolean {
        return MMKV.defaultMMKV().decodeBool("recordCompleteOUT", false)
    }

    private fun fetchRecordComplete(): Boolean {
        // True only when both the incoming and the outgoing record sync have been marked complete.
        return fetchRecordCompleteIN() && fetchRecordCompleteOUT()
    }

    fun fetchRecordNeedPartRequest(): Boolean {
        return MMKV.defaultMMKV().decodeBool("record_part", false)
    }

    fun setRecordNeedPartRequest(needPart: Boolean) {
        MMKV.defaultMMKV().encode("record_part", needPart)
    }

    fun saveRecordCompleteIN(isComplete: Boolean): Boolean {
        return MMKV.defaultMMKV().encode("recordCompleteIN", isComplete)
    }

    fun saveRecordCompleteOUT(isComplete: Boolean): Boolean {
        return MMKV.defaultMMKV().encode("recordCompleteOUT", isComplete)
    }

    /**
     * 需要分段请求呼入呼出通话记录
     */
    fun checkRecordComplete(): Boolean {
        // 本地没有数据是,走全部请求
        if (RecordManager.INSTANCE.queryCount() <= 0) {
            // An empty record table returns false, whatever the completion flags say.
            return false
        }
        // 本地有数据并且分段请求完毕时,走分段请求
        if (fetchRecordComplete()) {
            // Only a non-empty table with both flags set returns true.
            return true
        }
        return false
    }

    /**
     * 判断是否有组织信息和本地通讯录数据
     */
    fun checkAddressComplete(): Boolean {
        val origin = fetchOrigination()
        val count = AppDB.instance.addressDao().queryCount()
        // Both checks are required: the organization JSON must parse to a non-null object, and the
        // address table must have at least one row.
        if (origin == null || count <= 0) {
            return false
        }
        return true
    }

    //获取app versionName
    fun getVersionName(context: Context): String {
        return try {
            // 获取packagemanager的实例
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)
            val version = packInfo.versionName
            val channelValue = getChannelValue()
            // The channel value is appended to the version name unless it equals "ali". For
            // example, "1.2.0" with channel "x" becomes "1.2.0x".
            if (!TextUtils.equals("ali", channelValue)) version + channelValue else version
        } catch (exception: Exception) {
            exception.printStackTrace()
            // Any exception, not only a missing package, makes the result an empty string.
            return ""
        }
    }

    //获取app versionCode
    fun getVersionCode(context: Context): Int {
        return try {
            // 获取packagemanager的实例
            val packageManager = context.packageManager
            val packInfo = packageManager.getPackageInfo(context.packageName, 0)

            // From API 28 the long version code is narrowed to Int, which keeps only its low 32
            // bits. Older releases read the Int versionCode field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packInfo.longVersionCode.toInt()
            } else {
                packInfo.versionCode
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            // Only NameNotFoundException is caught and turned into 0; any other exception
            // propagates to the caller.
            0
        }
    }

}
