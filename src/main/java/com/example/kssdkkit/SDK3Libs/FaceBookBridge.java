/*
 * Connects the app to the Facebook SDK for login and app event logging. onCreate(Application) sets
 * the app id from the shared SDK config, initializes the SDK with automatic init and event
 * logging, and creates an event logger. FBLogin starts a read-permission login and registers a
 * fresh callback manager, whose success result goes to KSSDKLogin together with the bind flag. The
 * host must forward activity results through onActivityResult so that manager receives the login
 * outcome. All other lifecycle hooks are empty.
 */
package com.example.kssdkkit.SDK3Libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.example.kssdkkit.Configs.SdkConfig;
import com.example.kssdkkit.InitController;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.interfaces.GlobalListener;
import com.example.kssdkkit.interfaces.SDKControllerListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

public class FaceBookBridge implements GlobalListener {

    /**
     * Created in onCreate(Application) from the application context. It is static, so one instance
     * is shared by the whole class.
     */
    private static AppEventsLogger logger;

    /**
     * Replaced on every FBLogin call and stays null until the first one. onActivityResult checks
     * for that null.
     */
    private static CallbackManager callbackManager;

    /**
     * Starts the login before creating and registering the callback manager. This order still
     * works because the result reaches the manager only later, through onActivityResult.
     * NATIVE_WITH_FALLBACK tries the installed Facebook app first and falls back to a web login.
     * isBind is passed unchanged to KSSDKLogin.FacebookLogin.
     */
    public static void FBLogin(final  Activity activity, final boolean isBind) {

        /**
         * 第一次登录 会去判断用户有没有登录fb,没有就会调到fb官方页面去登录了
         */
        LoginManager.getInstance().setLoginBehavior(LoginBehavior.NATIVE_WITH_FALLBACK);
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("email", "public_profile","user_friends"));

        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Hands the Facebook user id and access token to KSSDKLogin. Only the uid is
                // logged, never the token.
                String uid = loginResult.getAccessToken().getUserId();
                String tokenStr = loginResult.getAccessToken().getToken();

                Log.d("FB相关Log","重新获取的FBtoken,uid:"+uid);

                KSSDKLogin.Instance().FacebookLogin(uid,tokenStr,isBind);

            }

            @Override
            public void onCancel() {
                // A cancel only writes a log line. The user sees nothing and KSSDKLogin is not
                // called.
                Log.d("FB相关Log", "Facebook-login: 取消授权");

            }

            @Override
            public void onError(final FacebookException e) {
                Log.d("FB相关Log", "Facebook-login: 授权错误onError="+e.getMessage());
                e.printStackTrace();
                // Toast has to run on the UI thread, so the error message is posted through the
                // activity instead of shown directly from the callback.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity,e.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                });

            }
        });
    }

    /**
     * Sets the app id before sdkInitialize, so the SDK starts with the id from the shared config.
     * If sdkConfig were null, this would throw before any Facebook setup happens.
     */
    @Override
    public void onCreate(Application app) {
        //获取SDK配置
        SdkConfig sdkConfig = InitController.Instance().sdkConfig;
        Log.d("FB相关Log","初始化FB:"+sdkConfig.FBAppID);
        FacebookSdk.setApplicationId(sdkConfig.FBAppID);

        //初始化facebook sdk
        FacebookSdk.sdkInitialize(app);
        //开启自动初始化与自动上传事件的功能
        FacebookSdk.setAutoInitEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        //获得AppEventsLogger
        logger = AppEventsLogger.newLogger(app);

    }




    /**
     * Passes every result through without filtering by request code. The null check keeps this
     * from throwing when no FBLogin has run yet.
     */
    @Override
    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        Log.d("FB相关Log","onActivityResult: "+callbackManager);
        if (callbackManager!=null)//防止INIT 没有返回未null 时候 导致登录闪退
            callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The remaining hooks do nothing. This bridge acts only on application creation and activity
     * results.
     */
    @Override
    public void attachBaseContext(Application app, Context context) {}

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
    public void onPause(Activity act) {}

    @Override
    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {}

    @Override
    public void onRestart(Activity act) {}

    @Override
    public void onResume(Activity act) {}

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
