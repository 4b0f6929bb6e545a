/*
 * Queues an engagement intent and, on the JobIntentService worker thread, passes its message type
 * and engagement id to EngagementTracker.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * Reports an engagement (a push opened, a button tapped) off the main thread.
 */
public class EvdeNorEngagementService extends JobIntentService {
    static final String MESSAGE_TYPE_KEY = "message_type";
    static final String ENGAGEMENT_ID_KEY = "engagement_id";

    static void enqueueWork(Context context, Intent work) {
        // 6000 is the job id; all work for this service is enqueued under it.
        enqueueWork(context, EvdeNorEngagementService.class, 6000, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Without the extra the message type defaults to 1.
        int messageType = intent.getIntExtra(MESSAGE_TYPE_KEY, 1);
        String engagementId = intent.getStringExtra(ENGAGEMENT_ID_KEY);
        EngagementTracker.getInstance(getApplicationContext())
                .trackEngagement(messageType, engagementId, null, null, null);
    }
}
