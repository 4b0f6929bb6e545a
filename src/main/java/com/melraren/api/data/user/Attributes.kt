package com.melraren.api.data.user

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor for this class.
 * The defaults are an empty string, or false for isCpnUser, yet every type stays nullable, so
 * readers must handle null as well as the default. Each SerializedName string repeats its property name with
 * the same case, as in GUID and RMLState. isCpnUser and CPNUser are separate keys with different
 * types.
 */
data class Attributes(
    @SerializedName("userRole")
    val userRole: String? = "",
    @SerializedName("userType")
    val userType: String? = "",
    @SerializedName("omsFlag")
    val omsFlag: String? = "",
    @SerializedName("trackCode")
    val trackCode: String? = "",
    @SerializedName("subTrackCode")
    val subTrackCode: String? = "",
    @SerializedName("accountNumber")
    val accountNumber: String? = "",
    @SerializedName("brandSegment")
    val brandSegment: String? = "",
    @SerializedName("hybrisPKID")
    val hybrisPKID: String? = "",
    @SerializedName("hybrisAccountPK")
    val hybrisAccountPK: String? = "",
    @SerializedName("melrarenTestAcct")
    val melrarenTestAcct: String? = "",
    @SerializedName("communityType")
    val communityType: String? = "",
    @SerializedName("omsRole")
    val omsRole: String? = "",
    @SerializedName("GUID")
    val GUID: String? = "",
    @SerializedName("UUID")
    val UUID: String? = "",
    @SerializedName("neoPricing")
    val neoPricing: String? = "",
    @SerializedName("nroPricing")
    val nroPricing: String? = "",
    @SerializedName("loginState")
    val loginState: String? = "",
    @SerializedName("RMLState")
    val RMLState: String? = "",
    @SerializedName("customCarouselIdentifier")
    val customCarouselIdentifier: String? = "",
    @SerializedName("customCatalogIdentifier")
    val customCatalogIdentifier: String? = "",
    @SerializedName("ssoDude")
    val ssoDude: String? = "",
    @SerializedName("dudeUser")
    val dudeUser: String? = "",
    @SerializedName("dudeAccount")
    val dudeAccount: String? = "",
    @SerializedName("ftCode")
    val ftCode: String? = "",
    @SerializedName("gcomFreeFreight")
    val gcomFreeFreight: String? = "",
    @SerializedName("userCartExp")
    val userCartExp: String? = "",
    @SerializedName("isCpnUser")
    val isCpnUser: Boolean? = false,
    @SerializedName("CPNUser")
    val CPNUser: String? = "",
    @SerializedName("ARSubscriber")
    val ARSubscriber: String? = "",
    @SerializedName("guvid")
    val guvid: String? = "",
    @SerializedName("guvid1")
    val guvid1: String? = "",
    @SerializedName("guvid2")
    val guvid2: String? = "",
    @SerializedName("guvid3")
    val guvid3: String? = "",
    @SerializedName("guvid5")
    val guvid5: String? = "",
    @SerializedName("guvid6")
    val guvid6: String? = "",
    @SerializedName("spendPeriod")
    val spendPeriod: String? = "",
    @SerializedName("redPassEligibility")
    val redPassEligibility: String? = "",
    @SerializedName("redPassStatus")
    val redPassStatus: String? = "",
    @SerializedName("benmanFlag")
    val benmanFlag: String? = ""
)
