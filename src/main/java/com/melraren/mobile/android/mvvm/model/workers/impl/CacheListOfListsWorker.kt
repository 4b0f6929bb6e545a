/*
 * Fetches the first page of the user's lists from the lists API and stores it in the offline
 * database, replacing every cached list page and list row. doWork drives the fetch and turns any
 * exception into a failed result. saveLists clears both tables, inserts the page, reads back its
 * generated key and links each list row to it before marking the lists as cached.
 */
package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.api.ApiService
import app.productlists.entities.ListsPageEntity
import app.productlists.entities.ProductsListEntity
import com.melraren.api.data.lists.ListsPage
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton

/**
 * Caches the user's lists (the first page of the list of lists) for offline use, replacing what
 * was cached before.
 */
class CacheListOfListsWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {

    private val TAG = "CacheListOfListsWorker"

    /**
     * Built on first use in doWork, so the repository is only created when the worker actually
     * runs.
     */
    private val listsApi: ApiService by lazy { LorlaDorModule.createAuthRepository() }

    override suspend fun doWork(): Result {
        return try {
            AppLogger2.logError(TAG, "Initializing Cache Work Manager: $TAG")
            // Only page 0 is requested, so at most PAGE_SIZE (50) lists are cached; a user with
            // 120 lists keeps the first 50. A null body saves nothing and still ends in success,
            // leaving the cached flag as it was. A body that is not a ListsPage fails the cast and
            // ends in failure.
            val page = ApiResponse.bodyOrNull(listsApi.getLists(pageNumber = 0, perPage = PAGE_SIZE)) as ListsPage?
            page?.let { saveLists(it) }
            AppLogger2.logError(TAG, "Success Initializing Cache Work Manager: $TAG")
            Result.success()
        } catch (e: Exception) {
            AppLogger2.logWarning(TAG, "Error Initializing Cache Work Manager: $TAG ${e.message} with cause ${e.cause}")
            // Failure rather than retry, so WorkManager does not rerun this request on its own
            // after an error.
            Result.failure()
        }
    }

    private suspend fun saveLists(page: ListsPage) {
        val listsDao = MelrarenMobileApplication.getInstance().melrarenOfflineDatabase.orderStatusDao()
        listsDao.clearProductsLists()
        listsDao.clearListsPages()
        listsDao.insertListsPage(ListsPageEntity(currentPage = page.currentPage, totalCount = page.totalCount, totalPages = page.totalPages))
        // After the clears, the latest page is the one just inserted, so its key links the list
        // rows; if it comes back null, the rows carry a null page key.
        val pagePk = listsDao.getLatestListsPage()?.autoGenPK
        page.lists.orEmpty().forEach { list ->
            listsDao.insertProductsList(
                ProductsListEntity(
                    listsPageEntityAutoGenPk = pagePk,
                    createdBy = list.createdBy,
                    description = list.description,
                    editableByOther = list.editableByOther,
                    firstName = list.firstName,
                    lastName = list.lastName,
                    folderName = list.folderName,
                    folderPk = list.folderPk,
                    modifiedtime = list.modifiedtime,
                    name = list.name,
                    pk = list.pk,
                    skuCount = list.skuCount,
                    type = list.type,
                    uid = list.uid,
                    shared = list.shared,
                    useincheckout = list.useincheckout,
                    barcodeCount = list.barcodeCount,
                    beaconCount = list.beaconCount
                )
            )
        }
        // FeatureFlagsManager schedules this work only while the lists are not cached yet.
        UserSingleton.getInstance().setListsCached(true)
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
