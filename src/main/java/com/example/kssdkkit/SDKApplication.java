/*
 * Forwards each application lifecycle callback first to the SDKController singleton and then, when
 * an ApplicationListener is set, to that listener. It also keeps a static Context,
 * mySDKApplication, for code that has no Application at hand; Android calls attachBaseContext
 * before onCreate, so that field holds the base context first and the Application itself from
 * onCreate on.
 */
package com.example.kssdkkit;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.example.kssdkkit.interfaces.ApplicationListener;

public class SDKApplication extends Application {

    /**
     * Starts as null and each callback checks it before use, so with no listener only the SDK
     * forwarding happens.
     */
    private ApplicationListener applicationListener = null;
    public static Context mySDKApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        // SDK setup runs before the static field is reassigned, so while sdkApi_initApplication
        // runs, mySDKApplication still holds the base context stored by attachBaseContext.
        SDKController.Instance().sdkApi_initApplication(this);
        mySDKApplication = this;
        if (applicationListener != null) {
            applicationListener.onCreate(this);
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Filled here so the static Context is already usable before onCreate.
        mySDKApplication = base;
        SDKController.Instance().sdkApi_attachBaseContext(this, base);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKController.Instance().sdkApi_onTerminate(this);
        if (applicationListener != null) {
            applicationListener.onTerminate(this);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        SDKController.Instance().sdkApi_onLowMemory(this);
        if (applicationListener != null) {
            applicationListener.onLowMemory(this);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        SDKController.Instance().sdkApi_onTrimMemory(this, level);
        if (applicationListener != null) {
            applicationListener.onTrimMemory(this, level);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKController.Instance().sdkApi_onConfigurationChanged(this, newConfig);
        if (applicationListener != null) {
            applicationListener.onConfigurationChanged(this, newConfig);
        }
    }

}
