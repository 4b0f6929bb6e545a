/*
 * Fetches an authorization token, then the first page of date-ordered order history, and saves any
 * returned orders into the local cache as a background job. The token call must finish first
 * because the history request reads its token from the field it sets. Both calls run on
 * Dispatchers.IO with the logging handler in the context. Any non-cancellation exception, or a
 * null response body, yields Result.failure and resets the scheduler's order-history flag;
 * otherwise the orders are saved and success is returned.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import cache.CacheRepository
import app.remote.LorlaDorApi as CartApi
import com.melraren.api.data.modernization.CoreAuthzToken
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

class CacheOrderHistoryFromBFFWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val BATCH_SIZE = 8
    }

    /**
     * Assigned inside doWork before the history call reads it; reading it earlier would throw
     * because it is lateinit.
     */
    private lateinit var getAuthzTokenResponse: CoreAuthzToken
    private val exceptionHandler: CoroutineExceptionHandler = OrderHistoryLoggingExceptionHandler(CoroutineExceptionHandler)

    /**
     * withContext rethrows failures to its caller instead of passing them to this handler, so the
     * catch block below calls handleException directly to get the same logging.
     */
    class OrderHistoryLoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("CacheOrderHistoryFromBFFWorker", "ERROR: $exception")
            exception.printStackTrace()
        }
    }

    override suspend fun doWork(): Result {
        AppLogger2.logError("CacheOrderHistoryFromBFFWorker", "Initializing Cache Work Manager: CacheOrderHistoryFromBFFWorker")

        val cartApi: CartApi = LorlaDorModule.createCartRepository()
        val cacheDataSource: CacheRepository = LorlaDorModule.createCacheDataSource()

        val orderHistoryPayload = try {
        getAuthzTokenResponse = withContext(Dispatchers.IO + exceptionHandler) {
            cartApi.getAuthzToken()
        }

        withContext(Dispatchers.IO + exceptionHandler) {
            // Page 1, page size 50, filtered by reference codes
            val orderHistoryResponse = cartApi.getOrderedByDate(getAuthzTokenResponse.token ?: "", null, 1, 50, "26,30,32,35,36,37", null, null, null, null, null, null, null)
            // A null body here becomes a null payload, which the check below treats as failure.
            orderHistoryResponse.body()
        }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            exceptionHandler.handleException(currentCoroutineContext(), e)
            null
        }

        // Only this failure path calls setOrderHistoryScheduled(false); the success path leaves
        // the flag as it is.
        if(orderHistoryPayload == null){
            AppLogger2.logWarning("Cache", "Error Initializing Cache Work Manager: CacheOrderHistoryFromBFFWorker")
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            return Result.failure()
        }

         // A null orders list skips saving but the worker still reports success.
         orderHistoryPayload.orders?.let{orders ->
            cacheDataSource.saveOrders(orders)
        }

        AppLogger2.logError("CacheOrderHistoryFromBFFWorker", "Success Initializing Cache Work Manager: CacheOrderHistoryFromBFFWorker")
        return Result.success()
    }
}
