/*
 * Keeps only the newest token; each new one overwrites the old one and sets the upload flag back
 * to 0, even if an earlier token had been sent.
 */
package com.valrelix;

import com.google.firebase.messaging.FirebaseMessagingService;

import app.api.PreferenceStore;
import app.common.AppConstants;

/**
 * Receives the device's messaging registration token. It is stored under FCM_REG_ID_KEY and marked
 * as not yet sent, so the next start uploads it (ValreLixMainActivity) and a sign-in sends it as
 * FcmKey (GoogleSignInActivity).
 */
public class ValreLixMessagingService extends FirebaseMessagingService {

    @Override
    public void onNewToken(String token) {
        PreferenceStore.setString(this, AppConstants.FCM_REG_ID_KEY, token);
        PreferenceStore.setInt(this, AppConstants.FCM_REG_ID_SERVER_STATUS_KEY, 0);
    }
}
