/*
 * Connects the app to the Adjust attribution SDK and forwards lifecycle and tracking calls to it.
 * onCreate(Application) copies the shared SDK configuration into a static field, builds an
 * AdjustConfig whose listeners only log outcomes, starts Adjust, and registers activity callbacks
 * that report resume and pause. The static adjustPayEvent and adjustEvent build events and attach
 * the user and device fields from getEventData. adjustEvent also reports the event through
 * ApiManager.sdk_event. adjustPayEvent reads the pay token from the static config, so it needs
 * onCreate to have run first.
 */
package com.example.kssdkkit.SDK3Libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;
import com.example.kssdkkit.Configs.SdkConfig;
import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.InitController;
import com.example.kssdkkit.Network.ApiManager;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.interfaces.ApiCallBack;
import com.example.kssdkkit.interfaces.GlobalListener;
import com.example.kssdkkit.interfaces.SDKControllerListener;
import com.example.kssdkkit.tools.GsonUtil;

import java.util.HashMap;
import java.util.Map;

public class AdjustBridge implements GlobalListener {


    /**
     * This field is static and set only in onCreate(Application). adjustPayEvent reads its pay
     * event token, so calling adjustPayEvent before onCreate throws NullPointerException.
     */
    static SdkConfig sdkConfig;




