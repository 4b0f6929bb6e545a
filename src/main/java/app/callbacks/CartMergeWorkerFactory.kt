/*
 * Builds the two cart-merge workers for WorkManager by matching the requested worker class name.
 * Each worker gets the same injected API service, localization store, IO dispatcher and user
 * singleton, plus the context and parameters WorkManager supplies. Any other class name yields
 * null.
 */
package app.callbacks

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import app.remote.ApiService
import com.melraren.mobile.android.mvvm.model.workers.impl.AnonymousCartMergeWorker
import com.melraren.mobile.android.mvvm.model.workers.impl.OfflineCartMergeWorker
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.CoroutineDispatcher

class CartMergeWorkerFactory (
    private val repository: ApiService,
    private val localizationV2Manager: LocalizationStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val userSingleton: UserSingleton
) : WorkerFactory() {
    override fun createWorker(
        applicationContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        // Names are compared against fully qualified class names taken from the classes
        // themselves, so moving or renaming a worker class still matches. A null return lets
        // WorkManager fall back to its default reflective creation.
        return when (workerClassName) {
            AnonymousCartMergeWorker::class.java.name ->
                AnonymousCartMergeWorker(
                    repository,
                    localizationV2Manager,
                    ioDispatcher,
                    userSingleton,
                    applicationContext,
                    workerParameters
                )
            OfflineCartMergeWorker::class.java.name ->
                OfflineCartMergeWorker(
                    repository,
                    localizationV2Manager,
                    ioDispatcher,
                    userSingleton,
                    applicationContext,
                    workerParameters
                )
            else -> null
        }
    }

}
