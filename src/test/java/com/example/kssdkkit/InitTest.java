package com.example.kssdkkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Collections;

import backend.BackendStandIn;

public class InitTest extends SdkTestBase {

    /** init runs both steps and tells the game. */
    @Test
    public void initRunsBothStepsAndSucceeds() {
        assertEquals("initSuccess(初始化成功)", told().get(0));
        assertEquals(1, answered("sdk-api init -> 0"));
        assertEquals(1, answered("backend init/index -> 0"));
    }

    /** offline, init shows the network tip, tells the game it failed and sends nothing; a login shows the tip too. */
    @Test
    public void offlineInitAndLoginShowTheTipAndSendNothing() {
        int before = BackendStandIn.journal().size();
        steps("offline", "restart", "visitor");
        assertEquals(Collections.singletonList("initFail(网络异常，请检查网络连接)"), told());
        assertEquals(before, BackendStandIn.journal().size());
        assertEquals(2, launcher.shown.stream().filter("tip: 网络异常，请检查网络连接"::equals).count());
    }
}
