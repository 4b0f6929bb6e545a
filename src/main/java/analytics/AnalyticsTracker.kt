/*
 * Lets callers use the name AnalyticsTracker for AdobeAnalyticsTracker.
 */
package analytics

typealias AnalyticsTracker = AdobeAnalyticsTracker
