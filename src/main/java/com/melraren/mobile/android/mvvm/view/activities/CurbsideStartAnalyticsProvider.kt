/*
 * Supplies the shared AdobeAnalyticsTracker instance each time it is invoked, as a zero-argument
 * function.
 */
package com.melraren.mobile.android.mvvm.view.activities

import analytics.AdobeAnalyticsTracker

internal object CurbsideStartAnalyticsProvider : Function0<AdobeAnalyticsTracker> {
    override operator fun invoke(): AdobeAnalyticsTracker {
        return AdobeAnalyticsTracker.getInstance()
    }
}
