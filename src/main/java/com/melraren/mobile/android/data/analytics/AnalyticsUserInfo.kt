/*
 * Builds a flat analytics snapshot of a possibly null UserInfo, replacing nulls and literal "null"
 * strings with empty strings or fixed defaults. The create factory does all of the copying and
 * condensing. getUserAttributes then joins some of the resulting fields into one pipe-separated
 * string, but only when the source UserInfo was present. The @JvmField properties are exposed as
 * plain fields to Java callers.
 */
package com.melraren.mobile.android.data.analytics

import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.util.TextHelper

/**
 * The userInfo reference is private and is read only as a null check in getUserAttributes, so an
 * instance built with default arguments gives an empty attribute string.
 */
data class AnalyticsUserInfo(
    private val userInfo: UserInfo?=null,
    @JvmField val accountNumber: String="",
    @JvmField val customerSegment: String="",
    @JvmField val hybrisPrimaryKeyId: String="",
    @JvmField val hybrisAccountPrimaryKey: String="",
    @JvmField val parentTrackCode: String="",
    @JvmField val isMultiAccount: Boolean=false,
    @JvmField val isLorlaDorOmniUser: Boolean=false,
    @JvmField val hasOmsAccount: String="",
    @JvmField val ownPricingEligibility: String="",
    @JvmField val role: String="",
    @JvmField val sapId: String="",
    @JvmField val segment: String="",
    @JvmField val subTrackCode: String="",
    @JvmField val userType: String="",
    @JvmField val omsRole: String="",
    @JvmField val gcomFreeFreight: String="",
    @JvmField val spendPeriod: String=""
) {
    // Pipe-separated attribute summary; empty when there is no user info.
    fun getUserAttributes(): String {
        // The user info only decides whether any output is produced; the values come from this
        // object's fields. For example: "Anonymous|Y|Admin|TRUE|LorlaDor". "FULL" in any case
        // maps to Admin.
        return userInfo?.let {
            "$userType|".plus(hasOmsAccount).plus('|').plus(
                if (role.equals("FULL", true)) "Admin" else "Standard"
            ).plus('|').plus(
                if (isMultiAccount) "TRUE" else "FALSE"
            ).plus(
                if (isLorlaDorOmniUser) "|LorlaDor" else "|Hybris"
            )
        } ?: ""
    }

    companion object {
        @JvmStatic
        fun create(userInfo: UserInfo?): AnalyticsUserInfo {
            // omsRole is filled only when omsAccount is true, and each null flag counts as N. For
            // example, submitter true, approver null and reviewer true give "Y:N:Y".
            return AnalyticsUserInfo(
                userInfo = userInfo,
                accountNumber = userInfo?.accountNumber.takeIf {
                    // A value spelled "null" in any case is treated as missing and becomes "". A
                    // real empty string passes through unchanged.
                    it != null && !it.equals("null", true)
                } ?: "",
                customerSegment = userInfo?.customerSegment ?: "",
                hybrisPrimaryKeyId = userInfo?.hybrisPkId.takeIf {
                    it != null && !it.equals("null", true)
                } ?: "",
                hybrisAccountPrimaryKey = userInfo?.hybrisAccountPK.takeIf {
                    it != null && !it.equals("null", true)
                } ?: "",
                parentTrackCode = userInfo?.parentTrackCode ?: "",
                isMultiAccount = userInfo?.multiAcct ?: false,
                isLorlaDorOmniUser = userInfo?.isLorladorOmniUser ?: false,
                hasOmsAccount = userInfo?.omsFlag ?: "",
                ownPricingEligibility = userInfo?.owPricingEligibility?.takeIf {
                    // Unlike the other fields, an empty string here also falls back to "Unknown",
                    // because isNotEmpty is part of the check.
                    it.isNotEmpty() && !it.equals("null", true)
                } ?: "Unknown",
                role = userInfo?.role ?: "",
                sapId = userInfo?.sapId.takeIf {
                    it != null && !it.equals("null", true)
                } ?: "",
                segment = userInfo?.segment.takeIf {
                    it != null && !it.equals("null", true)
                } ?: "",
                subTrackCode = userInfo?.subTrackCode.takeIf {
                    it != null && !it.equals("null", true)
                } ?: "",
                userType = TextHelper.defaultIfNull(userInfo?.userType, "Anonymous"),
                omsRole = if (userInfo?.omsAccount == true) {
                    (if (userInfo.omsSubmitter == true) "Y" else "N").plus(":").plus(
                        if (userInfo.omsApprover == true) "Y" else "N"
                    ).plus(":").plus(if (userInfo.omsReviewer == true) "Y" else "N")
                } else "",
                gcomFreeFreight = userInfo?.gcomFreeFreight ?: "",
                spendPeriod = TextHelper.defaultIfNull(userInfo?.spendPeriod, "NA")
            )
        }
    }
}
