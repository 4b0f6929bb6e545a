package com.melraren.api.data.user

import kd.c_2

/**
 * Every property has a default, so Kotlin also generates a no-argument constructor for this class.
 * The defaults are an empty string, or false for isCpnUser, yet every type stays nullable, so
 * readers must handle null as well as the default. Each c_2 string repeats its property name with
 * the same case, as in GUID and RMLState. isCpnUser and CPNUser are separate keys with different
 * types.
 */
data class Attributes(
    @c_2("userRole")
    val userRole: String? = "",
    @c_2("userType")
    val userType: String? = "",
    @c_2("omsFlag")
    val omsFlag: String? = "",
    @c_2("trackCode")
    val trackCode: String? = "",
    @c_2("subTrackCode")
    val subTrackCode: String? = "",
    @c_2("accountNumber")
    val accountNumber: String? = "",
    @c_2("brandSegment")
    val brandSegment: String? = "",
    @c_2("hybrisPKID")
    val hybrisPKID: String? = "",
    @c_2("hybrisAccountPK")
    val hybrisAccountPK: String? = "",
    @c_2("melrarenTestAcct")
    val melrarenTestAcct: String? = "",
    @c_2("communityType")
    val communityType: String? = "",
    @c_2("omsRole")
    val omsRole: String? = "",
    @c_2("GUID")
    val GUID: String? = "",
    @c_2("UUID")
    val UUID: String? = "",
    @c_2("neoPricing")
    val neoPricing: String? = "",
    @c_2("nroPricing")
    val nroPricing: String? = "",
    @c_2("loginState")
    val loginState: String? = "",
    @c_2("RMLState")
    val RMLState: String? = "",
    @c_2("customCarouselIdentifier")
    val customCarouselIdentifier: String? = "",
    @c_2("customCatalogIdentifier")
    val customCatalogIdentifier: String? = "",
    @c_2("ssoDude")
    val ssoDude: String? = "",
    @c_2("dudeUser")
    val dudeUser: String? = "",
    @c_2("dudeAccount")
    val dudeAccount: String? = "",
    @c_2("ftCode")
    val ftCode: String? = "",
    @c_2("gcomFreeFreight")
    val gcomFreeFreight: String? = "",
    @c_2("userCartExp")
    val userCartExp: String? = "",
    @c_2("isCpnUser")
    val isCpnUser: Boolean? = false,
    @c_2("CPNUser")
    val CPNUser: String? = "",
    @c_2("ARSubscriber")
    val ARSubscriber: String? = "",
    @c_2("guvid")
    val guvid: String? = "",
    @c_2("guvid1")
    val guvid1: String? = "",
    @c_2("guvid2")
    val guvid2: String? = "",
    @c_2("guvid3")
    val guvid3: String? = "",
    @c_2("guvid5")
    val guvid5: String? = "",
    @c_2("guvid6")
    val guvid6: String? = "",
    @c_2("spendPeriod")
    val spendPeriod: String? = "",
    @c_2("redPassEligibility")
    val redPassEligibility: String? = "",
    @c_2("redPassStatus")
    val redPassStatus: String? = "",
    @c_2("benmanFlag")
    val benmanFlag: String? = ""
)
