/*
 * Started on a new thread by InAppFetchManager.scheduleDelayedFetch; it increments the manager's
 * pending fetch count, turns it into a delay with DateUtils.backoffDelay and posts a
 * FetchAfterDelayTask on the manager's handler.
 */
package com.evdenor.manager;

class FetchDelayTask implements Runnable {
    final InAppFetchManager manager;
    final String formLinkUrl;
    final String eventType;

    FetchDelayTask(final InAppFetchManager manager, final String formLinkUrl, final String eventType) {
        this.manager = manager;
        this.formLinkUrl = formLinkUrl;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        Object[] logArgs = new Object[1];
        long retryDelay = DateUtils.backoffDelay(this.manager.pendingFetchCount.incrementAndGet());
        logArgs[0] = ("PIOMCM rFM waiting " + retryDelay + "...");
        PushLog.logInfo(logArgs);
        this.manager.handler.postDelayed(new FetchAfterDelayTask(this), retryDelay);
    }
}
