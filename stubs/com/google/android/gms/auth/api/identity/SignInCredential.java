// Stand-in for Google Play services sign-in (One Tap; the service is not here): the account picked.
package com.google.android.gms.auth.api.identity;

public class SignInCredential {

    private final String id;
    private final String googleIdToken;

    SignInCredential(String id, String googleIdToken) {
        this.id = id;
        this.googleIdToken = googleIdToken;
    }

    public String getId() {
        return id;
    }

    public String getGoogleIdToken() {
        return googleIdToken;
    }

    public String getPassword() {
        return null;
    }
}
