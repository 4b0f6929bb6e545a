package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Asks Firebase Messaging for the device token; a new token is stored as the registration key and
 * the device registers again.
 */
public class PIOGCMRegistrationIntentService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        PushLog.logInfo("PIOGCMRIS oHW sender: " + intent.getStringExtra("sender"));
        String token;
        try {
            token = Tasks.await(FirebaseMessaging.getInstance().getToken());
        } catch (Exception e) {
            PushLog.logError("PIOGCMRIS oHW Unable to get the token: " + e.getMessage());
            return;
        }
        storeToken(this, token);
    }

    /**
     * Also called with the token Firebase hands the app's messaging service.
     */
    public static void storeToken(Context context, String token) {
        PreferenceStore prefs = new PreferenceStore(context);
        if (token != null && !token.equals(prefs.getString("registration_key"))) {
            prefs.putString("registration_key", token);
            prefs.putLong("retry_backoff_time", 0L);
            EvdeNorManager.getInstance(context).syncConfig();
        }
    }
}
