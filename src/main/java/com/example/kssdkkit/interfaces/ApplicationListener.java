/*
 * Lets code outside the Application react to its five lifecycle and memory callbacks; each method
 * receives the Application itself, plus the trim level or new configuration where the platform
 * gives one.
 */
package com.example.kssdkkit.interfaces;

import android.app.Application;
import android.content.res.Configuration;

/**
 * Optional receiver of the Application callbacks that SDKApplication forwards.
 */
public interface ApplicationListener {

    void onCreate(Application application);

    void onTerminate(Application application);

    void onLowMemory(Application application);

    void onTrimMemory(Application application, int level);

    void onConfigurationChanged(Application application, Configuration newConfig);

}
