package com.cyvanix.mothercare.activities;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;

/**
 * Receives the push token from the messaging service and keeps it until MainActivity sends it to
 * the school's service.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String PREF_NAME = "mothercare_fcm";
    private static final String KEY_TOKEN = "token";

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
    }

    /**
     * The last token handed over, or null before the first one.
     */
    public static String getFcmToken(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(KEY_TOKEN, null);
    }
}
