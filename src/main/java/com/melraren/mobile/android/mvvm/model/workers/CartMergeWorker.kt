/*
 * Runs a cart merge in the background. Subclasses supply pending SKU and quantity pairs, the
 * worker requests them on the IO dispatcher, and a progress collector republishes each result as
 * worker progress. onMergeFinished runs once the request flow completes, or at once when there is
 * nothing to send.
 */
package com.melraren.mobile.android.mvvm.model.workers

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.remote.ApiService
import com.melraren.api.data.common.SkuItem
import com.melraren.mobile.android.util.CustomizedFieldRows
import com.melraren.mobile.android.util.LocalizationStore
import com.melraren.mobile.android.util.UserSession2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

abstract class CartMergeWorker(
    private val repository: ApiService,
    localizationV2Manager: LocalizationStore,
    private val ioDispatcher: CoroutineDispatcher,
    private val userSingleton: UserSession2,
    private val context: Context,
    workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

    override suspend fun doWork(): Result = withContext(ioDispatcher) {
        val result = Result.success()
        // Without a first name, the worker returns success at once and skips onMergeFinished.
        if (!userSingleton.hasFirstName()) return@withContext result

        val skuList = buildSkuItems()
        if (skuList.isEmpty()) {
            onMergeFinished()
            return@withContext result
        }

        val flow = repository.getProductsBySkus(
            skuList,
            CustomizedFieldRows.fromContext(context)
        )

        // Collection suspends until the flow completes, pausing 500 ms after each state it
        // reports.
        flow.collect(CartMergeProgressCollector(this@CartMergeWorker, 500L))

        onMergeFinished()
        result
    }

    /**
     * Quantities become strings, so ("A1", 3) becomes SkuItem("A1", "3").
     */
    private fun buildSkuItems(): MutableList<SkuItem> =
        getPendingItems().map { (sku, qty) ->
            SkuItem(sku, qty.toString())
        }.toMutableList()

    abstract fun getPendingItems(): List<Pair<String, Int>>
    abstract fun onMergeFinished()

    companion object {
    }
}
