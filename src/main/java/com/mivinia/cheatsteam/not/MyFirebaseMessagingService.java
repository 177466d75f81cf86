/*
 * Receives Firebase Cloud Messaging callbacks. An incoming message has its notification title
 * logged, and a refreshed registration token is logged and saved in the app's private shared
 * preferences under "not_token". That preference file is named by the pref_name string resource,
 * the same file Campo reads its "sound_on" setting from.
 */
package com.mivinia.cheatsteam.not;

import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.mivinia.cheatsteam.R;

import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        sendNotification(remoteMessage.getNotification(), remoteMessage.getData());
    }

    private void sendNotification(RemoteMessage.Notification notification, Map<String, String> data) {
        // Data-only messages carry no notification payload
        if (notification == null) {
            return;
        }
        Log.d("TXL", "notification " + notification.getTitle());

    }

    @Override
    public void onNewToken(String token) {

        super.onNewToken(token);
        Log.d("TOKEN", "Refreshed token: " + token);
        sendRegistrationToServer(token);

    }

    private void sendRegistrationToServer(String token) {
        Log.d("TOKEN", "Refreshed token: " + token);
        SharedPreferences pref = getSharedPreferences(getString(R.string.pref_name), MODE_PRIVATE);
        SharedPreferences.Editor edit = pref.edit();
        edit.putString("not_token", token);
        // commit writes the change synchronously on the calling thread; apply would write in the
        // background instead.
        edit.commit();
    }

}
