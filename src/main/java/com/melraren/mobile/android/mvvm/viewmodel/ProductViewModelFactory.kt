/*
 * Creates a ProductViewModel for a product page from its saved-state handle. create turns the
 * navigation arguments into a PdpSavedState, which is mostly MutableStateFlows backed by the
 * handle. It derives the scan type and the product placement from boolean and placement extras. It
 * then gathers repositories, singletons, stores and a one-time snapshot of the feature flags. The
 * sign-in handler given to the factory is passed unchanged to each view model it makes.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.data.PdpFeatureFlags
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import com.melraren.mobile.android.util.permissions.LocationPermissions
import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import analytics.ScanType
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.LorlaDorGateway
import app.bulkadd.LorlaDorProgramStore
import app.bulkadd.LocationProviderImpl
import app.bulkadd.PreferencesStore
import app.bulkadd.UserPreferences
import kotlinx.coroutines.Dispatchers

class ProductViewModelFactory(
    owner: SavedStateRegistryOwner,
    defaultArgs: Bundle?,
    private val signInHandler: ((Boolean) -> Unit) -> Unit
) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // getMutableStateFlow ties each flow to its key, so values the view model writes back are
        // kept in the handle and restored with it. Every string key starts as null when absent,
        // and CROSS_REFERENCED_PRODUCT starts as false.
        val savedState = PdpSavedState(
            searchTerm = handle.getMutableStateFlow("SEARCH_TERM", null as String?),
            productCode = handle.getMutableStateFlow("PRODUCT_SKU", null as String?),
            listPk = handle.getMutableStateFlow("LIST_PK", null as String?),
            removeSku = handle.getMutableStateFlow("REMOVE_SKU", null as String?),
            replaceProductType = handle.getMutableStateFlow("REPLACE_PRODUCT_TYPE", null as String?),
            fromCatalog = handle.getMutableStateFlow("PRODUCT_CATALOG", null as String?),
            initialProductQty = handle.getMutableStateFlow("PRODUCT_QTY", null as String?),
            removeSkuQty = handle.getMutableStateFlow("REMOVE_SKU_QTY", null as String?),
            analyticsPdpAccess = when {
                // The flags are checked in order, so the first true flag wins. For example, with
                // FROM_BARCODE and FROM_SEARCH both true the type is BARCODE. Missing or false
                // flags fall through to NAVIGATION.
                handle.get<Boolean>("FROM_BARCODE") == true -> ScanType.BARCODE
                handle.get<Boolean>("FROM_ITEM_SCAN") == true -> ScanType.SCAN
                handle.get<Boolean>("FROM_SEARCH") == true -> ScanType.SEARCH
                else -> ScanType.NAVIGATION
            },
            crossReferencedProduct = handle.getMutableStateFlow("CROSS_REFERENCED_PRODUCT", false as Boolean),
            itemTrackType = resolveSearchSource(handle)
        )
        // Each create makes new repositories, a new UserPreferences, a new gateway and a new
        // location provider, while the getInstance results and the object stores are shared.
        val dispatcher = Dispatchers.IO
        val syncRepository = LorlaDorModule.createSyncRepository()
        val cartApiSource = LorlaDorModule.createCartRepository()
        val userSingleton = UserSingleton.getInstance()
        val analyticsTracker = AdobeAnalyticsTracker.getInstance()
        val resourceProvider = AndroidResourceProvider
        val userPreferences = UserPreferences()
        val preferencesStore = PreferencesStore
        val lorlaDorGateway = LorlaDorGateway()
        val lorlaDorApiSource = LorlaDorModule.createLorlaDorRepository()
        val programStore = LorlaDorProgramStore
        val locationProvider = LocationProviderImpl()
        val localizationStore = LocalizationStore.getInstance()

        // The feature flags are read once here, so a flag changed later does not reach this view
        // model. LocationPermissions::hasLocationPermission is passed as a function, so the check
        // runs whenever the view model calls it.
        return ProductViewModel(
            savedState,
            dispatcher,
            syncRepository,
            cartApiSource,
            analyticsTracker,
            userSingleton,
            resourceProvider,
            userPreferences,
            preferencesStore,
            lorlaDorGateway,
            lorlaDorApiSource,
            programStore,
            locationProvider,
            localizationStore,
            signInHandler,
            pageId = CustomizedFieldRows.getPhoneNumber(MelrarenMobileApplication.getApplicationInstance()),
            featureFlags = PdpFeatureFlags(
                emergencyMessage = FeatureFlagsManager.FeatureFlag.ADOBE_EMERGENCY_MESSAGE.isEnabled(),
                productCompare = FeatureFlagsManager.FeatureFlag.PRODUCT_COMPARE.isEnabled(),
                rollups = FeatureFlagsManager.FeatureFlag.ANDROID_PDP_ROLLUP.isEnabled(),
                relatedCategory = FeatureFlagsManager.FeatureFlag.ANDROID_RELATED_CATEGORIES.isEnabled(),
            ),
            checkHasLocationPermission = LocationPermissions::hasLocationPermission
        ) as T
    }

    // Each later source overrides the placement resolved from the earlier ones.
    private fun resolveSearchSource(handle: SavedStateHandle): ProductPlacement {
        // Unlike the scan-type check, any non-null FROM_SEARCH, even false, gives KEYWORD_SEARCH
        // as the starting placement.
        val base = when {
            handle.get<Any>("FROM_SEARCH") != null -> ProductPlacement.KEYWORD_SEARCH
            else -> ProductPlacement.NONE
        }
        // FROM_PDP_RECOMMENDATIONS, FROM_PRODUCT_COMPARE and app.product.findingMethod each carry
        // a ProductPlacement themselves, and they replace the running value only when present.
        val recs = handle.get<ProductPlacement?>("FROM_PDP_RECOMMENDATIONS") ?: base
        // Both no-results flags must be exactly true. For example, FROM_SEARCH set with
        // FROM_NO_SEARCH_RESULTS true and no later extras gives NO_SEARCH_RESULTS, but adding
        // FROM_PRODUCT_COMPARE replaces it with that extra's placement.
        val results = if (handle.get<Any>("FROM_NO_SEARCH_RESULTS") == true) {
            ProductPlacement.NO_SEARCH_RESULTS
        } else recs
        val category = if (handle.get<Any>("FROM_NO_SEARCH_RESULTS_CATEGORY") == true) {
            ProductPlacement.NO_SEARCH_RESULTS_CATEGORY
        } else results
        val compare = handle.get<ProductPlacement?>("FROM_PRODUCT_COMPARE") ?: category
        val fallback = handle.get<ProductPlacement?>("app.product.findingMethod") ?: compare
        return fallback
    }
}
