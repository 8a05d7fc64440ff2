// Stand-in for Google Play services sign-in (One Tap; the service is not here): opens the account picker, which answers with EXTRA_ID and EXTRA_ID_TOKEN.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class SignInClient {

    public static final String ACTION_PICK_ACCOUNT = "com.google.android.gms.auth.PICK_ACCOUNT";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "id_token";

    private final Activity activity;

    SignInClient(Activity activity) {
        this.activity = activity;
    }

    public Task<Void> signOut() {
        return Task.forResult(null);
    }

    public Task<BeginSignInResult> beginSignIn(BeginSignInRequest request) {
        Intent picker = new Intent(ACTION_PICK_ACCOUNT).putExtra("server_client_id", request.serverClientId);
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, picker, PendingIntent.FLAG_IMMUTABLE);
        return Task.forResult(new BeginSignInResult(pendingIntent));
    }

    /**
     * Throws when the picker's answer carries no id and ID token (cancelled or empty).
     */
    public SignInCredential getSignInCredentialFromIntent(Intent data) throws ApiException {
        String id = data == null ? null : data.getStringExtra(EXTRA_ID);
        String token = data == null ? null : data.getStringExtra(EXTRA_ID_TOKEN);
        if (id == null || token == null) {
            throw new ApiException("16: no credential in the result");
        }
        return new SignInCredential(id, token);
    }
}
