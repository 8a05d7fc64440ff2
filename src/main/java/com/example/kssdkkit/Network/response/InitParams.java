package com.example.kssdkkit.Network.response;

import java.util.Map;

/**
 * Extra fields for the init request; none unless set.
 */
public class InitParams {

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }
}
