package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker

/**
 * Returns the shared AdobeAnalyticsTracker instance on every call.
 */
private object OrderHistoryDbProvider : () -> AdobeAnalyticsTracker {
    override fun invoke(): AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
}
