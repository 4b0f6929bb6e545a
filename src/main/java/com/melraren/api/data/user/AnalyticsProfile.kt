package com.melraren.api.data.user

import kd.c_2 as SerializedName

/**
 * Nests AnalyticsAttributes under "profile", defaulting to an instance with empty attributes.
 */
data class AnalyticsProfile(@SerializedName("profile") val profile: AnalyticsAttributes? = AnalyticsAttributes())
