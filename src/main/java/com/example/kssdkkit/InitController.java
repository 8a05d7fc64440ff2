/*
 * Starts the SDK and passes application and activity lifecycle events on to a set of plug-in
 * bridges. attachBaseContext reads Config.json into SdkConfig, seeds UserData and fills the
 * bridges map by class name, and initApplication then creates each bridge against the Application.
 * initActivity stores the activity and listener in static fields, creates the bridges on the UI
 * thread and, when a network is up, runs a two-step init chain: the base call, then the second
 * init call, which sets isInit and starts auto-login. Every other lifecycle method loops over the
 * bridges in HashMap iteration order, so bridges get no fixed order.
 */
package com.example.kssdkkit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import com.example.kssdkkit.BaseApi.ApiBaseCallBack;
import com.example.kssdkkit.BaseApi.InitResult;
import com.example.kssdkkit.Configs.SdkConfig;
import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.Network.ApiManager;
import com.example.kssdkkit.Network.response.InitResponse;
import com.example.kssdkkit.https.BasePostResponse;
import com.example.kssdkkit.interfaces.ApiCallBack;
import com.example.kssdkkit.interfaces.GlobalListener;
import com.example.kssdkkit.interfaces.SDKControllerListener;
import com.example.kssdkkit.log.FloggerPlus;
import com.example.kssdkkit.log.Logger;
import com.example.kssdkkit.log.common.FLoggerConstant;
import com.example.kssdkkit.tools.LocalTools;
import com.example.kssdkkit.tools.SDKTool;
import com.google.gson.Gson;
import com.kongzue.dialogx.DialogX;
import com.kongzue.dialogx.dialogs.PopTip;

import java.util.HashMap;
import java.util.Map;

public class InitController {

    /**
     * Lazily created singleton that Instance() returns.
     */
    private static InitController instance = null;

    /**
     * Static and shared with the init callbacks, which call initFail or initSuccess on it, so
     * initActivity must set it before initBaseSdk runs.
     */
    public static SDKControllerListener sdkControllerListener;

    /**
     * Keyed by a fixed name per bridge, so loading the same key again replaces the earlier bridge
     * instead of adding a second one.
     */
    protected Map<String, GlobalListener> bridges = new HashMap<>();
    public static Activity mActivity;
    public boolean isInit = false;
    public SdkConfig sdkConfig;

    /**
     * Creates the instance on the first call only, with isInit false; later calls return the same
     * object.
     */
    public static InitController Instance() {
        if (instance == null) {
            instance = new InitController();
            instance.isInit = false;
        }
        return instance;
    }

