/*
 * Wraps one AnalyticsAttribute under the JSON key attributes, defaulting to an empty instance.
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class AnalyticsAttributes(@SerializedName("attributes") val attributes: AnalyticsAttribute? = AnalyticsAttribute())
