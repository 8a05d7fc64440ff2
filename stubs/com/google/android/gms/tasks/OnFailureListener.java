// Stand-in for Google Play services sign-in (One Tap; the service is not here): called on the main thread when a Task ends.
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
