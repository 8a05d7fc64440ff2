// Stand-in for the Facebook SDK (its sign-in service is not here): the signed-in user's id and token.
package com.facebook;

public class AccessToken {

    private final String userId;
    private final String token;

    public AccessToken(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
