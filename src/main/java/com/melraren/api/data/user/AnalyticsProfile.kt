/*
 * Wraps AnalyticsAttributes under the JSON key profile, giving the nesting profile, attributes,
 * fields.
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class AnalyticsProfile(@SerializedName("profile") val profile: AnalyticsAttributes? = AnalyticsAttributes())
