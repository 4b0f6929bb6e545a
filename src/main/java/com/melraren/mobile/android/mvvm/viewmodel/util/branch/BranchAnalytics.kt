package com.melraren.mobile.android.mvvm.viewmodel.util.branch

import analytics.AdobeAnalyticsTracker
import com.melraren.mobile.android.data.branch.BranchAnalyticsViewType
import com.melraren.mobile.android.mvvm.view.components.branches.BranchSheetState

/**
 * Tracks branch-related analytics events.
 *
 * Events are either page views or element events (clicks and impressions) sent
 * for the branches page ("melraren/content/branches") and the branch details page
 * ("melraren/content/branch details").
 */
class BranchAnalytics(
    private val analytics: AdobeAnalyticsTracker = AdobeAnalyticsTracker.getInstance()
) {

    companion object {}

    /**
     * Set on the first impression and never reset, so each instance sends at most one branch
     * impression; sending again needs a new instance.
     */
    private var impressionSent = false

    /**
     * Records the impression of a branch on the branch details page.
     *
     * Only the first call on this instance is sent.
     */
    fun trackBranchImpression(branchCode: String) {
        if (!impressionSent) {
            // Set before sending, so a later call with a different branch code is still dropped.
            impressionSent = true
            val variables = hashMapOf(
                "app.pageInfo.pageType" to "content",
                "app.pageInfo.pageUID" to "branch details",
                "app.page.element.impressionid" to "branch #$branchCode",
            )
            analytics.trackPageWithMap("melraren/content/branch details", variables)
        }
    }

    /**
     * Records a click on "search this area" on the branches page.
     */
    fun trackSearchThisArea() {
        analytics.trackPageWithMap("melraren/content/branches", hashMapOf(
            "app.pageInfo.pageType" to "content",
            "app.pageInfo.pageUID" to "branches",
            "app.page.element.clickid" to "search this area"
        ))
    }

    /**
     * Records a page view of the find a branch screen.
     */
    fun trackFindABranch() {
        // This is a plain page view rather than an element event, and it uses its own page name
        // instead of the "melraren/content" paths.
        analytics.trackPageView(
            "melraren/branches/find a branch",
            "find a branch",
            "find a branch"
        )
    }

    /**
     * Records a click to open the branch address in maps.
     */
    fun trackOpenAddressInMaps(branchCode: String) {
        val variables = hashMapOf(
            "app.pageInfo.pageType" to "content",
            "app.pageInfo.pageUID" to "branch details",
            "app.page.element.clickid" to "open address in maps - branch #$branchCode",
        )
        analytics.trackPageWithMap("melraren/content/branch details", variables)
    }

    /**
     * Records a click to call the branch.
     */
    fun trackCallBranch(branchCode: String) {
        val variables = hashMapOf(
            "app.pageInfo.pageType" to "content",
            "app.pageInfo.pageUID" to "branch details",
            "app.page.element.clickid" to "call branch #$branchCode",
        )
        analytics.trackPageWithMap("melraren/content/branch details", variables)
    }

    // ---------------------------------------------------------------------------
    //  BOTTOM SHEET
    // ---------------------------------------------------------------------------

    /**
     * Records the impression of the map view with "search this area" when [showImpression] is true.
     */
    fun trackMapViewImpression(showImpression: Boolean) {
        // When false nothing is sent, so the caller decides when this impression applies.
        if (showImpression) {
            val variables = hashMapOf(
                "app.pageInfo.pageType" to "content",
                "app.pageInfo.pageUID" to "branches",
                "app.page.element.impressionid" to BranchAnalyticsViewType.MAP_VIEW_WITH_SEARCH_THIS_AREA.value,
            )
            analytics.trackPageWithMap("melraren/content/branches", variables)
        }
    }

    /**
     * Records the map, hybrid or list view impression that matches the bottom sheet state.
     */
    fun trackBottomSheetState(
        sheetState: BranchSheetState,
        isFullyOpen: Boolean,
        isMapShown: Boolean,
    ) {
        // While the map is hidden no state yields an impression. When collapsed, a fully open
        // sheet also yields none. For example, COLLAPSED with isMapShown true and isFullyOpen
        // false gives MAP_VIEW.
        val impressionType = when (sheetState) {
            BranchSheetState.COLLAPSED -> if (isMapShown && !isFullyOpen) BranchAnalyticsViewType.MAP_VIEW else null
            BranchSheetState.PARTIALLY_EXPANDED -> if (isMapShown) BranchAnalyticsViewType.HYBRID_VIEW else null
            BranchSheetState.EXPANDED -> if (isMapShown) BranchAnalyticsViewType.LIST_VIEW else null
        }
        // A null type sends nothing.
        impressionType?.let {
            val variables = hashMapOf(
                "app.pageInfo.pageType" to "content",
                "app.pageInfo.pageUID" to "branches",
                "app.page.element.impressionid" to it.value,
            )
            analytics.trackPageWithMap("melraren/content/branches", variables)
        }
    }
}
