/*
 * Runs on the manager's main-thread handler after a backoff delay: clears the stored next-request
 * time, fetches the form link when both URL and event type are set, then fetches in-app messages
 * again.
 */
package com.evdenor.manager;

import android.text.TextUtils;

class FetchAfterDelayTask implements Runnable {
    final FetchDelayTask task;

    FetchAfterDelayTask(final FetchDelayTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.manager.setNextRequestTime(null);

        // Fetch form link html content if available, then the iam json.
        if (!TextUtils.isEmpty(this.task.formLinkUrl)
                && !TextUtils.isEmpty(this.task.eventType)) {
            this.task.manager.fetchFormLinkContent(this.task.formLinkUrl, this.task.eventType);
        }
        this.task.manager.fetchIAMMessages();
    }
}
