/*
 * Runs Google One Tap sign-in for the SDK and passes the resulting ID token to the SDK's own
 * Google login. GoogleLogin stores the bind flag and the SignInClient in static fields, shows a
 * loading HUD and launches the One Tap UI from the activity under a fixed request code. The host
 * must then forward the activity result to onActivityResult, which reads the credential through
 * that same static client, so GoogleLogin has to run first. The other GlobalListener hooks do
 * nothing.
 */
package com.example.kssdkkit.SDK3Libs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.Toast;

import com.example.kssdkkit.InitController;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.interfaces.GlobalListener;
import com.example.kssdkkit.interfaces.SDKControllerListener;
import com.example.kssdkkit.tools.HUDLoading;
import com.google.android.gms.auth.api.identity.BeginSignInRequest;
import com.google.android.gms.auth.api.identity.BeginSignInResult;
import com.google.android.gms.auth.api.identity.Identity;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.google.android.gms.auth.api.identity.SignInCredential;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public class GoogleBridge implements GlobalListener {
    /**
     * Request code linking the One Tap launch to its result; onActivityResult ignores every other
     * code.
     */
    private static int REQUEST_CODE_GOOGLE_SIGN_IN = 99990;
    /**
     * Set on each GoogleLogin call and read later in onActivityResult, so a second login started
     * before the first result arrives overwrites it.
     */
    static boolean isBind;

    /**
     * isBind is passed unchanged to KSSDKLogin.GoogleLogin once a token comes back; the HUD shown
     * here is closed on success, cancel and failure of beginSignIn.
     */
    public static void GoogleLogin(final Activity activity, boolean isBind) {
        GoogleBridge.isBind=isBind;
        String clientKey = InitController.Instance().sdkConfig.clientKey;
        Log.d("Google-login", "clientKey: " + clientKey);
        HUDLoading.Ins().show("");
        // A new client is made on each call and kept statically because onActivityResult needs it
        // to decode the result intent; signOut resets its sign-in state before the new request.
        oneTapClient = Identity.getSignInClient(activity);
        oneTapClient.signOut();
        // Asks only for a Google ID token for the server client ID in clientKey: saved passwords
        // are off, filterByAuthorizedAccounts false offers every account on the device rather than
        // only those used before, and auto-select lets a single eligible account go through
        // without a tap.
        BeginSignInRequest signInRequest = BeginSignInRequest.builder().setPasswordRequestOptions(BeginSignInRequest.PasswordRequestOptions.builder().setSupported(false).build()).setGoogleIdTokenRequestOptions(BeginSignInRequest.GoogleIdTokenRequestOptions.builder().setSupported(true).setServerClientId(clientKey).setFilterByAuthorizedAccounts(false).build()).setAutoSelectEnabled(true).build();
        // The listeners are bound to the activity, so the Tasks API removes them when that
        // activity stops.
        oneTapClient.beginSignIn(signInRequest)
                .addOnSuccessListener(activity, new OnSuccessListener<BeginSignInResult>() {
                    @Override
                    public void onSuccess(BeginSignInResult result) {
                        HUDLoading.Ins().closeDialog();
                        try {
                            // The UI's result returns to the activity under
                            // REQUEST_CODE_GOOGLE_SIGN_IN; if the launch throws, the exception is
                            // only logged and no result follows.
                            activity.startIntentSenderForResult(result.getPendingIntent().getIntentSender(), REQUEST_CODE_GOOGLE_SIGN_IN,
                                    null, 0, 0, 0);
                        } catch (IntentSender.SendIntentException e) {
                            Log.d("Google-login", "onFailure-Couldn't start One Tap UI: -msg=" + e.getLocalizedMessage());
                        }
                    }
                })
                .addOnCanceledListener(activity, new OnCanceledListener() {
                    @Override
                    public void onCanceled() {
                        HUDLoading.Ins().closeDialog();
                        Log.d("Google-login", "onCancel");

                    }
                })
                .addOnFailureListener(activity, new OnFailureListener() {
                    @Override
                    public void onFailure(final Exception e) {
                        Log.d("Google-login", "登录失败--msg:::" + e.getMessage());
                        HUDLoading.Ins().closeDialog();
                        // Shows the exception's message to the user as a short toast, run on the
                        // UI thread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    /**
     * Shared by GoogleLogin and onActivityResult; it stays null until GoogleLogin has run.
     */
    private static SignInClient oneTapClient;

    /**
     * The lifecycle hooks from here through onRequestPermissionsResult have empty bodies; this
     * bridge reacts only to activity results.
     */
    @Override
    public void onCreate(Activity activity, SDKControllerListener listener) {

    }

    @Override
    public void onCreate(Application application) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void attachBaseContext(Application application, Context base) {

    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @Override
    public void onConfigurationChanged(Application application, Configuration newConfig) {

    }

    @Override
    public void onLowMemory(Application application) {

    }

    @Override
    public void onTerminate(Activity activity) {

    }

    @Override
    public void onTerminate(Application application) {

    }

    @Override
    public void onTrimMemory(Application application, int level) {

    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onActivityResult(Activity activity,int requestCode, int resultCode, Intent data) {
        // Results for any other request code pass through without effect.
        if (requestCode == REQUEST_CODE_GOOGLE_SIGN_IN) {
            try {
                // Throws ApiException when the user dismissed the UI or sign-in failed; that case
                // is only logged and no SDK login happens.
                SignInCredential credential = oneTapClient.getSignInCredentialFromIntent(data);
                String googleidtoken = credential.getGoogleIdToken();
                String googleid = credential.getId();
                credential.getPassword();
                // Only an ID-token credential reaches the SDK login; the request offers no saved
                // passwords, which have no token.
                if (googleidtoken != null) {
                    Log.d("Google-login", "获取谷歌账号信息成功" + "googleid：" + googleid);
                    // Passes the account id, the token and the bind flag stored by the matching
                    // GoogleLogin call to the SDK login.
                    KSSDKLogin.Instance().GoogleLogin(googleid,googleidtoken,isBind);
                }
            } catch (ApiException e) {
                Log.d("Google-login", "获取谷歌账号token失败-msg:::" + e.getMessage());
            }
        }
    }
}
