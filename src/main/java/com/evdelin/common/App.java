package com.evdelin.common;

import android.app.Application;

import com.evdelin.common.log.HttpLogHandler;
import com.evdelin.common.utils.IMActivityLifeCallback;
import com.evdelin.common.utils.SpUtil;
import com.kongzue.dialogx.DialogX;
import com.tencent.mmkv.MMKV;

import cn.evdelin.main.net.c.HttpConstant;
import cn.evdelin.service.SharedPreferencesHelper;
import cn.evdelin.service.log.LogReport;
import cn.evdelin.service.log.save.BaseSaver;
import cn.evdelin.service.log.upload.retrofit.HttpLogUpload;
import cn.evdelin.service.manager.SipContext;
import cn.evdelin.service.manager.VCallManager;

/**
 * The application: holds the process-wide instance that the screens and stores reach through
 * App.app, and runs the initialisation that the rest of the app relies on.
 */
public class App extends Application {

    /**
     * Set once in onCreate; it then holds the application for the life of the process.
     */
    public static App app;

    /** Set by the registration callbacks: true while the SIP line is registered. */
    public boolean mRegisterSuccess = false;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any other setup, so code reading App.app during it finds it set.
        app = this;
        // MMKV is initialised before anything below reads stored settings.
        MMKV.initialize(this);
        SharedPreferencesHelper.initContext(this);
        // Assigned before the log and SIP setup, as SipContext requires.
        SipContext.context = this;
        // the SIP line sends the app's log lines to the SIP server when the app's switch is on
        SharedPreferencesHelper.getInstance().setSendLog(SpUtil.SEND_LOG);
        // file log and crash log in externalFiles/log/<yyyy-MM-dd>/
        LogReport.Companion.getINSTANCE()
                .setLogSaver(new BaseSaver(this))
                .setUploadType(new HttpLogUpload())
                .init();
        // starts the SIP service (SipService) and sets where log uploads go: the app's server
        VCallManager.Companion.getINSTANCE().init(HttpConstant.INSTANCE.fetchLogUploadUrl(), null);
        // the screens: the activity stack, the dialogs, and the HTTP lines of the log
        registerActivityLifecycleCallbacks(new IMActivityLifeCallback());
        DialogX.init(this);
        // Registered after VCallManager.init, because its events are written through VCallManager.
        HttpLogHandler.Companion.getInstance().register();
    }
}
