package com.example.kssdkkit;

import com.example.kssdkkit.example.ExampleLauncher;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        launcher = new ExampleLauncher();
    }

    protected void steps(String... steps) {
        for (String step : steps) {
            launcher.step(step);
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

    /** How many requests the backend answered whose journal line starts with this. */
    protected long answered(String prefix) {
        return BackendStandIn.journal().stream().filter(line -> line.startsWith(prefix)).count();
    }
}
