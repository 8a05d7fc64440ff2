package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.example.kssdkkit.Configs.UserData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** J1: Android creates SDKApplication from the manifest; it reads Config.json and registers the bridges. */
    @Test
    public void applicationStartsFromManifest() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SDKApplication);
        InitController init = InitController.Instance();
        assertEquals("1001", init.sdkConfig.appId);
        assertEquals("1001", UserData.Instance().getAppId());
        assertTrue(UserData.Instance().getUtma().matches("[0-9a-f]{32}"));
        assertEquals(4, init._iClassConfigs.size());
        assertTrue(init._iClassConfigs.keySet().containsAll(java.util.Arrays.asList("GooglePay", "Facebook", "Google", "Adjust")));
    }
}
