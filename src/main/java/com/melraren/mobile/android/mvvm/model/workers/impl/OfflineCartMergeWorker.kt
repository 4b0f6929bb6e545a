/*
 * Adapts CartMergeWorker to the cart the app saved while offline, which is held on the current
 * user inside the stored localization. getPendingItems turns that cart into code-and-quantity
 * pairs, and onMergeFinished empties it and persists the localization.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import app.remote.ApiService

import android.content.Context

import androidx.work.WorkerParameters

import com.melraren.api.data.localization.User
import com.melraren.mobile.android.mvvm.model.workers.CartMergeWorker
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton

import kotlinx.coroutines.CoroutineDispatcher

class OfflineCartMergeWorker(
    repository: ApiService,
    private val localizationV2Manager: LocalizationStore,
    ioDispatcher: CoroutineDispatcher,
    private val userSingleton: UserSingleton,
    context: Context,
    workerParameters: WorkerParameters
) : CartMergeWorker(repository, localizationV2Manager, ioDispatcher, userSingleton, context, workerParameters) {
    companion object {}

    override fun onMergeFinished() {
        val localization = localizationV2Manager.localization
        // The user is matched by SAP id and account number; both are null when no user info is
        // loaded.
        val user: User? = localization.getCurrentUser(
            userSingleton.getUserInfo()?.sapId,
            userSingleton.getUserInfo()?.accountNumber
        )

        // If no user matches, nothing is cleared, but the localization is still saved below.
        user?.offlineCartItems?.clear()
        localizationV2Manager.saveLocalization()
    }

    override fun getPendingItems(): List<Pair<String, Int>> {
        val localization = localizationV2Manager.localization
        val user: User? = localization.getCurrentUser(
            userSingleton.getUserInfo()?.sapId,
            userSingleton.getUserInfo()?.accountNumber
        )
        // A missing user or a missing cart gives an empty list.
        val offlineItems = mutableListOf<Pair<String, Int>>()

        // Items without a code or a quantity are skipped
        user?.offlineCartItems?.forEach { item ->
            val code = item.code
            val quantity = item.quantity
            if (code != null && quantity != null) {
                // The quantity is narrowed with toInt before it is paired with the code.
                offlineItems.add(Pair(code, quantity.toInt()))
            }
        }

        // toList returns a separate list, so callers cannot add to the builder list.
        return offlineItems.toList()
    }
}
