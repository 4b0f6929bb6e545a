/*
 * Builds an order history query from cached filter selections, sends it to the API and stores the
 * returned rows and date range in the cache. doWork starts from fixed defaults, then lays the
 * cached account option, ownership option and sort option over them in that order, each step
 * producing a copy of the query data. Both services are lazy, so they are first created inside the
 * try block. Any exception is logged, the order-history scheduled flag in CacheWorkScheduler is
 * cleared, and the worker returns failure.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cache.CacheRepository
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import app.api.ApiService

class CacheInitOrderHistoryWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {
    companion object {}

    private val orderHistoryService: ApiService by lazy { LorlaDorModule.createAuthRepository( ) }
    private val filterOptionsService: CacheRepository by lazy { LorlaDorModule.createCacheDataSource( ) }

    override suspend fun doWork(): Result {
        return try {
            AppLogger2.logError("CacheInitOrderHistoryWorker",  "Initializing Cache Work Manager: CacheInitOrderHistoryWorker")
            // The defaults ask for the user's own orders of every status from the past 36 months,
            // page 1 of 50 rows, newest order date first. The variable is a var because each
            // cached option replaces it with a copy.
            var historyQueryData = HistoryQueryData(
                accountNumber = null,
                isAllAccounts = false,
                orderStatus =  "ALL",
                timeRange  =  "PAST_36_MO",
                ownershipField = "MY_ORDERS",
                page = 1,
                rowsPerPage = 50,
                orderByField = "DATE_ORDERED",
                orderDirection = "DESCENDING",
                ownershipValue = null
            )
            val cpAccountFilterOptions = filterOptionsService.getFilterOption(
                "cpAccountFilterOptions",
                0
            )
            // With no cached account option, accountNumber stays null and isAllAccounts stays
            // false.
            if (cpAccountFilterOptions != null) {
                // The value "ALL_ACCOUNTS" turns on isAllAccounts, and any other value is sent as
                // accountNumber.
                historyQueryData =
                    if ("ALL_ACCOUNTS" == cpAccountFilterOptions.value) {
                        historyQueryData.copy(isAllAccounts = true)
                    } else {
                        historyQueryData.copy(accountNumber = cpAccountFilterOptions.value)
                    }
            }
            val orderByOption = filterOptionsService.getFilterOption(
                "orderHistoryOrderByFilterOptions.orderByList",
                0
            )
            if (orderByOption != null) {
                historyQueryData = historyQueryData.copy(ownershipField = orderByOption.value)
                // A numeric value such as "12345" is taken as a user id, so ownershipField becomes
                // SPECIFIC_USER with the id in ownershipValue. A non-numeric value such as
                // "MY_ORDERS" becomes the ownership field itself, and the cache records that an
                // order-by filter is selected.
                if (orderByOption.value?.toIntOrNull() != null) {
                    historyQueryData =
                        historyQueryData.copy(ownershipField = "SPECIFIC_USER", ownershipValue = orderByOption.value)
                } else {
                    historyQueryData = historyQueryData.copy(ownershipField = orderByOption.value)
                    filterOptionsService.setOrderByFilterSelected(true)
                }
            }
            val sortOption =
                filterOptionsService.getSortOption("ohOrderSortFilterOptions", 0)
            // The cached sort option sets the sort field and the direction together, replacing the
            // date-descending default.
            if (sortOption != null) {
                historyQueryData = historyQueryData.copy(
                    orderByField = sortOption.sortBy,
                    orderDirection = sortOption.sortDirection
                )
            }
            val orderHistory=ApiResponse.bodyOrNull(orderHistoryService.queryReturns(historyQueryData))
            // A null body or a null payload skips saving, but the worker still reports success.
            if (orderHistory!=null){
                    orderHistory.payload?.let {
                        filterOptionsService.saveOrderHistory(
                            it.orderHistoryRowInfo,
                            it.dateRangeInMonth
                        )
                    }
            }
            AppLogger2.logError("CacheInitOrderHistoryWorker",  "Success Initializing Cache Work Manager: CacheInitOrderHistoryWorker")
            Result.success()
        } catch (ex: Exception) {
            AppLogger2.logWarning("CacheInitOrderHistoryWorker","Error Initializing Cache Work Manager: CacheInitOrderHistoryWorker " + ex.message + " with cause " + ex.cause)
            // Result.failure() is not retried by WorkManager, so the scheduled flag is cleared
            // before returning it.
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            Result.failure()
        }
    }
}
