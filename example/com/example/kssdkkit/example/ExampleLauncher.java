/*
 * Drives the example game screen as a script. main stores its arguments in the "steps" system
 * property and runs Run under JUnit, whose Robolectric runner gives the Android host; Run splits
 * that property on whitespace and feeds each word to step. The constructor starts BackendStandIn,
 * sets its URLs as system properties and opens the activity. Each step calls the SDK or the
 * activity controller, answers any Facebook or Google page it opened, then runs settle. settle
 * pumps the main looper until the backend journal, the game callbacks and the shown list stop
 * growing, while collect prints only what is new, tracked by journalSeen, seenDialogs and
 * lastWait.
 */
package com.example.kssdkkit.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.example.kssdkkit.GoogleP.OrderInfo;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.R;
import com.example.kssdkkit.SDKController;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.identity.SignInClient;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import backend.BackendStandIn;

/**
 * Starts the backend stand-in, points the SDK at it, opens the example game screen under
 * Robolectric and performs the steps given, as the game or the user would, printing what the
 * game is told, the tips and dialogs shown and the requests the backend answered.
 */
public class ExampleLauncher {

    public static void main(String[] args) {
        // JUnitCore creates Run itself and passes it nothing, so the arguments travel through a
        // property; args {"visitor","pay:p1:4.99"} become "visitor pay:p1:4.99" and split back
        // into the same two words.
        System.setProperty("steps", String.join(" ", args));
        org.junit.runner.Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // Exits with 0 only when the run passed; an exception thrown by a step is a JUnit failure,
        // so its trace is printed above and the code is 1.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Robolectric runs the steps as a JUnit run, since it is the Android host. */
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            ExampleLauncher launcher = new ExampleLauncher();
            // With no steps the property is "", which split turns into one empty word; the isEmpty
            // check skips it, so only the start runs.
            for (String step : System.getProperty("steps", "").trim().split("\\s+")) {
                if (!step.isEmpty()) {
                    launcher.step(step);
                }
            }
        }
    }

    private ActivityController<ExampleActivity> controller;
    public ExampleActivity activity;
    /** Each tip and dialog text shown since the launch, in order. */
    public final List<String> shown = new ArrayList<>();
    /**
     * Compares by identity, so two dialogs that are equal still count separately; dialogs already
     * running at construction are added first, so only later ones are reported.
     */
    private final Set<Object> seenDialogs = Collections.newSetFromMap(new IdentityHashMap<>());
    /**
     * Robolectric keeps returning the same last request, so signIn compares against this to tell
     * whether a new Google page was opened.
     */
    private ShadowActivity.IntentSenderRequest lastSignIn;
    /**
     * Index of the first journal entry not yet printed; it starts at the journal's size at
     * construction, so earlier entries are never printed.
     */
    private int journalSeen;
    /**
     * Wait text seen on the previous collect, or null when none was showing.
     */
    private String lastWait;

    public ExampleLauncher() throws Exception {
        // The backend runs and both properties are set before open, so they are in place by the
        // time onCreate calls sdkApi_init.
        BackendStandIn.start();
        System.setProperty("kssdk.sdkapi.url", BackendStandIn.sdkApiUrl());
        System.setProperty("kssdk.backend.url", BackendStandIn.backendUrl());
        journalSeen = BackendStandIn.journal().size();
        seenDialogs.addAll(BaseDialog.getRunningDialogList());
        System.out.println("> start");
        open();
    }

    private void open() {
        // setup drives create, start and resume, so sdkApi_init and sdkApi_onResume have both run
        // before settle.
        controller = Robolectric.buildActivity(ExampleActivity.class).setup();
        activity = controller.get();
        settle();
    }

    public void step(String step) {
        System.out.println("> " + step);
        // A step is colon-separated: "pay:p1:4.99" gives a[0]="pay", a[1]="p1", a[2]="4.99"; a
        // missing argument throws ArrayIndexOutOfBoundsException.
        String[] a = step.split(":");
        SDKController sdk = SDKController.Instance();
        switch (a[0]) {
            case "visitor":
                sdk.sdkApi_showLoginView(activity, SDKController.LOGIN_TYPE.LOGIN_TYPE_Visitor);
                break;
            case "facebook":
                sdk.sdkApi_showLoginView(activity, SDKController.LOGIN_TYPE.LOGIN_TYPE_Facebook);
                // signIn gets the whole step, so a is facebook:<userId>:<token>.
                signIn(a);
                break;
            case "google":
                sdk.sdkApi_showLoginView(activity, SDKController.LOGIN_TYPE.LOGIN_TYPE_Google);
                signIn(a);
                break;
            case "view":
                KSSDKLogin.Instance().showLoginView(activity);
                // Each label is read from the view itself, through loginButton, after
                // showLoginView has run.
                show("login view: [" + ((android.widget.Button) loginButton("visitor")).getText() + "] ["
                        + ((android.widget.Button) loginButton("facebook")).getText() + "] ["
                        + ((android.widget.Button) loginButton("google")).getText() + "]");
                break;
            case "click":
                loginButton(a[1]).performClick();
                // Dropping "click" leaves e.g. google:<id>:<idToken>; "click:visitor" leaves just
                // "visitor", for which signIn does nothing.
                signIn(java.util.Arrays.copyOfRange(a, 1, a.length));
                break;
            case "dialog":
                MessageDialog dialog = (MessageDialog) lastDialog(MessageDialog.class);
                // The dialog's Facebook button is its cancel button, Google its other button.
                if (a[1].equals("facebook")) {
                    dialog.getDialogImpl().btnSelectNegative.performClick();
                } else {
                    dialog.getDialogImpl().btnSelectOther.performClick();
                }
                // Any a[1] other than "facebook" clicks the other button, and signIn then answers
                // it as a Google page, e.g. dialog:google:<id>:<idToken>.
                signIn(java.util.Arrays.copyOfRange(a, 1, a.length));
                break;
            case "pay":
                sdk.sdkApi_pay(activity, order(a[1], a[2]));
                break;
            case "event":
                sdk.sdkApi_Event(a[1]);
                break;
            case "logout":
                sdk.sdkApi_logout(activity);
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "restart":
                // The full teardown lets onPause and onDestroy reach the SDK; open then replaces
                // activity, whose callbacks list starts empty.
                controller.pause().stop().destroy();
                open();
                break;
            case "offline":
                ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // With no active network, PhoneInfo.getNetWorkType returns "" from here on.
                shadowOf(cm).setActiveNetworkInfo(null);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + step);
        }
        // Each step ends here, so the next one starts only after this one's work has gone quiet or
        // twenty seconds have passed.
        settle();
    }

    /**
     * Answers the sign-in page that the last step opened with the identity given, as
     * facebook:<userId>:<token> or google:<id>:<idToken>; a visitor step opens none.
     */
    private void signIn(String[] a) {
        if (a[0].equals("visitor")) {
            return;
        }
        // Settles first so the page the SDK starts is in Robolectric's records before it is looked
        // up.
        settle();
        ShadowActivity shadow = shadowOf(activity);
        if (a[0].equals("facebook")) {
            ShadowActivity.IntentForResult page = shadow.getNextStartedActivityForResult();
            Intent data = new Intent().putExtra(LoginManager.EXTRA_USER_ID, a[1]).putExtra(LoginManager.EXTRA_TOKEN, a[2]);
            // Answers with the request code the SDK used, through ExampleActivity, which forwards
            // it to SDKController.
            activity.onActivityResult(page.requestCode, Activity.RESULT_OK, data);
        } else {
            ShadowActivity.IntentSenderRequest page = shadow.getLastIntentSenderRequest();
            // The same object as last time means this step opened no new Google page.
            if (page == null || page == lastSignIn) {
                throw new IllegalStateException("no Google sign-in page opened");
            }
            lastSignIn = page;
            Intent data = new Intent().putExtra(SignInClient.EXTRA_ID, a[1]).putExtra(SignInClient.EXTRA_ID_TOKEN, a[2]);
            activity.onActivityResult(page.requestCode, Activity.RESULT_OK, data);
        }
    }

    /**
     * Runs the main looper until the SDK is quiet: nothing new from the backend, the game or the
     * dialogs for a second (twenty seconds at the most).
     */
    public void settle() {
        // Quiet means the same journal/callbacks/shown counts for over 1000 ms: "3/1/2" at t=0 and
        // still "3/1/2" at t=1050 ends the loop, while any change resets quietSince.
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 20000;
        String state = "";
        while (System.currentTimeMillis() < end) {
            // idle runs the tasks due on the main looper; replies posted from background threads
            // are picked up on a later pass.
            shadowOf(Looper.getMainLooper()).idle();
            collect();
            String now = BackendStandIn.journal().size() + "/" + activity.callbacks.size() + "/" + shown.size();
            if (!now.equals(state)) {
                state = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 1000) {
                break;
            }
            try {
                // The 50 ms pause gives background requests time to answer; an interrupt restores
                // the flag and returns at once.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private void collect() {
        List<String> journal = BackendStandIn.journal();
        // journalSeen moves past each printed entry, so every server line is printed once.
        for (; journalSeen < journal.size(); journalSeen++) {
            System.out.println("  server: " + journal.get(journalSeen));
        }
        // Iterates over a copy, so a dialog opening or closing during the loop does not change the
        // list being walked.
        for (BaseDialog dialog : new ArrayList<>(BaseDialog.getRunningDialogList())) {
            // add returns false for a dialog already recorded, so a dialog that stays open is
            // shown once.
            if (!seenDialogs.add(dialog)) {
                continue;
            }
            if (dialog instanceof PopTip) {
                show("tip: " + ((PopTip) dialog).getMessage());
            } else if (dialog instanceof MessageDialog) {
                MessageDialog m = (MessageDialog) dialog;
                show("dialog: " + m.getTitle() + " | " + m.getMessage() + " [" + m.getCancelButton() + "] [" + m.getOtherButton() + "]");
            }
        }
        // The message is read only while a WaitDialog instance exists.
        CharSequence wait = WaitDialog.getInstance() == null ? null : WaitDialog.getMessage();
        String waitText = wait == null ? null : wait.toString();
        // A wait text is shown only when it changes; a null or empty text in between still becomes
        // lastWait, so the same text appearing again later is shown again.
        if (waitText != null && !waitText.isEmpty() && !waitText.equals(lastWait)) {
            show("wait: " + waitText);
        }
        lastWait = waitText;
    }

    private void show(String line) {
        // Growing shown changes the counts settle compares, so a new tip or dialog postpones the
        // quiet point.
        shown.add(line);
        System.out.println("  " + line);
    }

    private BaseDialog lastDialog(Class<?> type) {
        List<BaseDialog> running = BaseDialog.getRunningDialogList();
        // Walks from the end, so the most recently opened dialog of that type is returned.
        for (int i = running.size() - 1; i >= 0; i--) {
            if (type.isInstance(running.get(i))) {
                return running.get(i);
            }
        }
        throw new IllegalStateException("no " + type.getSimpleName() + " shown");
    }

    /** An order as the game fills it, its callback_info carrying the game's own order id. */
    public static OrderInfo order(String productId, String amount) {
        OrderInfo order = new OrderInfo();
        order.setProductId(productId);
        order.setAmount(amount);
        // Role and server are fixed; only the product and amount come from the step.
        order.setRole_id("r7");
        order.setRole_name("Hero");
        order.setRole_level("12");
        order.setServer_id("s1");
        order.setServer_name("Server 1");
        order.setNotifyURL("");
        // The current time in milliseconds after "G" gives each call its own game order id.
        order.setCallback_info("{\"orderId\":\"G" + System.currentTimeMillis() + "\"}");
        return order;
    }

    /** The login view's button for "visitor", "facebook" or "google". */
    public View loginButton(String which) {
        // Any name other than "visitor" or "facebook" maps to the Google button; the lookup goes
        // through KSSDKLogin's LoginViewAlert.
        int id = which.equals("visitor") ? R.id.btn_visitor : which.equals("facebook") ? R.id.btn_facebook : R.id.btn_google;
        return KSSDKLogin.Instance().LoginViewAlert.findViewById(id);
    }
}
