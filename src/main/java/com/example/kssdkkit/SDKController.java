/*
 * Single entry point for the host app: each sdkApi_ method hands its arguments unchanged to one
 * component, with InitController for setup and activity and application lifecycle, KSSDKLogin for
 * login and logout, GooglePay for purchases and AdjustBridge for events. The class keeps no state
 * beyond its singleton, so any required call order comes from those components. The application
 * hooks are reached from SDKApplication, and Android runs those before any activity can call
 * sdkApi_init.
 */
package com.example.kssdkkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.example.kssdkkit.GoogleP.GooglePay;
import com.example.kssdkkit.GoogleP.OrderInfo;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.SDK3Libs.AdjustBridge;
import com.example.kssdkkit.interfaces.SDKControllerListener;

public class SDKController {

    /**
     * Passed as-is to KSSDKLogin.login, which chooses the sign-in flow from it.
     */
    public enum LOGIN_TYPE {
        LOGIN_TYPE_Visitor,  //游客
        LOGIN_TYPE_Facebook, //fb
        LOGIN_TYPE_Google    //google
    }

    private static SDKController instance;
    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static SDKController Instance(){
        if(instance == null){
            instance = new SDKController();
        }
        return instance;
    }
    /**
     * Both the activity and the listener go straight to InitController; nothing is kept here.
     */
    public void sdkApi_init(Activity activity, SDKControllerListener mListener){
        InitController.Instance().initActivity(activity, mListener);
    }
    public void sdkApi_showLoginView(Activity activity, LOGIN_TYPE type){
        KSSDKLogin.Instance().login(activity, type);
    }
    public void sdkApi_logout(Activity activity){
        KSSDKLogin.Instance().logout(activity);
    }
    /**
     * Delegates to the static GooglePay.pay; orderInfo is not checked before it is passed on.
     */
    public void sdkApi_pay(Activity activity, OrderInfo orderInfo){
        GooglePay.pay(activity, orderInfo);
    }
    /**
     * The event name goes to AdjustBridge exactly as given.
     */
    public void sdkApi_Event(String eventName){
        AdjustBridge.adjustEvent(eventName);
    }

    /**
     * Request code, result code and intent pass through unchanged, so host activities must forward
     * their own onActivityResult here for InitController to see it.
     */
    public void sdkApi_onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        InitController.Instance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public void sdkApi_onResume(Activity activity) {
        InitController.Instance().onResume(activity);
    }

    public void sdkApi_onPause(Activity activity) {
        InitController.Instance().onPause(activity);
    }

    public void sdkApi_onDestroy(Activity activity) {
        InitController.Instance().onDestroy(activity);
    }


    /**
     * Reached from SDKApplication.onCreate and logged under the KSSDKLog tag before delegating.
     */
    public void sdkApi_initApplication(Application application) {
        Log.d("KSSDKLog", "sdkApi_initApplication: ");
        InitController.Instance().initApplication(application);
    }

    /**
     * Reached from SDKApplication.attachBaseContext, which runs before onCreate, making this the
     * earliest SDK hook.
     */
    public void sdkApi_attachBaseContext(Application application, Context base) {
        Log.d("KSSDKLog", "sdkApi_attachBaseContext: ");
        InitController.Instance().attachBaseContext(application,base);
    }

    public void sdkApi_onTerminate(Application application) {
        InitController.Instance().onTerminate(application);
    }

    public void sdkApi_onLowMemory(Application application) {
        InitController.Instance().onLowMemory(application);
    }

    public void sdkApi_onTrimMemory(Application application, int level) {
        InitController.Instance().onTrimMemory(application, level);
    }

    public void sdkApi_onConfigurationChanged(Application application, Configuration newConfig) {
        InitController.Instance().onConfigurationChanged(application, newConfig);
    }
}
