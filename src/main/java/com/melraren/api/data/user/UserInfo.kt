/*
 * Holds one user's account, profile, list-count and feature-flag values as a data class, most of
 * it fixed at construction and a few var fields filled in later. The shipping-address lock flag is
 * derived from the stored lock type. The analytics-related vars start null and are only set by
 * updatedWithAnalyticsUserData. That call should run after construction, and it changes the
 * object's equality and hash code.
 */
package com.melraren.api.data.user

import java.util.ArrayList

/**
 * Every parameter has a default, so an instance can be built with no arguments. The JvmName
 * annotations rename the generated getters, so Java callers see isMobileRestricted() and
 * hasPrevPurchasedItems() instead of getX(). equals, hashCode and copy cover every parameter,
 * including the var ones.
 */
data class UserInfo(
    val sapId: String? = null,
    val segment: String? = null,
    val customerSegment: String? = null,
    val hybrisPkId: String? = null,
    val username: String = "",
    val firstName: String? = null,
    val lastName: String? = null,
    val email: String? = null,
    val accountNumber: String? = null,
    val accountName: String? = null,
    val employee: Boolean = false,
    val omsAccount: Boolean = false,
    val role: String? = null,
    val sharedPersonalListEnabled: Boolean = false,
    val shippingAddressesLockType: String? = null,
    val customCatalogUser: Boolean = false,
    val customCatalogSessionDO: CustomCatalogSessionDO? = null,
    var allListCount: Int = 0,
    val privateListCount: Int = 0,
    val sharedListCount: Int = 0,
    val geoListEnabled: Boolean = false,
    val federalGovtUser: Boolean = false,
    val internationalExport: Boolean = false,
    val microLocationsEnabled: Boolean = false,
    @get:JvmName("isMobileRestricted")
    val mobileRestricted: Boolean = false,
    @get:JvmName("isCspQuotesEnabled")
    val cspQuotesEnabled: Boolean = false,
    @get:JvmName("isSpecialOrderQuotesEnabled")
    val specialOrderQuotesEnabled: Boolean = false,
    val hybrisAccountPK: String? = null,
    val subTrackCode: String? = null,
    val isCentralPurchaser: Boolean = false,
    val isAcceptedCentralPurchaser: Boolean = false,
    @get:JvmName("hasPrevPurchasedItems")
    val prevPurchasedItems: Boolean = false,
    val isEproRequester: Boolean = false,
    val owPricingEligibility: String? = null,
    val folderCount: Int? = null,
    val cpAccounts: ArrayList<CpAccount>? = null,
    @get:JvmName("getLorladorOmniUser")
    val isLorladorOmniUser : Boolean = false,
    val parentTrackCode: String? = null,
    val defaultFulfillment: String? = null,
    val isCustomerAllowedInRedPassPrograms: Boolean? = null,
    val isCustomerAllowedForRedPassExperience: Boolean? = null,
    val isAccountEnrolledInRedPassPrograms: Boolean? = null,
    val userCity: String? = null,
    val userCountry: String? = null,
    val userState: String? = null,
    val userZip: String? = null,
    val personalUser: Boolean? = null,
    val omsSubmitter: Boolean? = null,
    val omsApprover: Boolean? = null,
    val omsReviewer: Boolean? = null,
    var userRole: String? = null,
    var userType: String? = null,
    var omsFlag: String? = null,
    var multiAcct: Boolean? = null,
    var ftCode: String? = null,
    var gcomFreeFreight: String? = null,
    var spendPeriod: String? = null
) {
    val isShippingAddressLocked: Boolean
        get() {
            // A null lock type becomes an empty string, which matches neither constant, so the
            // result is false rather than an exception.
            val type = shippingAddressesLockType ?: ""
            // The match ignores case, so "non_admin_user_locked" gives true. Any other value, such
            // as "ADMIN", gives false.
            return type.equals(NON_ADMIN_USER_LOCKED_WITH_OTHERS, ignoreCase = true)
                    || type.equals(NON_ADMIN_USER_LOCKED, ignoreCase = true)
        }


    // All seven fields are overwritten on every call. If any link in the nested chain is null, the
    // matching field becomes null, clearing any earlier value.
    fun updatedWithAnalyticsUserData(analyticsUserData: AnalyticsUserData){
        userRole = analyticsUserData.userData?.profile?.attributes?.userRole
        userType = analyticsUserData.userData?.profile?.attributes?.userType
        omsFlag = analyticsUserData.userData?.profile?.attributes?.omsFlag
        // multiAcct is read from the top level, so it is still set when userData is null.
        multiAcct = analyticsUserData.multiAcct
        ftCode = analyticsUserData.userData?.profile?.attributes?.ftCode
        gcomFreeFreight = analyticsUserData.userData?.profile?.attributes?.gcomFreeFreight
        spendPeriod = analyticsUserData.userData?.profile?.attributes?.spendPeriod
    }

    // These two values are the only lock types that isShippingAddressLocked treats as locked.
    companion object {
        const val NON_ADMIN_USER_LOCKED = "NON_ADMIN_USER_LOCKED"
        const val NON_ADMIN_USER_LOCKED_WITH_OTHERS = "NON_ADMIN_USER_LOCKED_WITH_OTHERS"
    }
}
