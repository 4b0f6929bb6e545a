package com.evdenor.manager;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.evdenor.manager.iam.IamStyle;
import com.evdenor.manager.iam.MessageAction;

import java.util.Locale;

/**
 * Opens the action URI of an in-app message whose trigger event was tracked: the message itself, or
 * the screen a link names.
 */
public class EvdeNorUrlHandlerService extends JobIntentService {

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String uri = intent.getStringExtra("evdenor_uri");
        PushLog.logInfo("PIOUHS oHW " + intent.getStringExtra("evdenor_event_type") + ": " + uri);
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // An in-app message's URI (show_iam) is shown in the style its "type" names, else as an interstitial.
        if (DateUtils.isShowIamUri(this, Uri.parse(uri))) {
            String type = DateUtils.getUriParam(Uri.parse(uri), "type", this);
            IamStyle style = IamStyle.INTERSTITIAL;
            if (!TextUtils.isEmpty(type)) {
                try {
                    style = IamStyle.valueOf(type.toUpperCase(Locale.US));
                } catch (IllegalArgumentException e) {
                    PushLog.logInfo("PIOUHS oHW " + e.getMessage());
                }
            }
            new InAppLauncher(getApplicationContext()).launchMessage(new MessageAction(style, uri));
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
