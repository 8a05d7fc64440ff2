package com.example.kssdkkit.Login;

import java.util.Map;

/**
 * Extra fields sent with a login or bind request.
 */
public class LoginParams {

    private Map<String, String> params;

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
