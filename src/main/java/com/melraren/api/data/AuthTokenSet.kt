/*
 * Gson fills these tokens from the JSON keys access_token and refresh_token, while idToken binds
 * under its own name.
 */
package com.melraren.api.data

import com.google.gson.annotations.SerializedName

class AuthTokenSet(
    @field:[SerializedName("access_token")]
    val accessToken: String? = null,
    @field:[SerializedName("refresh_token")]
    val refreshToken: String? = null,
    val idToken: String? = null
)
