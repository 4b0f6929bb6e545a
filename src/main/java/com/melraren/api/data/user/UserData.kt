/*
 * Pairs profile with analyticsProfile, which Gson binds to the JSON key "melraren".
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class UserData(
    @SerializedName("profile")
    val profile: Profile? = Profile(),
    @SerializedName("melraren")
    val analyticsProfile: AnalyticsProfile? = AnalyticsProfile(),
)
