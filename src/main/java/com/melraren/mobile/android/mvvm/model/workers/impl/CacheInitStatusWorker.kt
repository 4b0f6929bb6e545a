/*
 * Reads the cached order history rows, gathers their SAP order numbers under the current user's
 * account number, asks the API for those orders' statuses and saves the response in the cache.
 * doWork runs inside a coroutineScope and reads from the cache before it makes the network call.
 * Any exception is logged, the order-history scheduled flag is cleared, and the worker returns
 * failure.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cache.CacheRepository
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import app.api.ApiService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class CacheInitStatusWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val orderHistoryService: ApiService by lazy { LorlaDorModule.createAuthRepository() }
    private val filterOptionsService: CacheRepository by lazy { LorlaDorModule.createCacheDataSource() }

    override suspend fun doWork(): Result = coroutineScope {
        AppLogger2.logError("Cache","Initiating Cache Work Manager: CacheInitStatusWorker")
        try {
            // The cached read is awaited at once, so grouping always works on the complete list.
            val ordersHistoryDeferred = async { filterOptionsService.getCachedOrderHistory() }
            val orderHistoryRowInfo = ordersHistoryDeferred.await()
            val hmOrderMap = groupSapOrderNumbersByAccount(orderHistoryRowInfo)
            val setByIdentifiers = hmOrderMap.flatMap { (_, orders) ->
                orders.map { SetByIdentifierDO(it) }
            }
            // The request carries the whole map of account number to SAP numbers. A null body
            // leaves the cached statuses unchanged, and the worker still returns success.
            val shipmentsStatus = ApiResponse.bodyOrNull(orderHistoryService.getOrdersBySapNumbers(hmOrderMap))
            if(shipmentsStatus!=null) {
                filterOptionsService.saveOrderStatuses(shipmentsStatus)
            }
            AppLogger2.logError("Cache", "Success Initializing Cache Work Manager: CacheInitStatusWorker")
           Result.success()

        } catch (e: Exception) {
            AppLogger2.logWarning("Cache", "Error Initializing Cache Work Manager: CacheInitStatusWorker " + e.message + " with cause " + e.cause)
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            Result.failure()
        }
    }

    /**
     * Groups SAP order numbers by the user's account number.
     */
    private fun groupSapOrderNumbersByAccount(
        orderHistoryRowInfo: List<OrderHistoryRowInfo>
    ): LinkedHashMap<String, List<String>> {
        // The map holds at most one entry, keyed by the account number from UserSingleton's
        // userInfo.
        val hmOrderMap = LinkedHashMap<String, List<String>>()
        val accountNumber = UserSingleton.getInstance().userInfo?.accountNumber
        // Rows without a sapOrderNumber are dropped, so three rows with one null give a list of
        // two.
        val sapOrderNumbers = orderHistoryRowInfo.mapNotNull { it.sapOrderNumber }
        // If userInfo or its accountNumber is null, the map comes back empty and the status
        // request holds no orders.
        accountNumber?.let {
            hmOrderMap[it] = sapOrderNumbers.toMutableList()
        }
        return hmOrderMap
    }
}
