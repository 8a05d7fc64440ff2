package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.kssdkkit.Login.KSSDKLogin;
import com.example.kssdkkit.tools.LocalTools;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.kongzue.dialogx.interfaces.BaseDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

public class LoginTest extends SdkTestBase {

    /** a new device registers a visitor; after logout the same device gets the same account. */
    @Test
    public void visitorRegistersOnceThenLogsIntoTheSameAccount() {
        steps("visitor");
        String account = lastAccount();
        assertNotNull(account);
        assertTrue(told().get(1).matches("loginSuccess\\(" + account + ", [0-9a-f]{32}\\)"));
        assertEquals("0", LocalTools.getLocalDataStr(KSSDKLogin.key_isBindFacebook));
        assertEquals("0", LocalTools.getLocalDataStr(KSSDKLogin.key_isBindGoogle));
        // the register request's common-params log line names the account but not its password
        String name = LocalTools.getLocalDataStr(KSSDKLogin.keyAccount);
        String password = LocalTools.getLocalDataStr(KSSDKLogin.keyPassword);
        List<String> common = ShadowLog.getLogsForTag("test").stream().map(item -> item.msg)
                .filter(msg -> msg.startsWith("渠道访问参数") && msg.contains(name)).collect(Collectors.toList());
        assertFalse(common.isEmpty());
        assertTrue(common.stream().noneMatch(msg -> msg.contains(password)));
        steps("logout", "visitor");
        assertEquals(account, lastAccount());
        assertEquals(1, answered("sdk-api user/register -> 0"));
    }

    /** after a login, the next launch logs the saved account in without a tap. */
    @Test
    public void nextLaunchLogsTheSavedAccountIn() {
        steps("visitor");
        String account = lastAccount();
        steps("restart");
        assertEquals("initSuccess(初始化成功)", told().get(0));
        assertEquals(account, lastAccount());
    }

    /** logout tells the game and forgets the saved login, so the next launch does not log in. */
    @Test
    public void logoutForgetsTheSavedLogin() {
        steps("visitor", "logout");
        assertEquals("logoutSuccess(已登出)", told().get(told().size() - 1));
        assertFalse(LocalTools.getLocalDataBool(KSSDKLogin.key_isLogin));
        steps("restart");
        assertEquals(1, told().size());
        assertNull(lastAccount());
    }

    /** a Facebook id logs into its own account, the same one each time. */
    @Test
    public void facebookIdGivesTheSameAccountEachTime() {
        steps("facebook:fb1:token1");
        String account = lastAccount();
        steps("logout", "facebook:fb1:token2");
        assertEquals(account, lastAccount());
        steps("logout", "facebook:fb2:token3");
        assertNotEquals(account, lastAccount());
    }

    /** a Google id logs into its own account, the same one each time. */
    @Test
    public void googleIdGivesTheSameAccountEachTime() {
        steps("google:g1:idtoken1");
        String account = lastAccount();
        steps("logout", "google:g1:idtoken2");
        assertEquals(account, lastAccount());
        steps("logout", "google:g2:idtoken3");
        assertNotEquals(account, lastAccount());
    }

    /** the login view opens from the project's layout with three buttons, and each starts its login. */
    @Test
    public void loginViewButtonsEachStartTheirLogin() {
        steps("view");
        assertTrue(KSSDKLogin.Instance().LoginViewAlert.isShowing());
        assertEquals("login view: [游客登录] [Facebook] [Google]", launcher.shown.get(launcher.shown.size() - 1));
        steps("click:visitor");
        assertFalse(KSSDKLogin.Instance().LoginViewAlert.isShowing());
        String visitor = lastAccount();
        steps("view", "click:facebook:fb7:t");
        String facebook = lastAccount();
        steps("view", "click:google:g7:t");
        String google = lastAccount();
        assertEquals(4, told().size());
        assertNotNull(visitor);
        assertNotEquals(visitor, facebook);
        assertNotEquals(facebook, google);
    }

    /** The backend refuses a forged sign and a wrong password, and the game is told nothing. */
    @Test
    public void badSignAndWrongPasswordAreRefused() throws Exception {
        steps("visitor");
        String name = LocalTools.getLocalDataStr(KSSDKLogin.keyAccount);
        String account = lastAccount();
        steps("logout");
        HashMap<String, String> forged = new HashMap<>();
        forged.put("uid", account);
        forged.put("sign", "0123456789abcdef0123456789abcdef");
        KSSDKLogin.Instance().getUserInfo(forged, false);
        launcher.settle();
        assertEquals("tip: 签名错误", launcher.shown.get(launcher.shown.size() - 1));
        KSSDKLogin.Instance().toLogin(name, "wrong", 0);
        launcher.settle();
        assertEquals(1, answered("sdk-api user/login -> 1"));
        List<String> told = told();
        assertEquals("logoutSuccess(已登出)", told.get(told.size() - 1));
    }

    /** A visitor-state reply that can't be read closes the wait dialog, and the game is told nothing. */
    @Test
    public void unreadableVisitorStateClosesTheWaitDialog() throws Exception {
        stepsWithSdkApi(exchange -> {
            byte[] body = "{\"code\":0,\"msg\":\"\",\"data\":{}}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        }, "visitor");
        assertTrue(BaseDialog.getRunningDialogList().stream().noneMatch(dialog -> dialog instanceof WaitDialog));
        assertNull(lastAccount());
    }

    /** Visitor names and passwords: a lowercase letter, ten digits, then a letter or digit. */
    @Test
    public void visitorCredentialsHaveTheirShape() {
        for (int i = 0; i < 50; i++) {
            assertTrue(KSSDKLogin.getRandomUserNameOrPassword().matches("[a-z][0-9]{10}[a-z0-9]"));
        }
    }
}
