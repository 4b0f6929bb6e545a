package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import cache.CacheRepository
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Clears the cached tables named by the input data and resets the
 * stored session flags of the user.
 */
class CacheClearWorker(
    private val appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(
    appContext,
    workerParams
) {
    private val TAG:String  = "CacheClearWorker"
    private val imageDatabase:CacheRepository by lazy {
        LorlaDorModule.createCacheDataSource()
    }
    /** Table group to clear, all tables when none is given **/
    val cacheKey = inputData.getString(CacheTableGroup.KEY.tableName) ?: CacheTableGroup.ALL_TABLES.tableName

    /**
     * The scope is created on first use inside doWork, not when the worker is built.
     */
    private val ioScope:CoroutineScope by lazy {
        LorlaDorModule.createCoroutineScope()
    }

    override suspend fun doWork(): Result {
        return try {
            AppLogger2.logError(TAG,"Initializing Cache Work Manager: $TAG")
            // Awaiting makes doWork wait until the clear has finished, so the flags below are reset
            // only after it.
            ioScope.async {
                imageDatabase.clearCache(cacheKey)
            }.await()
            // If an exception is caught before this point, both session flags keep their previous
            // values.
            UserSession2.instance.setAuthenticated(false)
            UserSession2.instance.setPersonalUser(false)
            AppLogger2.logError(TAG,"Success Clearing Data Cache Work Manager: $TAG")
            Result.success()
        }catch (e:Exception){
            AppLogger2.logWarning(TAG,"Error Clearing Data Work Manager: $TAG ${e.message} with cause ${e.cause}")
            // Returning failure rather than retry means WorkManager does not run this request
            // again.
            Result.failure()
        }
    }

}
