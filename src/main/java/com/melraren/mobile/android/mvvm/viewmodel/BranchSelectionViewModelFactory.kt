/*
 * Builds BranchSelectionViewModel from the saved-state handle of the screen that owns it.
 * populateBranchState reads launch keys (CART_TYPE, IS_OMS_FLOW, several branch-code keys) and
 * writes derived entries back into the same handle. create then reads those derived entries to set
 * up both the view model and its BranchLocationLoader, so the derived keys act as the shared state
 * between the two methods.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LocationProviderImpl
import app.bulkadd.UserPreferences
import analytics.AdobeAnalyticsTracker
import com.melraren.api.data.search.Category
import com.melraren.mobile.android.data.branch.BranchAccessType
import com.melraren.mobile.android.data.branch.BranchOriginatedView
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchLocationLoader
import com.melraren.mobile.android.mvvm.viewmodel.util.branch.BranchSearchRepository
import com.melraren.mobile.android.ui.activities.CartActivity
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.permissions.LocationPermissions
import kotlinx.coroutines.Dispatchers

/**
 * The bundle becomes the default arguments that seed the SavedStateHandle passed to create.
 */
class BranchSelectionViewModelFactory(
    private val owner: SavedStateRegistryOwner,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    // Derives the access type, originating view, order code and branch code from the launch arguments.
    private fun populateBranchState(handle: SavedStateHandle) {
        // Cases are checked in order, so a cart launch wins over the OMS flag: CART_TYPE = CART
        // with IS_OMS_FLOW = true yields CART. Each case writes BRANCH_ORIGINATED_VIEW as a side
        // effect before it yields the access type.
        handle["BRANCH_ACCESS_TYPE"] = when {
            // A missing CART_TYPE reads as null, which is not equal to CART, so control falls
            // through.
            handle["CART_TYPE"] as CartActivity.CartType? == CartActivity.CartType.CART -> {
                handle["BRANCH_ORIGINATED_VIEW"] = BranchOriginatedView.CART
                BranchAccessType.CART
            }
            // Comparing to true makes a missing or false flag fall through to the else case.
            handle["IS_OMS_FLOW"] as Boolean? == true -> {
                handle["BRANCH_ORIGINATED_VIEW"] = BranchOriginatedView.OMS
                BranchAccessType.OMS
            }
            else -> {
                // Only whether a key is present is tested, not its value. When several are present
                // the first listed wins, e.g. search-results plus curbside gives AVAILABILITY.
                handle["BRANCH_ORIGINATED_VIEW"] = when {
                    handle.contains("BRANCH_SELECTION_FOR_SEARCH_RESULTS") -> BranchOriginatedView.AVAILABILITY
                    handle.contains("BRANCH_SELECTION_FOR_CURBSIDE") -> BranchOriginatedView.CURBSIDE
                    handle.contains("DEFAULT_BRANCH_SELECTION_FOR_CHECKOUT_SETTING") -> BranchOriginatedView.CHECKOUT_SETTING
                    else -> BranchOriginatedView.UNKNOWN
                }
                BranchAccessType.FIND_A_BRANCH
            }
        }
        // A missing order code becomes the empty string, so later reads of OMS_ORDER_CODE find a
        // value.
        handle["OMS_ORDER_CODE"] = handle["ORDER_CODE"] as String? ?: ""
        // Takes the first non-null of three branch-code keys in this priority order, or an empty
        // string when none is set.
        handle["BRANCH_CODE"] = handle["CART_PICKUP_BRANCH_CODE"] as String?
            ?: handle["RTA_CHANGE_BRANCH_CODE"] as String?
            ?: handle["CART_PICKUP_BRANCH_DETAILS_BRANCH_CODE"] as String?
            ?: ""
    }

    /**
     * Two separate LocationProviderImpl objects are created, one for the view model and one inside
     * BranchSearchRepository.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // This one instance is passed both as the view model's repository and as the loader's
        // lorlaDorApi.
        val repository = LorlaDorModule.createSyncRepository()
        val cartRepository = LorlaDorModule.createCartRepository()
        // Must run before the handle reads below; without it they would find no derived keys and
        // fall back to FIND_A_BRANCH, UNKNOWN and empty codes.
        populateBranchState(handle)
        @Suppress("UNCHECKED_CAST")
        return BranchSelectionViewModel(
            ioDispatcher = Dispatchers.Main,
            repository = repository,
            bffRepository = cartRepository,
            analytics = AdobeAnalyticsTracker.getInstance(),
            userSingleton = UserSingleton.getInstance(),
            resourceProvider = AndroidResourceProvider,
            userPreferencesProvider = UserPreferences(),
            locationProvider = LocationProviderImpl(),
            branchSearchProvider = BranchSearchRepository(
                LocationProviderImpl(),
                BranchLocationLoader(
                    repository = repository,
                    (handle["BRANCH_ACCESS_TYPE"] as BranchAccessType?) ?: BranchAccessType.FIND_A_BRANCH,
                    (handle["OMS_ORDER_CODE"] as String?) ?: "",
                ),
            ),
            branchOriginatedView = (handle["BRANCH_ORIGINATED_VIEW"] as BranchOriginatedView?) ?: BranchOriginatedView.UNKNOWN,
            selectedBranchCode = (handle["BRANCH_CODE"] as String?) ?: "",
            category = handle["SEARCH_BY_AVAILABILITY_BRANCHES"] as Category?,
            omsOrderCode = (handle["OMS_ORDER_CODE"] as String?) ?: "",
            checkHasLocationPermission = LocationPermissions::hasLocationPermission,
        ) as T
    }
}
