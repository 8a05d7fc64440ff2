package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.example.ExampleLauncher;
import com.example.kssdkkit.tools.LocalTools;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import backend.BackendStandIn;

public class PayTest extends SdkTestBase {

    private String adjustLog() {
        return ShadowLog.getLogsForTag("Adjust").stream().map(item -> item.msg).collect(Collectors.joining("\n"));
    }

    private long adjustEvents(String token) {
        return ShadowLog.getLogsForTag("Adjust").stream().filter(item -> item.msg.startsWith("event token=" + token + " ")).count();
    }

    /** a bound account's paid purchase is ordered, verified, consumed and tracked; first pay only once. */
    @Test
    public void paidPurchaseIsVerifiedConsumedAndTracked() {
        steps("facebook:fb9:t");
        BillingClient.payNextFlow();
        steps("pay:gold_100:4.99");
        assertEquals(1, answered("backend order KS1 product=gold_100 amount=499 first_pay=1"));
        String flow = ShadowLog.getLogsForTag("BillingClient").get(0).msg;
        assertTrue(flow, flow.matches("launchBillingFlow product=gold_100 account=r7\\|G\\d+ profile=KS1"));
        assertEquals(1, answered("sdk-api notify/google -> 0"));
        assertEquals(1, toldTimes("paySuccess(支付成功)"));
        assertTrue(owned().isEmpty());
        assertTrue(adjustLog(), adjustLog().matches("(?s).*event token=payevt revenue=4.99 USD orderId=GPA\\.\\S+ params=\\{revenue_usd_cents=499, currency=USD, .*"));
        BillingClient.payNextFlow();
        steps("pay:gem_10:0.99");
        assertEquals(1, answered("backend order KS2 product=gem_10 amount=099 first_pay=0"));
        assertEquals(2, toldTimes("paySuccess(支付成功)"));
        assertEquals(2, adjustEvents("payevt"));
        assertEquals(1, adjustEvents("firstpayevt"));
    }

    /** not logged in, no order; unpaid, the failure tip; offline, the network tip. */
    @Test
    public void payFailsUnpaidNotLoggedInOrOffline() {
        steps("pay:gold_100:4.99");
        assertEquals("tip: 请先登录", launcher.shown.get(launcher.shown.size() - 1));
        steps("google:g9:t", "pay:gold_100:4.99");
        assertEquals(1, answered("backend order"));
        assertEquals("tip: 支付失败", launcher.shown.get(launcher.shown.size() - 1));
        steps("offline", "pay:gold_100:4.99");
        assertEquals("tip: 网络异常，请检查网络连接", launcher.shown.get(launcher.shown.size() - 1));
        assertEquals(1, answered("backend order"));
        assertEquals(0, answered("sdk-api notify"));
        assertEquals(0, toldTimes("paySuccess(支付成功)"));
        assertTrue(owned().isEmpty());
    }

    /** an unbound account is asked to bind; the binding is saved and the payment goes on. */
    @Test
    public void unboundAccountBindsThenPaymentContinues() {
        steps("visitor", "pay:gold_100:4.99");
        assertTrue(launcher.shown.get(launcher.shown.size() - 1).endsWith("[Facebook] [Google]"));
        assertEquals(0, answered("backend order"));
        BillingClient.payNextFlow();
        steps("dialog:google:g10:t");
        assertEquals(1, answered("backend user/bind_user_id -> 0"));
        assertEquals("1", LocalTools.getLocalDataStr(KSSDKLogin.key_isBindGoogle));
        assertEquals(1, answered("backend order KS1"));
        assertEquals(1, toldTimes("paySuccess(支付成功)"));
    }

    /** an id already bound to another user logs into that user instead, with the switch tip. */
    @Test
    public void idOfAnotherUserSwitchesToThatUser() {
        steps("google:g11:t");
        String owner = lastAccount();
        steps("logout", "visitor", "pay:gold_100:4.99", "dialog:google:g11:t");
        assertEquals(1, answered("backend user/bind_user_id -> 1186"));
        assertEquals(owner, lastAccount());
        assertTrue(launcher.shown.contains("tip: 该 google 账号已绑定其他账号，已切换到该账号登录"));
        assertEquals(0, answered("backend order"));
    }

    /** Pays while the backend can't be reached for the verification, leaving the purchase owned. */
    private void payWhileVerificationFails() throws Exception {
        BillingClient.payNextFlow();
        SDKController.Instance().sdkApi_pay(launcher.activity, ExampleLauncher.order("gold_1", "1.99"));
        long orders = answered("backend order");
        long end = System.currentTimeMillis() + 10000;
        while (answered("backend order") == orders && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        BackendStandIn.stop();
        launcher.settle();
        BackendStandIn.start();
    }

    /** purchases left unverified are found at the next init: code 0 pays, code 1 only consumes. */
    @Test
    public void unverifiedPurchasesAreRestoredAtNextInit() throws Exception {
        steps("facebook:fb12:t");
        payWhileVerificationFails();
        payWhileVerificationFails();
        assertEquals("tip: 支付失败", launcher.shown.get(launcher.shown.size() - 1));
        assertEquals(2, owned().size());
        steps("restart");
        // Both are verified against the last order: the first settles it, the second finds it settled.
        assertEquals(1, answered("sdk-api notify/google -> 0"));
        assertEquals(1, answered("sdk-api notify/google -> 1"));
        assertEquals(1, toldTimes("paySuccess(支付成功)"));
        assertTrue(owned().isEmpty());
    }

    /** A purchase the backend knows no order for stays owned, with the failure tip. */
    @Test
    public void purchaseOfUnknownOrderStaysOwned() throws Exception {
        steps("facebook:fb13:t");
        payWhileVerificationFails();
        BackendStandIn.reset();
        steps("restart");
        assertEquals(1, answered("sdk-api notify/google -> 2"));
        assertEquals("tip: 支付失败", launcher.shown.get(launcher.shown.size() - 1));
        assertEquals(0, toldTimes("paySuccess(支付成功)"));
        assertEquals(1, owned().size());
    }

    /** A "1030" answer to the verification is sent again at once, and the retry's code 0 pays. */
    @Test
    public void retryMessageResendsTheVerification() throws Exception {
        steps("facebook:fb14:t");
        AtomicInteger notices = new AtomicInteger();
        BillingClient.payNextFlow();
        stepsWithSdkApi(exchange -> {
            byte[] body = (notices.getAndIncrement() == 0 ? "{\"code\":5,\"msg\":\"1030\"}" : "{\"code\":0,\"msg\":\"ok\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }, "pay:gold_100:4.99");
        assertEquals(2, notices.get());
        assertEquals(1, toldTimes("paySuccess(ok)"));
        assertTrue(owned().isEmpty());
    }
}
