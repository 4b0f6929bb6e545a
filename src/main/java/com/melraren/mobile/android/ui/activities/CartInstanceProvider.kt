/*
 * A parameterless function object that returns AdobeAnalyticsTracker.getInstance() each time it is
 * invoked.
 */
package com.melraren.mobile.android.ui.activities

import analytics.AdobeAnalyticsTracker

object CartInstanceProvider : () -> AdobeAnalyticsTracker {
    override fun invoke(): AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
}
