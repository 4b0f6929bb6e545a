/*
 * Builds a RecentlyViewedViewModel and gives it two function objects backed by the shared
 * localization settings. One reads the stored recently viewed item list and the other replaces it.
 * The view model reads and writes the list through LocalizationStore on each call instead of
 * receiving the items as a value.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import analytics.AdobeAnalyticsTracker
import app.bulkadd.AndroidResourceProvider
import app.bulkadd.PreferencesStore
import app.bulkadd.UserPreferences
import com.melraren.api.data.localization.Localization
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton

class RecentlyViewedViewModelFactory : ViewModelProvider.Factory {
    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val orderTransferApi = LorlaDorModule.createSyncRepository()
        val resourceProvider = AndroidResourceProvider
        val analytics = AdobeAnalyticsTracker.getInstance()
        val user = UserSingleton.getInstance()
        val preferences = UserPreferences(PreferencesStore)

        return RecentlyViewedViewModel(
            orderTransferApi,
            resourceProvider,
            analytics,
            user,
            preferences,
            RecentlyViewedItemsSupplier,
            RecentlyViewedItemsSaver
        ) as T
    }

    /**
     * This reads from LocalizationStore on every call, so it returns the items as currently stored
     * rather than a snapshot taken at creation.
     */
    private object RecentlyViewedItemsSupplier : Function0<List<String>> {
        override fun invoke(): List<String> =
            LocalizationStore.getLocalization().sharedSettings.recentlyViewed.items

    }

    private object RecentlyViewedItemsSaver : Function1<List<String>, Unit> {
        override fun invoke(items: List<String>) {
            val recentlyViewed = LocalizationStore.getLocalization().sharedSettings.recentlyViewed
            // Clearing before adding makes this a full replacement, so an empty input leaves no
            // items.
            recentlyViewed.items.clear()
            recentlyViewed.items.addAll(items)
            // The timestamp is set before saving, so the persisted settings record when the list
            // last changed.
            recentlyViewed.dateModified = Localization.getCurrentTimeStamp()
            // Persists the whole localization object, not just the recently viewed section.
            LocalizationStore.saveLocalization()
        }
    }
}
