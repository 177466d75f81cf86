// Stand-in for Google Sign-In's GoogleSignInClient (not served here): the sign-in Intent is a plain Intent
// with the action below. Whoever answers it (a host or a test) returns an Intent whose extras "id" and
// "email" (and optionally "photo", a URL) describe the account; see GoogleSignIn.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "standin.google.SIGN_IN";

    GoogleSignInClient() { }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }
}
