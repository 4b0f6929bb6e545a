/*
 * Gson-mapped profile whose two parts default to empty instances when built from Kotlin code.
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("attributes")
    val attributes: Attributes? = Attributes(),
    @SerializedName("profileInfo")
    val profileInfo: ProfileInfo? = ProfileInfo()
)
