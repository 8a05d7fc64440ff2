/*
 * Hosts the game side of the SDK. onCreate hands the activity to SDKController twice, once as the
 * screen and once as the listener. Each later lifecycle step is forwarded to the same
 * SDKController instance, always after the platform's own handling. Every listener callback goes
 * through report, which appends to callbacks and prints the line, so the list grows in the order
 * the callbacks arrive.
 */
package com.example.kssdkkit.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.kssdkkit.SDKController;
import com.example.kssdkkit.interfaces.SDKControllerListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game's screen: it starts the SDK, forwards its lifecycle and prints each SDK callback.
 */
public class ExampleActivity extends Activity implements SDKControllerListener {

    /** Each callback as printed, in order. */
    public final List<String> callbacks = Collections.synchronizedList(new ArrayList<>());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same object is both the Activity and the SDKControllerListener, so the five
        // callbacks below land on this screen.
        SDKController.Instance().sdkApi_init(this, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ExampleLauncher.signIn calls this method directly with RESULT_OK, so a sign-in answer
        // reaches the SDK by this path.
        SDKController.Instance().sdkApi_onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKController.Instance().sdkApi_onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKController.Instance().sdkApi_onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKController.Instance().sdkApi_onDestroy(this);
    }

    private void report(String line) {
        // Collections.synchronizedList makes each add hold the list's lock; ExampleLauncher.settle
        // reads the size to tell whether a new callback came.
        callbacks.add(line);
        System.out.println("  game: " + line);
    }

    @Override
    public void initSuccess(String msg) {
        report("initSuccess(" + msg + ")");
    }

    @Override
    public void initFail(String msg) {
        report("initFail(" + msg + ")");
    }

    @Override
    public void loginSuccess(String account, String sign) {
        report("loginSuccess(" + account + ", " + sign + ")");
    }

    @Override
    public void logoutSuccess(String msg) {
        report("logoutSuccess(" + msg + ")");
    }

    @Override
    public void paySuccess(String msg) {
        report("paySuccess(" + msg + ")");
    }
}
