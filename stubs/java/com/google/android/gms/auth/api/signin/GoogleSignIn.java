// Stand-in for Google Sign-In's GoogleSignIn (not served here). The account comes from the sign-in
// result Intent's extras: "id", "email", optional "photo" (a URL). A null Intent or one without "id"
// is a cancelled sign-in: the task's getResult throws ApiException (status 12501).
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    static final int CANCELLED = 12501;

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("id") == null) {
            return Task.forException(new ApiException(CANCELLED));
        }
        String photo = data.getStringExtra("photo");
        return Task.forResult(new GoogleSignInAccount(data.getStringExtra("email"), data.getStringExtra("id"),
                photo == null ? null : Uri.parse(photo)));
    }
}