    @Override
    public void onCreate(Application app) {
        //配置Adjust
        sdkConfig = InitController.Instance().sdkConfig;
        Log.d("AdjustBridge", "onCreate: 初始化adjust:"+sdkConfig.isDebug+","+sdkConfig.ADJAppToken);
        // Debug mode sends to the Adjust sandbox and anything else sends to production, which
        // keeps test traffic apart from live data.
        String adjustEnvironment = sdkConfig.isDebug ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(app, sdkConfig.ADJAppToken, adjustEnvironment,sdkConfig.isDebug);
        config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
            @Override
            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess adjustEventSuccess) {
                Log.d("AdjustBridge", "eventSuccessResponseData: "+adjustEventSuccess.toString());
            }
        });
        config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
            @Override
            public void onFinishedEventTrackingFailed(AdjustEventFailure adjustEventFailure) {
                Log.d("AdjustBridge", "AdjustEventFailure: "+adjustEventFailure.toString());
            }
        });
        config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
            @Override
            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess adjustSessionSuccess) {
                Log.d("AdjustBridge", "AdjustSessionSuccess: "+adjustSessionSuccess.toString());
            }
        });
        // Logs the tracker name of each new attribution. No other state in this class changes
        // here.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                Log.d("AdjustBridge", "归因回传AdjustSessionSuccess: " + adjustAttribution.trackerName);
                if (adjustAttribution.trackerName.equals("Organic")) { // Organic  is organic install
                }
            }
        });
        config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
            @Override
            public void onFinishedSessionTrackingFailed(AdjustSessionFailure adjustSessionFailure) {
                Log.d("AdjustBridge", "AdjustSessionFailure: "+adjustSessionFailure.toString());

            }
        });


        // Turns on verbose Adjust logging only in debug mode. Otherwise the SDK keeps its default
        // level.
        if (sdkConfig.isDebug){
            config.setLogLevel(LogLevel.VERBOSE);
        }
        Adjust.onCreate(config);

        // Reports resume and pause for every activity of the app, so Adjust sees sessions even
        // from activities that never call in. onResume and onPause below make the same Adjust
        // calls whenever the host forwards those hooks.
        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

            @Override
            public void onActivityStarted(Activity activity) { }

            @Override
            public void onActivityResumed(Activity activity) {
                Adjust.onResume();
                Log.d("AdjustBridge", "onActivityResumed");     }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
                Log.d("AdjustBridge", "onActivityPaused"); }

            @Override
            public void onActivityStopped(Activity activity) {}

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);

    }





    @Override
    public void onResume(Activity act) {
        Adjust.onResume();
        Log.d("AdjustBridge", "onResume");

    }

    @Override
    public void onPause(Activity act) {
        Adjust.onPause();
        Log.d("AdjustBridge", "onPause");

    }

    /**
     * Tracks a purchase in US dollars. transAmt is parsed as a double, so null throws
     * NullPointerException and non-numeric text throws NumberFormatException before anything is
     * tracked. For "9.99", the revenue is 9.99 and revenue_usd_cents is Math.round of about 999.0,
     * which gives "999". The rounding absorbs floating-point error just above or below a whole
     * cent count.
     */
    public static void adjustPayEvent(String transAmt, String order) {

        //构建事件
        AdjustEvent event = new AdjustEvent(sdkConfig.ADJPayEventToken);
        //设置回传的参数

        double money = Double.parseDouble(transAmt);
        Log.d("adjustPayEvent", "adjustPayEvent ： event==" + sdkConfig.ADJPayEventToken
                +";money="+money+";orderId="+order);
        event.setRevenue(money,"USD");
        event.setOrderId(order);//在这里添加 订单号
        event.addCallbackParameter("revenue_usd_cents",""+Math.round(money * 100));
        event.addCallbackParameter("currency","USD");

        //额外参数
        Map<String,String> eventData = getEventData();

        // Appends the user and device fields after revenue_usd_cents and currency. None of the
        // getEventData keys match those two names.
        for (String key : eventData.keySet()){
            event.addCallbackParameter(key,eventData.get(key));
        }
        Adjust.trackEvent(event);
    }




    /**
     * Tracks a non-revenue event by its Adjust token and attaches the getEventData fields as
     * callback parameters. It takes the token as an argument and does not read the static
     * sdkConfig.
     */
    public static void adjustEvent(String eventToken) {
        //构建事件
        AdjustEvent event = new AdjustEvent(eventToken);
        //额外参数
        Map<String,String> eventData = getEventData();
        for (String key : eventData.keySet()){
            event.addCallbackParameter(key,eventData.get(key));
        }


        Adjust.trackEvent(event);

        // 添加自定义上报

        Map<String,String> params = new HashMap<>();
        // The same fields go to the SDK server as one JSON string under eventData, next to the
        // token. This happens after the event has already been passed to Adjust.
        params.put("eventToken",eventToken);
        params.put("eventData", GsonUtil.GsonToString(eventData));
        // The callback only logs the reply. Whatever the server returns, the Adjust event has
        // already been handed off.
        ApiManager.sdk_event(params, new ApiCallBack<BasePostResponse>() {
            @Override
            public void onFinish(BasePostResponse basePostResponse) {
                Log.d("KSSDKLog", "自定义上报: "+basePostResponse);

            }
        });
    }



    /**
     * Builds a new map on each call from the UserData singleton, so the values reflect the user
     * state at the moment of the event. from_id holds the package id, and device_id holds the
     * device info string.
     */
    public static Map<String,String> getEventData(){

        Map<String,String> datas = new HashMap<>();
        datas.put("user_id",UserData.Instance().getUserId());
        datas.put("app_id",UserData.Instance().getAppId());
        datas.put("from_id",UserData.Instance().getPackageID());
        datas.put("game_version",UserData.Instance().getVersionName());
        datas.put("game_id",UserData.Instance().getGameID());
        datas.put("game_name",UserData.Instance().getGameName());
        datas.put("utma",UserData.Instance().getUtma());
        datas.put("android_id",UserData.Instance().getAndroid_id());
        datas.put("device_id",UserData.Instance().getDevice_info());

        return datas;
    }

    /**
     * The remaining hooks do nothing. This bridge acts only on application creation, resume and
     * pause.
     */
    @Override
    public void attachBaseContext(Application app, Context context) {}

    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {}

    @Override
    public void onConfigurationChanged(Activity act, Configuration configuration) {}

    @Override
    public void onConfigurationChanged(Application app, Configuration configuration) {}

    @Override
    public void onCreate(Activity act, SDKControllerListener listener) {}

    @Override
    public void onDestroy(Activity act) {}

    @Override
    public void onLowMemory(Application app) {}

    @Override
    public void onNewIntent(Activity act, Intent intent) {}

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {}

    @Override
    public void onRestart(Activity act) {}

    @Override
    public void onStart(Activity act) {}

    @Override
    public void onStop(Activity act) {}

    @Override
    public void onTerminate(Activity act) {}

    @Override
    public void onTerminate(Application app) {}

    @Override
    public void onTrimMemory(Application app, int level) {}

    @Override
    public void onWindowFocusChanged(Activity act, boolean hasFocus) {}

}
