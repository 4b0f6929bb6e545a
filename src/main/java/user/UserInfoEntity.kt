/*
 * Holds one user's profile and account settings as a plain value: identity strings, account
 * details, feature flags and list counts, with no behaviour of its own.
 */
package user

/**
 * Being a data class, equals, hashCode, toString and copy cover every constructor property, so
 * changing allListCount, the only var, changes equality too. username is the only non-null String.
 * The Boolean? flags can be true, false or null, so callers must treat null as its own case.
 * hasViewAllAccountsPrivilege is false when the caller leaves it out.
 */
data class UserInfoEntity(
        val sapId: String?,
        val segment: String?,
        val customerSegment: String?,
        val hybrisPkId: String?,
        val username: String,
        val firstName: String?,
        val lastName: String?,
        val email: String?,
        val accountNumber: String?,
        val accountName: String?,
        val employee: Boolean,
        val omsAccount: Boolean,
        val role: String?,
        val sharedPersonalListEnabled: Boolean,
        val shippingAddressesLockType: String?,
        val customCatalogUser: Boolean,
        var allListCount: Int,
        val privateListCount: Int,
        val sharedListCount: Int,
        val geoListEnabled: Boolean,
        val federalGovtUser: Boolean,
        val internationalExport: Boolean,
        val microLocationsEnabled: Boolean,
        val mobileRestricted: Boolean,
        val cspQuotesEnabled: Boolean,
        val specialOrderQuotesEnabled: Boolean,
        val hybrisAccountPK: String?,
        val subTrackCode: String?,
        val isCentralPurchaser: Boolean,
        val isAcceptedCentralPurchaser: Boolean,
        val prevPurchasedItems: Boolean,
        val isEproRequester: Boolean,
        val owPricingEligibility: String?,
        val folderCount: Int?,
        val isLorladorOmniUser: Boolean,
        val parentTrackCode: String?,
        val isCustomerAllowedInRedPassPrograms: Boolean?,
        val isCustomerAllowedForRedPassExperience: Boolean?,
        val isAccountEnrolledInRedPassPrograms: Boolean?,
        val userCity: String?,
        val userCountry: String?,
        val userState: String?,
        val userZip: String?,
        val personalUser: Boolean?,
        val hasViewAllAccountsPrivilege: Boolean = false
)
