/*
 * Declares a private log tag and a private method that receives a token string.
 */
package com.mivinia.cheatsteam.not;

public class MyFirebaseInstanceIDService{

    private static final String TAG = "MyFirebaseIIDService";

    private void sendRegistrationToServer(String token) {
    }
}
