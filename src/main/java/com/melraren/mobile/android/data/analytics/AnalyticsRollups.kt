/*
 * Holds three rollup strings for analytics, each defaulting to an empty string.
 */
package com.melraren.mobile.android.data.analytics

data class AnalyticsRollups(val rollupPayloadId: String = "",
                            val lastRollupName: String = "",
                            val lastRollupValue: String = "")
