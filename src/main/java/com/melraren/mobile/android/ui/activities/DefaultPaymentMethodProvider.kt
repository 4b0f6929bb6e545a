/*
 * Returns the shared AdobeAnalyticsTracker instance, fetched again each time it is invoked.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker

internal object DefaultPaymentMethodProvider : () -> AdobeAnalyticsTracker {
    override fun invoke(): AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
}
