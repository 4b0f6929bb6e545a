package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cache.CacheRepository
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import app.api.ApiService

/**
 * Worker responsible for caching order history filter options
 * 
 * This worker retrieves available filter options for order history from the API
 * and stores them in the local cache.
 * It runs as a background task managed by WorkManager.
 */
class CacheOrderHistoryFilterOptionsWorker (private val appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    private val logTag = "CacheOrderHistoryFilterOptionsWorker"

    private val orderRepository: ApiService by lazy {
        LorlaDorModule.createAuthRepository()
    }

    private val cacheRepository: CacheRepository by lazy {
        LorlaDorModule.createCacheDataSource()
    }

    /**
     * Executes the caching operation in a background thread
     * 
     * @return Result.success() if caching was successful, Result.failure() otherwise
     */
    override suspend fun doWork(): Result {

        // Any exception from the fetch or the save ends in Result.failure(), which WorkManager
        // does not retry.
        try {
            AppLogger2.logError(logTag, "Initializing Cache Work Manager: CacheOrderHistoryFilterOptionsWorker")

            // Fetch filter options from the API
            val orderHistoryResponse: OrderHistoryFilterOptions? = orderRepository.getOrderHistory(
                "history")

            // Cache the retrieved filter options
            orderHistoryResponse?.let {
                // A null response leaves the previously cached filter options in place, and the
                // run still reports success.
                cacheRepository.saveFilterOptions(it)
            }

            AppLogger2.logError(logTag, "Success Initializing Cache Work Manager: CacheOrderHistoryFilterOptionsWorker")

            if (MelrarenMobileApplication.inMaintenance){

            }

        } catch (e: Exception) {
            // Log error and mark scheduling as failed
            AppLogger2.logWarning(logTag, "Error Initializing Cache Work Manager: CacheOrderHistoryFilterOptionsWorker ${e.message} with cause ${e.cause}")
            // This is the same flag the order detail worker resets, so a failure in either worker
            // sets it to false.
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            return Result.failure()
        }

        return Result.success()

    }

    companion object {
        const val LIMIT = 8
    }
}
