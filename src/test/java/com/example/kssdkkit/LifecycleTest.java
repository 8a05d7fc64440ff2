/*
 * Drives the SDK through its example launcher and checks that work reaches its bridges: an event
 * reaches both the Adjust log and the backend journal, activity pause and resume reach Adjust,
 * activity results reach a sign-in bridge only under the request code that bridge started with,
 * and each Application callback reaches every registered bridge. Adjust output is read back from
 * the Robolectric log under the "Adjust" tag, so each check reads the newest line right after the
 * step that should have written it.
 */
package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.interfaces.GlobalListener;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.SignInClient;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendStandIn;

public class LifecycleTest extends SdkTestBase {

    /**
     * Returns the newest message logged under "Adjust"; it assumes at least one such line exists,
     * since an empty list makes the index -1.
     */
    private String lastAdjust() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Adjust");
        return logs.get(logs.size() - 1).msg;
    }

    /** an event goes to Adjust with the user and device fields, and to the backend. */
    @Test
    public void eventReachesAdjustAndTheBackend() {
        steps("visitor", "event:abc123");
        String account = lastAccount();
        String tracked = lastAdjust();
        assertTrue(tracked, tracked.startsWith("event token=abc123 "));
        // The tracked line must carry both the logged-in account and the device's utma from
        // UserData.
        assertTrue(tracked, tracked.contains("user_id=" + account) && tracked.contains("utma=" + UserData.Instance().getUtma()));
        // findFirst().get() throws if the backend never journaled this event, which fails the
        // test.
        String reported = BackendStandIn.journal().stream().filter(l -> l.startsWith("backend event eventToken=abc123 ")).findFirst().get();
        assertTrue(reported, reported.contains("\"user_id\":\"" + account + "\""));
    }

    /** pause and resume reach Adjust; sign-in results reach their bridge, other request codes neither. */
    @Test
    public void activityLifecycleAndResultsReachTheBridges() {
        steps("pause");
        // Each check directly follows its step, because lastAdjust only sees the newest line.
        assertEquals("session paused", lastAdjust());
        steps("resume");
        assertEquals("session resumed", lastAdjust());

        Activity activity = launcher.activity;
        SDKController sdk = SDKController.Instance();
        sdk.sdkApi_showLoginView(activity, SDKController.LOGIN_TYPE.LOGIN_TYPE_Facebook);
        launcher.settle();
        // The request code is taken from the activity Facebook started for a result, so the test
        // does not depend on its value.
        int facebook = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        Intent fbData = new Intent().putExtra(LoginManager.EXTRA_USER_ID, "fb20").putExtra(LoginManager.EXTRA_TOKEN, "t");
        // 1234 matches no login, and the check below shows no bridge turned this result into a
        // login.
        sdk.sdkApi_onActivityResult(activity, 1234, Activity.RESULT_OK, fbData);
        launcher.settle();
        assertEquals(null, lastAccount());
        sdk.sdkApi_onActivityResult(activity, facebook, Activity.RESULT_OK, fbData);
        launcher.settle();
        String fbAccount = lastAccount();

        sdk.sdkApi_showLoginView(activity, SDKController.LOGIN_TYPE.LOGIN_TYPE_Google);
        launcher.settle();
        // Google sign-in is launched through an IntentSender, so its request code comes from that
        // request, not from a started activity.
        int google = shadowOf(activity).getLastIntentSenderRequest().requestCode;
        Intent gData = new Intent().putExtra(SignInClient.EXTRA_ID, "g20").putExtra(SignInClient.EXTRA_ID_TOKEN, "t");
        // Google data under Facebook's code and under an unknown code must both leave the last
        // account as it was.
        sdk.sdkApi_onActivityResult(activity, facebook, Activity.RESULT_OK, gData);
        sdk.sdkApi_onActivityResult(activity, 1234, Activity.RESULT_OK, gData);
        launcher.settle();
        assertEquals(fbAccount, lastAccount());
        sdk.sdkApi_onActivityResult(activity, google, Activity.RESULT_OK, gData);
        launcher.settle();
        // Three callbacks: the init message, the Facebook login and the Google login; no stray
        // result added a login.
        assertEquals(3, told().size());
        assertTrue(!fbAccount.equals(lastAccount()));
    }

    /** the Application callbacks reach every registered bridge. */
    @Test
    public void applicationCallbacksReachEveryBridge() {
        List<String> calls = new ArrayList<>();
        // The proxy implements every GlobalListener method by recording its name, so one list
        // shows which callbacks arrived and in what order.
        GlobalListener recorder = (GlobalListener) Proxy.newProxyInstance(GlobalListener.class.getClassLoader(),
                new Class<?>[]{GlobalListener.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                });
        // Registers the recorder in the shared InitController's bridge map, beside the bridges the
        // SDK registered itself.
        InitController.Instance().bridges.put("Recorder", recorder);
        try {
            SDKApplication app = (SDKApplication) RuntimeEnvironment.getApplication();
            app.onLowMemory();
            // 40 is ComponentCallbacks2.TRIM_MEMORY_BACKGROUND.
            app.onTrimMemory(40);
            app.onConfigurationChanged(new Configuration());
            app.onTerminate();
        } finally {
            // The finally removes the recorder even if a callback throws, leaving the map as the
            // SDK built it.
            InitController.Instance().bridges.remove("Recorder");
        }
        assertEquals(Arrays.asList("onLowMemory", "onTrimMemory", "onConfigurationChanged", "onTerminate"), calls);
        // With the recorder gone, the four bridges the SDK registered remain.
        assertEquals(4, InitController.Instance().bridges.size());
    }
}
