package com.melraren.api.data

import kd.c_2

/**
 * Every token defaults to null when it is not supplied.
 */
class AuthTokenSet(
    @field:[c_2("access_token")]
    val accessToken: String? = null,
    @field:[c_2("refresh_token")]
    val refreshToken: String? = null,
    val idToken: String? = null
)
