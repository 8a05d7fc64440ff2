/*
 * Holds a server reply that adds a bind_state map of string keys to string values to the shared
 * post response fields.
 */
package com.example.kssdkkit.Network.response;

import com.example.kssdkkit.https.BasePostResponse;

import java.util.Map;

public class BindStatusResponse  extends BasePostResponse {

    private Map<String, String> bind_state;

    public Map<String, String> getBind_state() {
        return bind_state;
    }

    public void setBind_state(Map<String, String> bind_state) {
        this.bind_state = bind_state;
    }
}
