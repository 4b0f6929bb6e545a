package com.melraren.api.data.user

import kd.c_2

/**
 * profileID defaults to an empty string, not null, when it is omitted.
 */
data class ProfileInfo(
    @c_2("profileID")
    val profileID: String? = ""
)
