package com.evdelin.common;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import cn.evdelin.service.SharedPreferencesHelper;

/**
 * The application: holds the process-wide instance that the screens and stores reach through
 * App.app, and runs the initialisation that the rest of the app relies on.
 */
public class App extends Application {

    public static App app;

    /** Set by the registration callbacks: true while the SIP line is registered. */
    public boolean mRegisterSuccess = false;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        MMKV.initialize(this);
        SharedPreferencesHelper.initContext(this);
    }
}
