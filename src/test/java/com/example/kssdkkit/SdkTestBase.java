package com.example.kssdkkit;

import com.example.kssdkkit.Configs.UserData;
import com.example.kssdkkit.example.ExampleLauncher;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import backend.BackendStandIn;

/**
 * Each test starts on a new backend and opens the example game screen, then drives the SDK with
 * the launcher's steps, as the game and the user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {

    protected ExampleLauncher launcher;

    @Before
    public void launch() throws Exception {
        BackendStandIn.start();
        BackendStandIn.reset();
        // as in a new process, nobody is logged in yet
        UserData.Instance().setUserId(null);
        launcher = new ExampleLauncher();
    }

    /** Consumes what a test left owned, so the next test's start-up finds no purchase to restore. */
    @After
    public void emptyPlayStore() {
        BillingClient client = playStore();
        for (Purchase purchase : owned()) {
            client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), (r, t) -> { });
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BillingClient playStore() {
        return BillingClient.newBuilder(launcher.activity).setListener((r, p) -> { }).build();
    }

    /** The purchases the Play Store holds as owned and not consumed. */
    protected List<Purchase> owned() {
        List<Purchase> owned = new ArrayList<>();
        playStore().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                (result, purchases) -> owned.addAll(purchases));
        shadowOf(Looper.getMainLooper()).idle();
        return owned;
    }

    protected void steps(String... steps) {
        for (String step : steps) {
            launcher.step(step);
        }
    }

    /** Performs the steps while the handler given answers the sdk-api address instead of the stand-in. */
    protected void stepsWithSdkApi(HttpHandler sdkApi, String... steps) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", sdkApi);
        server.start();
        System.setProperty("kssdk.sdkapi.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        try {
            steps(steps);
        } finally {
            System.setProperty("kssdk.sdkapi.url", BackendStandIn.sdkApiUrl());
            server.stop(0);
        }
    }

    /** What the current game screen was told, in order. */
    protected List<String> told() {
        return new ArrayList<>(launcher.activity.callbacks);
    }

    /** The account of the last loginSuccess the current screen got. */
    protected String lastAccount() {
        List<String> told = told();
        for (int i = told.size() - 1; i >= 0; i--) {
            if (told.get(i).startsWith("loginSuccess(")) {
                return told.get(i).substring("loginSuccess(".length(), told.get(i).indexOf(','));
            }
        }
        return null;
    }

    /** How many times the game was told exactly this. */
    protected long toldTimes(String line) {
        return told().stream().filter(line::equals).count();
    }

    /** How many requests the backend answered whose journal line starts with this. */
    protected long answered(String prefix) {
        return BackendStandIn.journal().stream().filter(line -> line.startsWith(prefix)).count();
    }
}
