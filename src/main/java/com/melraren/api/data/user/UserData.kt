package com.melraren.api.data.user

import kd.c_2

/**
 * Omitted arguments default to new instances, not null, though null may still be passed.
 */
data class UserData(
    @c_2("profile")
    val profile: Profile? = Profile(),
    @c_2("melraren")
    val analyticsProfile: AnalyticsProfile? = AnalyticsProfile(),
)
