// Stand-in for the Facebook SDK (its sign-in service is not here): how the sign-in page is shown.
package com.facebook.login;

public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
