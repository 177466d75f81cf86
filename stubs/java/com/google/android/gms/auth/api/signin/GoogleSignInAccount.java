// Stand-in for Google Sign-In's GoogleSignInAccount (not served here): email, id and photo URL (may be null).
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

public class GoogleSignInAccount {
    private final String email;
    private final String id;
    private final Uri photoUrl;

    public GoogleSignInAccount(String email, String id, Uri photoUrl) {
        this.email = email;
        this.id = id;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getId() {
        return id;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
