/*
 * Describes one product icon by code, texts, link and optional drawable, derives whether it is
 * clickable, and keeps string constants for icon codes, display titles and group keys.
 */
package com.melraren.mobile.android.data.composable.pdp

data class ProductIconData(
    val altText: String = "",
    val code: String = "",
    val detailMessage: String = "",
    val url: String = "",
    val iconDrawableResource: Int? = null
) {
    /**
     * True when the detail message or the URL is non-empty; with both at their empty defaults the
     * icon is not clickable, whatever iconDrawableResource holds.
     */
    val clickable: Boolean
        get() = detailMessage.isNotEmpty() || url.isNotEmpty()

    companion object {
        const val ICON_SUSTAINABILITY = "icon_green"
        const val ICON_HAZMAT = "icon_hazmat"
        const val ICON_NON_GSA = "icon_non_gsa"
        const val ICON_NON_TAA = "icon_non_taa"
        const val ICON_JWOD = "icon_jwod"
        const val ICON_CIRCLE_E = "icon_circlee"
        const val ICON_ENERGY_GUIDE = "icon_energyguide"
        const val ICON_DIVERSITY = "icon_diversity"
        const val ICON_PROP65 = "icon_prop65"
        const val ICON_PROP65_WARNING = "icon_prop65_warn"
        const val ICON_MSDS = "icon_msds"
        const val ICON_LIGHTNING_FACTS = "icon_lightingfacts"
        const val ICON_RESTRICTED = "icon_restricted"
        // Unlike the lowercase icon codes around it, this and ICON_RESTRICTED_STATES_TITLE hold
        // readable titles.
        const val ICON_RESTRICTED_TITLE = "Restricted Sale Countries"
        const val ICON_RESTRICTED_COUNTRIES = "icon_restricted_countries"
        const val ICON_RESTRICTED_STATES_TITLE = "Restricted Sale States"
        const val ICON_RESTRICTED_STATES = "icon_restricted_states"
        const val ICON_LICENSE_REQUIRED = "icon_licenserequired"
        const val ICON_LICENSEREQUIRED = "icon_licenserequired"

        const val KEY_GOVERNMENT = "GOVERNMENT"
        const val KEY_COMPLIANCE = "COMPLIANCE"
        const val KEY_SUSTAINABILITY = "SUSTAINABILITY"
    }
}
