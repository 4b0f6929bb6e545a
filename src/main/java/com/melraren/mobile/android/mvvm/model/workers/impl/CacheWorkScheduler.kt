/*
 * Queues background cache jobs through WorkManager from one process-wide object. onModelLoaded
 * enqueues a unique clear job for a table group and then resets both scheduled flags, so the
 * list-of-lists and order-history jobs can be queued again. Each of those two schedule methods
 * returns early while its flag is set, so repeated calls queue at most one job until a reset.
 * Order history runs as a six-step chain in which each step starts only after the one before it
 * succeeds.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager

import app.callbacks.ModelCallback

import com.melraren.mobile.android.FeatureFlagsManager
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.util.UserSingleton

object CacheWorkScheduler : ModelCallback {

    /**
     * Set when the order-history chain is queued; cleared by onModelLoaded or
     * setOrderHistoryScheduled.
     */
    private var orderHistoryScheduled = false
    private var listOfListsScheduled = false

    override fun onModelLoaded(type: CacheTableGroup) {
        // Passes the group's table name as input data, stored under the key
        // CacheTableGroup.KEY.tableName.
        val request = OneTimeWorkRequestBuilder<CacheClearWorker>().setInputData(
            Data.Builder().putString(
                CacheTableGroup.KEY.tableName,
                type.tableName
            ).build()
        ).build()

        // A clear that is already queued is kept rather than replaced
        WorkManager.getInstance(MelrarenMobileApplication.instance.applicationContext)
            .beginUniqueWork(
                "CachingOfflineDatabase",
                ExistingWorkPolicy.KEEP,
                request
            )
            .enqueue()
        // Resetting after the clear is queued lets the next schedule calls enqueue fresh jobs.
        orderHistoryScheduled = false
        listOfListsScheduled = false
    }

    fun scheduleCacheListOfLists() {
        if (listOfListsScheduled) return

        listOfListsScheduled = true

        val workReq = OneTimeWorkRequestBuilder<CacheListOfListsWorker>().build()
        WorkManager.getInstance(MelrarenMobileApplication.instance.applicationContext).beginWith(
            workReq
        ).enqueue()
    }


    fun scheduleOrderHistory(isCacheAll: Boolean) {
        val userSingleton = UserSingleton.getInstance()
        // The user is looked up before the guard, but it is only used when the guard passes.
        if (orderHistoryScheduled) return

        orderHistoryScheduled = true

        // The local init worker is chosen only when not caching everything and at least one of
        // these holds: the user is an employee, there is no user info (null counts as true), or
        // the business order-history flag is off. For example, isCacheAll false with no user info
        // gives the init worker, and isCacheAll true always gives the BFF worker.
        val orderHistoryRequest = if (!isCacheAll && ((userSingleton.getUserInfo()?.employee ?: true) || !FeatureFlagsManager.FeatureFlag.ANDROID_BUSINESS_ACCOUNT_ORDER_HISTORY.isEnabled())) {
            OneTimeWorkRequestBuilder<CacheInitOrderHistoryWorker>().build()
        } else {
            OneTimeWorkRequestBuilder<CacheOrderHistoryFromBFFWorker>().build()
        }
        val filterOptionsRequest =
            OneTimeWorkRequestBuilder<CacheOrderHistoryFilterOptionsWorker>().build()
        val cacheStatusRequest = OneTimeWorkRequestBuilder<CacheInitStatusWorker>().build()
        val cacheImagesRequest = OneTimeWorkRequestBuilder<CacheInitImagesWorker>().build()
        val orderDetailRequest = OneTimeWorkRequestBuilder<CacheOrderDetailWorker>().build()
        val priceRequest = OneTimeWorkRequestBuilder<CacheProductPriceWorker>().build()
        // Filter options run first; if any step fails, WorkManager marks every later step in the
        // chain as failed.
        WorkManager.getInstance(MelrarenMobileApplication.instance.applicationContext)
            .beginWith(filterOptionsRequest)

            .then(orderHistoryRequest)

            .then(cacheStatusRequest)
            .then(cacheImagesRequest)
            .then(orderDetailRequest)
            .then(priceRequest)
            .enqueue()
    }

    /**
     * Lets callers outside this object clear or set the order-history guard directly.
     */
    fun setOrderHistoryScheduled(scheduled: Boolean) {
        orderHistoryScheduled = scheduled
    }
}
