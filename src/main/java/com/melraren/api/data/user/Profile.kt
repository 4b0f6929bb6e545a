package com.melraren.api.data.user

import kd.c_2

/**
 * Both fields default to empty objects rather than null, but an explicit null is still accepted.
 */
data class Profile(
    @c_2("attributes")
    val attributes: Attributes? = Attributes(),
    @c_2("profileInfo")
    val profileInfo: ProfileInfo? = ProfileInfo()
)
