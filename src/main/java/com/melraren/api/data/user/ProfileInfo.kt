/*
 * Gson-mapped profile ID that defaults to an empty string rather than null.
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class ProfileInfo(
    @SerializedName("profileID")
    val profileID: String? = ""
)
