/*
 * Returns the shared AdobeAnalyticsTracker instance each time this object is invoked as a
 * function.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker

internal object ContactRepositoryProvider : () -> AdobeAnalyticsTracker {
    override fun invoke(): AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
}
