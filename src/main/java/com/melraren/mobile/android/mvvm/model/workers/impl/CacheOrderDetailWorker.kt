package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cache.CacheRepository
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import app.api.ApiService

/**
 * Worker that handles caching of detailed order information
 * Retrieves the detailed status of orders and stores them in the cache
 * 
 * @param appContext Application context
 * @param params Worker parameters from WorkManager
 */
class CacheOrderDetailWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {
    private val logTag = "CacheOrderDetailWorker"

    /**
     * Created on first use inside doWork rather than when WorkManager constructs the worker.
     */
    private val orderRepository: ApiService by lazy {
        LorlaDorModule.createAuthRepository()
    }

    private val cacheRepository: CacheRepository by lazy {
        LorlaDorModule.createCacheDataSource()
    }
    private lateinit var currentAccountNumber: String

    /**
     * Main execution method for the worker
     * Retrieves detailed order status information and caches it
     * 
     * @return Result indicating success or failure of the caching operation
     */
    override suspend fun doWork(): Result {

        try {
            AppLogger2.logError(logTag, "Initializing Cache Work Manager: CacheOrderDetailWorker")
            
            // Read once per run; each cached order row is compared against this account number.
            currentAccountNumber = UserSingleton.getInstance().accountNumber
            // Nullable: a missing userInfo fails the == true check below, so only the matching
            // account's orders are processed.
            val isPersonal = UserSingleton.getInstance().userInfo?.personalUser
            val orders = cacheRepository.getOrderRows()

            orders.forEach { order ->
                // Process orders that belong to the current account or all orders for personal users
                if (order.getAccountNumber() == currentAccountNumber || isPersonal == true){
                    // Per-order guard: a failed fetch for one order is logged and skipped, and the
                    // run can still end in Result.success().
                    try {
                        // Retrieve detailed order status from API
                        val orderDetailedInfo = orderRepository.getSapOrderStatus(order.sapOrderNumber)

                        // A null response caches nothing for this order, and the old entry, if
                        // any, is left as is.
                        if (orderDetailedInfo != null){
                            // Store the detailed order information in cache
                            storeOrderDetail(orderDetailedInfo)
                        }
                    } catch (e: Exception){
                        // Log error for individual order processing but continue with other orders
                        AppLogger2.logWarning(logTag, "Error ${e.message} with cause ${e.cause}")
                    }

                }
            }

            AppLogger2.logError(logTag, "Success Initializing Cache Work Manager: CacheOrderDetailWorker")

        } catch (e: Exception) {
            // Handle overall caching failure
            AppLogger2.logWarning(logTag, "Error Initializing Cache Work Manager: CacheOrderDetailWorker ${e.message} with cause ${e.cause}")
            // Reached only by failures outside the per-order guard, such as reading the user or
            // the cached rows. The order-history scheduled flag is set to false before failure is
            // reported.
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            return Result.failure()
        }

        return Result.success()

    }

    /**
     * Stores detailed order information in the cache
     * 
     * @param detailedOrderInfo The detailed order information to cache
     */
    private suspend fun storeOrderDetail(detailedOrderInfo: DetailedOrderStatusData?) {
        // Repeats the caller's null check, so a null argument is a no-op.
        if (detailedOrderInfo != null) {
            cacheRepository.saveOrderDetail(detailedOrderInfo)
        }
    }
}
