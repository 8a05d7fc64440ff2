/*
 * Declares one method per Application and Activity hook, each taking the Application or Activity
 * it came from, so a single bridge object can serve both. onActivityResult and
 * onRequestPermissionsResult carry the platform's results unchanged.
 */
package com.example.kssdkkit.interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The lifecycle hooks that InitController forwards to each registered bridge.
 */
public interface GlobalListener {

    /**
     * On the platform attachBaseContext runs before Application.onCreate, so the base context
     * arrives first.
     */
    void attachBaseContext(Application application, Context base);

    void onCreate(Application application);

    /**
     * The only hook that receives the game's listener; a bridge gets it here and nowhere else in
     * this interface.
     */
    void onCreate(Activity activity, SDKControllerListener listener);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onNewIntent(Activity activity, Intent intent);

    void onConfigurationChanged(Activity activity, Configuration newConfig);

    void onConfigurationChanged(Application application, Configuration newConfig);

    void onLowMemory(Application application);

    void onTerminate(Activity activity);

    void onTerminate(Application application);

    void onTrimMemory(Application application, int level);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

}
