// Stand-in for Google Play services sign-in (One Tap; the service is not here): a failed call.
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
