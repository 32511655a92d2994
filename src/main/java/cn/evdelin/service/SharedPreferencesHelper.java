/*
 * Keeps the SIP service's settings in one private preferences file named "sipservice_prefs" and
 * exposes one typed getter and/or setter per key. Callers reach it through the lazily created
 * shared instance, whose constructor reads the static context, so initContext must run before the
 * first getInstance call. Scalar values are stored directly, while the codec priority list is
 * stored as a JSON string through Gson and rebuilt from it on read. Every setter writes with
 * apply(), so the new value is visible to later reads at once while the disk write happens in the
 * background.
 */
package cn.evdelin.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SharedPreferencesHelper {
    private static final String TAG = "SharedPreferencesHelper";
    /**
     * Bound once in the constructor; every getter and setter reads and writes this same
     * preferences file.
     */
    private final SharedPreferences sharedPreferences;
    /**
     * Created on the first getInstance call and then reused for the life of the process.
     */
    @SuppressLint("StaticFieldLeak")
    private static SharedPreferencesHelper INSTANCE;

    /**
     * These key strings are the names stored on disk, so renaming one makes earlier saved values
     * unreachable through this class.
     */
    private final String PREFS_KEY_CODEC_PRIORITIES = "priorities_codec";
    private final String PREFS_KEY_DND = "dnd_pref";
    private final String PREFS_KEY_SEND_LOG = "send_log";
    private final String PREFS_KEY_UPDATE_CODEC = "update_codec"; //设置编码
    private final String PREFS_KEY_UMENG_OK = "umeng_ok";
    //设置传输类型
    private final String PREFS_KEY_UPDATE_TRANSPORT_TYPE = "update_transport_type";
    //设置Stun服务器
    private final String PREFS_KEY_UPDATE_STUN_IP = "update_stun_ip";
    //设置ICEStun服务器
    private final String PREFS_KEY_UPDATE_ICE_IP = "update_ice_ip";
    //启动stun功能
    private final String PREFS_KEY_OPEN_STUN = "open_stun";
    //启动ICE功能
    private final String PREFS_KEY_OPEN_ICE = "open_ice";
    //用户是否开启tcp
    private final String PREFS_KEY_USER_OPEN_TCP = "user_open_tcp";
    //设置代理服务器列表
    private final String PREFS_KEY_UPDATE_AGENTLIST = "update_agentlist";

    //上传日志
    private final String PREFS_KEY_LOG_UPLOAD = "log_upload";

    //设置UA
    private final String PREFS_KEY_USER_AGENT = "user_agent";

    //网络耗时毫秒数
    private final String PREFS_NET_COST_TIME = "cost_time";
    private final String PREFS_PHONE_IP = "phone_ip";

    //用户设置编码  user_codec
    private final String PREFS_USER_CODEC = "user_codec";

    //用户绑定了TCP或者UDP
    private final String PREFS_USER_TRANSPORT_TYPE = "user_transport_type";

    //用户绑定ICE RULE
    private final String PREFS_USER_ICE = "user_user_ice";




    // 用 Gson 做序列化
    private final Gson gson;

    /**
     * Must be set through initContext before the first getInstance call, because the constructor
     * dereferences it.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    /**
     * Throws NullPointerException if initContext was never called, since mContext is still null
     * here.
     */
    private SharedPreferencesHelper() {
        sharedPreferences = mContext.getSharedPreferences("sipservice_prefs", Context.MODE_PRIVATE);
        gson = new Gson();
    }

    /****
     * 初始化上下文
     ****/
    public static void initContext(Context context) {
        // Only affects an instance not yet created; once the singleton exists, passing a new
        // context here does not change which preferences object it uses.
        SharedPreferencesHelper.mContext = context;
    }

    /****
     * 获取网络时长毫秒数
     ****/
    public long fetchNetCostTime(){
        // Returns 0 when nothing was saved; because setNetCostTime drops negative values, anything
        // saved through this class is zero or more.
        return sharedPreferences.getLong(PREFS_NET_COST_TIME, 0);
    }

    /****
     * 获取IP
     ****/
    public String fetchPhoneIp(){
        // Returns null until savePhoneIp has stored a value.
        return sharedPreferences.getString(PREFS_PHONE_IP, null);
    }

    /****
     * 从SP获取USER自己设置编码
     ****/
    public String fetchUserCodec(){
        // The default here is an empty string rather than null, so callers test for emptiness to
        // detect an unset codec.
        return sharedPreferences.getString(PREFS_USER_CODEC, "");
    }

    /****
     * 从SP获取USER自己设置ICE
     ****/
    public int fetchUserICE(){
        // Returns -1 when no ICE choice has been saved.
        return sharedPreferences.getInt(PREFS_USER_ICE, -1);
    }

    /****
     * 从SP获取USER自己设置用哪个通道TransportType
     ****/
    public String fetchUserTransportType(){
        // Like fetchUserCodec, an unset value comes back as an empty string.
        return sharedPreferences.getString(PREFS_USER_TRANSPORT_TYPE, "");
    }

    /****
     * 获取推送过来列表
     ****/
    public String getAddressUpdate(){
        // Returns null until setAddressUpdate has stored a list string.
        return sharedPreferences.getString(PREFS_KEY_UPDATE_AGENTLIST, null);
    }


    public String getICEStunService(){
        return sharedPreferences.getString(PREFS_KEY_UPDATE_ICE_IP, null);
    }

    /****
     * 读取ICE开关
     ****/
    public boolean getIceEnable(){
        // Defaults to false, so ICE stays off until setIceEnable(true) is called.
        return sharedPreferences.getBoolean(PREFS_KEY_OPEN_ICE, false);
    }

    /****
     * 日志上传
     ****/
    public boolean getLogUpload(){
        return sharedPreferences.getBoolean(PREFS_KEY_LOG_UPLOAD, false);
    }

    /****
     * 发送日志是否选中
     ****/
    public boolean getSendLog(){
        return sharedPreferences.getBoolean(PREFS_KEY_SEND_LOG, false);
    }

    /****
     * 读取STUN开关
     ****/
    public boolean getStunEnable(){
        // Defaults to false, so STUN stays off until setStunEnable(true) is called.
        return sharedPreferences.getBoolean(PREFS_KEY_OPEN_STUN, false);
    }

    /****
     * 读取STUN服务地址
     ****/
    public String getStunService(){
        return sharedPreferences.getString(PREFS_KEY_UPDATE_STUN_IP, null);
    }

    public String getTransportType(){
        return sharedPreferences.getString(PREFS_KEY_UPDATE_TRANSPORT_TYPE, null);
    }

    public boolean getUmengOk(){
        return sharedPreferences.getBoolean(PREFS_KEY_UMENG_OK, false);
    }

    /****
     * 从SP获取设置的编码
     ****/
    public String getUpdateCodeC(){
        return sharedPreferences.getString(PREFS_KEY_UPDATE_CODEC, null);
    }

    /****
     * 获取UA
     ****/
    public String getUserAgent(){
        return sharedPreferences.getString(PREFS_KEY_USER_AGENT, null);
    }

    /****
     * 用户是否选中TCP
     ****/
    public boolean getUserTcp(){
        return sharedPreferences.getBoolean(PREFS_KEY_USER_OPEN_TCP, false);
    }

    /**
     * Replaces the whole saved list with one JSON array string, so there is no per-entry update.
     */
    public void saveCodecPriorities(ArrayList<CodecPriority> codecPriorities) {
        sharedPreferences.edit()
                .putString(PREFS_KEY_CODEC_PRIORITIES, gson.toJson(codecPriorities))
                .apply();
    }



    public ArrayList<CodecPriority> getCodecPriorities() {
        // An empty default stands for a list that was never saved.
        String json = sharedPreferences.getString(PREFS_KEY_CODEC_PRIORITIES, "");
        if (json.isEmpty()) {
            // Returns null rather than an empty list when nothing was saved, so callers must check
            // for null.
            return null;
        } else {
            // The TypeToken keeps the generic element type, so Gson builds CodecPriority objects
            // and not generic maps.
            Type type = new TypeToken<ArrayList<CodecPriority>>(){}.getType();
            return gson.fromJson(json, type);
        }
    }

    /**
     * The unsynchronized check skips the lock on later calls, and the second check inside the lock
     * stops two threads from each building an instance.
     */
    public static SharedPreferencesHelper getInstance() {
        if (INSTANCE == null) {
            synchronized (SharedPreferencesHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SharedPreferencesHelper();
                }
            }
        }
        return INSTANCE;
    }

    /****
     * 保存IP
     ****/
    public void savePhoneIp(String ip){
        sharedPreferences.edit().putString(PREFS_PHONE_IP, ip).apply();
    }

    /****
     * 保存用户设置编码
     ****/
    public void saveUserCodec(String userCodecStr){
        sharedPreferences.edit().putString(PREFS_USER_CODEC, userCodecStr).apply();
    }

    /****
     * 保存用户设置ICE
     ****/
    public void saveUserICE(int userICE){
        sharedPreferences.edit().putInt(PREFS_USER_ICE, userICE).apply();
    }

    /****
     * 保存用户设置TransportType
     ****/
    public void saveUserTransportType(String transportType){
        sharedPreferences.edit().putString(PREFS_USER_TRANSPORT_TYPE, transportType).apply();
    }

    public void setAddressUpdate(String pushAddress){
        sharedPreferences.edit().putString(PREFS_KEY_UPDATE_AGENTLIST, pushAddress).apply();
    }

    public void setICEStunService(String iceStunService){
        sharedPreferences.edit().putString(PREFS_KEY_UPDATE_ICE_IP, iceStunService).apply();
    }

    /****
     * 是否启用ICE服务
     ****/
    public void setIceEnable(boolean OK){
        sharedPreferences.edit().putBoolean(PREFS_KEY_OPEN_ICE, OK).apply();
    }

    /****
     * 日志上传
     ****/
    public void setLogUpload(boolean OK){
        sharedPreferences.edit().putBoolean(PREFS_KEY_LOG_UPLOAD, OK).apply();
    }

    /**
     * A negative duration is ignored and the earlier value kept; for example -5 changes nothing,
     * while 0 or 120 is stored as given.
     */
    public void setNetCostTime(long mCost){
        if (mCost < 0)
            return;
        sharedPreferences.edit().putLong(PREFS_NET_COST_TIME, mCost).apply();
    }

    /**
     * Stores the send-log checkbox state.
     */
    public void setSendLog(boolean sendLog){
        sharedPreferences.edit().putBoolean(PREFS_KEY_SEND_LOG, sendLog).apply();
    }

    public void setStunEnable(boolean OK){
        sharedPreferences.edit().putBoolean(PREFS_KEY_OPEN_STUN, OK).apply();
    }

    public void setStunService(String stunService){
        sharedPreferences.edit().putString(PREFS_KEY_UPDATE_STUN_IP, stunService).apply();
    }

    public void setTransportType(String transportType){
        sharedPreferences.edit().putString(PREFS_KEY_UPDATE_TRANSPORT_TYPE, transportType).apply();
    }

    public void setUmengOk(boolean OK){
        sharedPreferences.edit().putBoolean(PREFS_KEY_UMENG_OK, OK).apply();
    }

    public void setUpdateCodeC(String codecStr){
        sharedPreferences.edit().putString(PREFS_KEY_UPDATE_CODEC, codecStr).apply();
    }

    public void setUserAgent(String ua){
        sharedPreferences.edit().putString(PREFS_KEY_USER_AGENT, ua).apply();
    }

    /****
     * 是否启用TCP服务
     ****/
    public void setUserTcp(boolean OK){
        sharedPreferences.edit().putBoolean(PREFS_KEY_USER_OPEN_TCP, OK).apply();
    }

    /**
     * Writes the DND flag under the dnd_pref key.
     */
    public void setDnd(boolean dnd) {
        sharedPreferences.edit().putBoolean(PREFS_KEY_DND, dnd).apply();
    }


}
