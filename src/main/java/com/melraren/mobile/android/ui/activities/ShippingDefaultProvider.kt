/*
 * Returns the shared AdobeAnalyticsTracker instance each time it is invoked.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker

internal object ShippingDefaultProvider : () -> AdobeAnalyticsTracker {
    override fun invoke(): AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
}
