/*
 * Gson model of a UserData object, multiAcct and cpUserLoggedIn booleans defaulting to false, and
 * a niteFlag string defaulting to empty; keys missing from JSON keep these defaults.
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class AnalyticsUserData(@SerializedName("userData") val userData: UserData? = UserData(),
                             @SerializedName("multiAcct") val multiAcct: Boolean? = false,
                             @SerializedName("cpUserLoggedIn") val cpUserLoggedIn: Boolean? = false,
                             @SerializedName("niteFlag") val niteFlag: String? = "")
