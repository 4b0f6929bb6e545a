package com.melraren.api.data.user

import kd.c_2 as SerializedName

/**
 * Defaults to an AnalyticsAttribute whose fields are all empty strings.
 */
data class AnalyticsAttributes(@SerializedName("attributes") val attributes: AnalyticsAttribute? = AnalyticsAttribute())
