// Stand-in for the Facebook SDK (its sign-in service is not here): an error from the sign-in page.
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
