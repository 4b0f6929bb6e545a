package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Opens the action URI of an in-app message whose trigger event was tracked.
 */
public class EvdeNorUrlHandlerService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String uri = intent.getStringExtra("evdenor_uri");
        PushLog.logInfo("PIOUHS oHW " + intent.getStringExtra("evdenor_event_type") + ": " + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        view.setPackage(getPackageName());
        view.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(view);
        } catch (ActivityNotFoundException e) {
            PushLog.logInfo("PIOUHS oHW " + e.getMessage());
        }
    }
}
