/*
 * Refreshes prices for the products already held in the local cache. It collects their codes,
 * sends them in one bulk request together with the user's branch code, and maps each returned
 * entry to a price view that it saves. It then sets the personal-user flag on UserSingleton from
 * whether the cache holds at least one product. Everything runs inside a single try block: any
 * exception is logged as a warning and returns failure. Both the success and failure paths call
 * setOrderHistoryScheduled(false).
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.ApiService
import cache.CacheRepository
import mapping.toPriceViewEntity
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class CacheProductPriceWorker(private val context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    companion object {
        const val BATCH_SIZE = 8
    }

    /**
     * Lazy, so each repository is created on first use inside doWork rather than when the worker
     * is constructed.
     */
    private val priceApi: ApiService by lazy{LorlaDorModule.createAuthRepository()}
    private val cacheRepository: CacheRepository by lazy{ LorlaDorModule.createCacheDataSource()}
    private val exceptionHandler: CoroutineExceptionHandler = PriceLoggingExceptionHandler(CoroutineExceptionHandler)

    class PriceLoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            AppLogger2.logError("CacheProductPriceWorker", "ERROR: $exception")
            exception.printStackTrace()
        }
    }



    override suspend fun doWork(): Result {
        try {
            AppLogger2.logError("CacheProductPriceWorker", "Initializing Cache Work Manager: CacheProductPriceWorker")

                var cacheProducts = cacheRepository.getCachedProducts()
                // A set, so each code is requested once; for cached products [A, null, A, B], the
                // request carries [A, B].
                val skus = mutableSetOf<String>()
                for(it in cacheProducts){
                    it?.let{skus.add(it.code)}
                }
                val branchCode = CustomizedFieldRows.getBranchCode(context)

                val response = priceApi.getProductsBulk(skus.toList(), branchCode)
                val originalMap = response.body()
                // If the body is null, nothing is saved and success is still returned; map entries
                // with a null key or a null value are skipped individually.
                originalMap?.forEach { (bulkKey, bulkPriceResponseValue) ->
                    if(bulkKey != null && bulkPriceResponseValue != null){
                        val priceView = toPriceViewEntity(bulkPriceResponseValue, bulkKey)
                        cacheRepository.savePriceView(priceView)
                    }
                }
            AppLogger2.logError("CacheProductPriceWorker", "Success Initializing Cache Work Manager: CacheProductPriceWorker")
            CacheWorkScheduler.setOrderHistoryScheduled(false)

            // The flag is true only when the cache holds at least one product, so a count of 0
            // sets it to false.
            UserSingleton.getInstance().setPersonalUser(cacheRepository.getCachedProductCount() >= 1)
            MelrarenMobileApplication.inMaintenance
            return Result.success()
        }
        catch (ex: Exception){
            AppLogger2.logWarning("CacheProductPriceWorker", "Error Initializing Cache Work Manager: CacheProductPriceWorker ${ex.message} with cause ${ex.cause}")
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            return Result.failure()
        }
    }
}
