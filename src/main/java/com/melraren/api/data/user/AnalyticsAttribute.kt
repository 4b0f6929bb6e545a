/*
 * Gson-mapped holder of three nullable strings under their SerializedName keys, each defaulting to
 * an empty string.
 */
package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

data class AnalyticsAttribute(@SerializedName("hybrisPKID") val hybrisPKID: String? = "",
                              @SerializedName("userType") val userType: String? = "",
                              @SerializedName("GUID") val GUID: String? = "")