    /**
     * mActivity and the listener are stored first, because the init callbacks read both statics
     * rather than taking them as arguments.
     */
    protected void initActivity(Activity activity, SDKControllerListener listener) {
        mActivity = activity;
        sdkControllerListener = listener;
        // Bridge onCreate is posted to the UI thread, so it may run after the network check and
        // the base request below have already started.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (GlobalListener v : bridges.values()) {
                    v.onCreate(activity, listener);
                }
            }
        });

        // Without a connection, init stops here: a toast is shown and initFail gets the same
        // localized message, and isInit stays false.
        if (isNetworkConnected(activity)) {
            initBaseSdk();
        } else {
            PopTip.show(R.string.NetworkException).iconError();
            sdkControllerListener.initFail(activity.getResources().getString(R.string.NetworkException));
        }
    }

    /**
     * Public, but it depends on mActivity and sdkControllerListener being set, which initActivity
     * does before it calls this.
     */
    public void initBaseSdk() {
        ApiManager.initBase(InitController.mActivity, new ApiBaseCallBack<BasePostResponse>() {
            @Override
            public void onFinish(String baseResponse) {
                Log.d("KSSDKLog", "SDK_version:2.7-1");
                // An empty body fails init at once, and the listener then gets an empty string as
                // the failure text.
                if (baseResponse.length() == 0) {
                    Log.d("KSSDKLog", "初始化base失败:" + baseResponse);
                    sdkControllerListener.initFail(baseResponse);
                    return;
                } else {
                    InitResult rs = InitResult.parseJson(baseResponse);

                    // A body that does not parse, or a non-zero code, fails init like an empty one.
                    if (rs == null || rs.getCode() != 0) {
                        Log.d("KSSDKLog", "初始化base失败:" + baseResponse);
                        sdkControllerListener.initFail(baseResponse);
                        return;
                    }
                    Log.d("KSSDKLog", "initBaseSdkblock回调:" + "code:" + rs.getCode());

                    // The second init request is made only after the base response parses with
                    // code 0.
                    initSDK();
                    return;
                }

            }
        });
    }

    private void initSDK() {
        ApiManager.initNaf(null, new ApiCallBack<InitResponse>() {
            @Override
            public void onFinish(InitResponse response) {
                Log.d("KSSDKLog", "初始化接口block回调:" + response);
                // A null response is the only failure case here, and it reports a fixed message
                // instead of the body.
                if (response == null) {
                    Log.d("KSSDKLog", "初始化失败:");
                    sdkControllerListener.initFail("初始化失败, 接口异常");
                    return;
                }
                // isInit becomes true only on this path, after both requests succeed.
                isInit = true;
                sdkControllerListener.initSuccess("初始化成功");
                // Auto-login runs after initSuccess, using the activity saved by initActivity.
                KSSDKLogin.Instance().autoLogin(mActivity);

            }
        });

    }

    /**
     * Must run before initApplication, which creates only the bridges that this method puts into
     * the map.
     */
    public void attachBaseContext(Application context, Context base) {
        sdkConfig = getSdkConfig(context);
        // Every user setting comes from the parsed Config.json, so missing fields reach UserData
        // as Gson's defaults.
        UserData.Instance().initData(base, sdkConfig.appId, sdkConfig.gameID, sdkConfig.appKey, sdkConfig.packageID, sdkConfig.language, sdkConfig.payChannel, sdkConfig.channel, sdkConfig.gameName, sdkConfig.autoLoginTime, sdkConfig.automaticLoadVideoTime, sdkConfig.isDialog);
        Log.d("KSSDKLog", "获取配置文件appId:" + sdkConfig.appId + ", gameID:" + sdkConfig.gameID);


        // Each bridge is loaded by class name through SDKTool and stored as returned, under a
        // fixed map key.
        GlobalListener googlePay = SDKTool.getClass("com.example.kssdkkit.GoogleP.GooglePay");
        bridges.put("GooglePay", googlePay);
        //facebook
        GlobalListener fb = SDKTool.getClass("com.example.kssdkkit.SDK3Libs.FaceBookBridge");
        bridges.put("Facebook", fb);

        //google
        GlobalListener gl = SDKTool.getClass("com.example.kssdkkit.SDK3Libs.GoogleBridge");
        bridges.put("Google", gl);

        //adjust
        GlobalListener adj = SDKTool.getClass("com.example.kssdkkit.SDK3Libs.AdjustBridge");
        bridges.put("Adjust", adj);

        LocalTools.creator(context);

        // Turns logging on under the tag "test" each time the SDK starts.
        setDebug("test", true);

    }

    /**
     * Sets up all three loggers together, so a single call switches their tag and on/off state.
     */
    public void setDebug(String tag, boolean setting) {

        Logger.init(tag, setting);

        FLoggerConstant.init(tag);
        FloggerPlus.init(setting);

    }


    public void initApplication(Application context) {
        // DialogX is set up before the bridges are created, so the PopTip in initActivity has its
        // setup in place.
        DialogX.init(context);

        for (GlobalListener v : bridges.values()) {
            v.onCreate(context);
        }

    }

    /**
     * Reads the Config.json asset as one string and maps its JSON fields onto SdkConfig with a new
     * Gson.
     */
    public SdkConfig getSdkConfig(Context context) {
        String jsonStr = SDKTool.getFromAssets(context, "Config.json");

        Gson gson = new Gson();

        SdkConfig sdkConfig = gson.fromJson(jsonStr, SdkConfig.class);

        return sdkConfig;

    }

    /**
     * Each lifecycle method from here on forwards the call unchanged to every bridge in the map.
     */
    protected void onTerminate(Application context) {
        for (GlobalListener v : bridges.values()) {
            v.onTerminate(context);
        }
    }

    protected void onLowMemory(Application context) {
        for (GlobalListener v : bridges.values()) {
            v.onLowMemory(context);
        }
    }

    protected void onTrimMemory(Application context, int level) {
        for (GlobalListener v : bridges.values()) {
            v.onTrimMemory(context, level);
        }
    }

    protected void onConfigurationChanged(Application context, Configuration newConfig) {
        for (GlobalListener v : bridges.values()) {
            v.onConfigurationChanged(context, newConfig);
        }

    }

    /**
     * Every bridge gets each result whatever the request code, so each bridge must ignore codes it
     * did not start.
     */
    protected void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        for (GlobalListener v : bridges.values()) {
            v.onActivityResult(activity, requestCode, resultCode, data);
        }

    }

    protected void onResume(Activity activity) {
        for (GlobalListener v : bridges.values()) {
            v.onResume(activity);
        }
    }

    protected void onPause(Activity activity) {
        for (GlobalListener v : bridges.values()) {
            v.onPause(activity);
        }
    }

    protected void onDestroy(Activity activity) {
        for (GlobalListener v : bridges.values()) {
            v.onDestroy(activity);
        }
    }

    /**
     * True when the active network is connected or still connecting, so a link that is still
     * coming up also lets init go ahead.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        return mNetworkInfo != null && mNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Only logs whether any network is connected and returns nothing; the path chosen depends on
     * the device's API level.
     */
    protected void getSystemServiceStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network[] allNetworks = cm.getAllNetworks();
            boolean isConnected = false;
            // Stops at the first connected network; for example, with cellular down and Wi-Fi up,
            // the loop sets isConnected on Wi-Fi and breaks.
            for (int i = 0; i < allNetworks.length; i++) {
                NetworkInfo networkInfo = cm.getNetworkInfo(allNetworks[i]);
                if (networkInfo.isConnected()) {
                    isConnected = true;
                    break;
                }
            }
            if (isConnected) {
                Log.d("KSSDKLog", "有网络 onReceive: ");
            } else {
                Log.d("KSSDKLog", " 无网络 onReceive: ");
            }
        } else {
            // Before API 21, only the Wi-Fi and mobile network types are checked.
            ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo netNetInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean isConnected = false;
            // Connected when Wi-Fi or mobile is connected; a type the device lacks has no info.
            if ((wifiNetInfo != null && wifiNetInfo.isConnected())
                    || (netNetInfo != null && netNetInfo.isConnected())) {
                isConnected = true;
            }
            if (isConnected) {
                Log.d("KSSDKLog", "有网络 onReceive: ");
            } else {
                Log.d("KSSDKLog", " 无网络 onReceive: ");
            }
        }
    }

}
