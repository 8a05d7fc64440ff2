/*
 * Checks the SDK's start-up without the launcher. Android creates SDKApplication from the
 * manifest, which fills InitController's config and UserData and registers the four bridges. A
 * second test shows the app name is read from a plain-text label when the app has no string
 * resource for it.
 */
package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.example.kssdkkit.Configs.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * This class does not extend SdkTestBase, so no backend is started and no game screen is opened;
 * only the Application's own start-up runs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Android creates SDKApplication from the manifest; it reads Config.json and registers the bridges. */
    @Test
    public void applicationStartsFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SDKApplication);
        InitController init = InitController.Instance();
        assertEquals("1001", init.sdkConfig.appId);
        assertEquals("1001", UserData.Instance().getAppId());
        // The device's utma must be 32 lowercase hex characters.
        assertTrue(UserData.Instance().getUtma().matches("[0-9a-f]{32}"));
        assertEquals(4, init.bridges.size());
        assertTrue(init.bridges.keySet().containsAll(java.util.Arrays.asList("GooglePay", "Facebook", "Google", "Adjust")));
    }

    /** a game whose label is plain text, not a string resource, starts with that name. */
    @Test
    public void plainTextAppLabelIsRead() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // With labelRes 0 there is no string resource, so the name can only come from
        // nonLocalizedLabel.
        info.labelRes = 0;
        info.nonLocalizedLabel = "Example Game";
        // The application was already attached before the label changed, so attachBaseContext is
        // called again to make the SDK read the name anew.
        SDKController.Instance().sdkApi_attachBaseContext(app, app.getBaseContext());
        assertEquals("Example Game", UserData.Instance().getAppName());
    }
}
