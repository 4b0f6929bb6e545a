/*
 * Bundles a refresh token, a device type and a migration flag, each defaulting to null.
 */
package com.melraren.api.data.authentication

data class TokenRefreshRequest(
    val refreshToken: String? = null,
    val deviceType: DeviceType? = null,
    val migratedUser: Boolean? = null
)
