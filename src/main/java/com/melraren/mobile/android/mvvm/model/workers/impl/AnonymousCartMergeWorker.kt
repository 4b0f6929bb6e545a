/*
 * Supplies the merge base class with the anonymous user's stored cart as sku and quantity pairs,
 * then empties and saves that cart once the merge has finished. Both hooks read the same
 * localization store, so the cart stays stored until onMergeFinished runs.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.WorkerParameters
import app.remote.ApiService
import com.melraren.mobile.android.mvvm.model.workers.CartMergeWorker
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher

/**
 * A CartMergeWorker implementation for merging the pending
 * items of the anonymous user's stored cart.
 */
class AnonymousCartMergeWorker (
    repository: ApiService,
    localizationV2Manager: LocalizationStore,
    ioDispatcher: CoroutineDispatcher,
    userSingleton: UserSession2,
    context: Context,
    workerParameters: WorkerParameters
):CartMergeWorker(
    repository,
    localizationV2Manager,
    ioDispatcher,
    userSingleton,
    context,
    workerParameters
) {

    /**
     * Kept as a property because the constructor parameter is only passed on to the base class.
     */
    private val localization = localizationV2Manager
    companion object {}

    override fun onMergeFinished() {
        // The save comes after the clear so that the emptied cart is what gets stored.
        localization.localization.anonymousUser.cart.clear()
        localization.saveLocalization()
    }

    /** Items of the anonymous user's stored cart as sku and quantity pairs **/
    override fun getPendingItems(): List<Pair<String, Int>> {
        // Builds a new list on each call, and an empty cart gives an empty list.
        return localization.localization.anonymousUser.cart.map { item ->
            Pair(
                first = item.sku,
                second = item.qty.toInt()
            )
        }.toMutableList()
    }
}
