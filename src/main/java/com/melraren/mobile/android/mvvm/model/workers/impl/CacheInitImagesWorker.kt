package com.melraren.mobile.android.mvvm.model.workers.impl

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.api.ApiService
import cache.CacheRepository
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.orderHistory.OrderHistoryProductImage
import com.melraren.mobile.android.main.MelrarenMobileApplication
import com.melraren.mobile.android.mvvm.model.cache.impl.Converters
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.LorlaDorModule
import com.melraren.mobile.android.util.ImageLoader
import com.melraren.mobile.android.util.AppLogger2
import kotlinx.coroutines.coroutineScope
import entity.ImageEntity

/**
 * A worker that fetches the product images of the locally stored order rows
 * from the API and saves them to the local cache, keyed by order number.
 * @param appContext Context
 * @param workerParameters WorkerParameters
 */
class CacheInitImagesWorker (
    appContext: Context,
    workerParameters: WorkerParameters
): CoroutineWorker(
    appContext,
    workerParameters
) {
    private val TAG = "CacheInitImagesWorker"

    private val orderHistoryApi: ApiService by lazy {
        LorlaDorModule.createAuthRepository()
    }

    private val imageDatabase:CacheRepository by lazy {
        LorlaDorModule.createCacheDataSource()
    }

    /** Instance of repository for converting the images to byte arrays **/
    private val imageCache: Converters by lazy {
        LorlaDorModule.createCacheRepository()
    }

    /**
     * Reads the stored order rows, requests the product images of their
     * orders and saves them to the local cache
     * @return Result
     */
    override suspend fun doWork(): Result {
        return try {
            AppLogger2.logError(TAG,"Initializing Cache Work Manager: $TAG")
            // One identifier per stored order row, in row order. A repeated order number is sent
            // twice, and an empty table still sends an empty request.
            val organizedCitations:MutableList<SetByIdentifierDO> =
                mutableListOf()
            val localOrderRows = imageDatabase.getOrderRows()
            for (row in localOrderRows){
                organizedCitations.add(
                    SetByIdentifierDO(
                        identifier = row.sapOrderNumber
                    )
                )
            }
            // A null body skips saving but still reports success.
            val productImageList = ApiResponse.bodyOrNull(orderHistoryApi.getProductImages(organizedCitations))
            /** Save the order row images to the local cache **/
            productImageList?.let {
                saveImages(it)
            }
            AppLogger2.logError(TAG,"Success Initializing Cache Work Manager: $TAG")
            Result.success()
        }catch (e:Exception){
            AppLogger2.logWarning(TAG,"Error Initializing Cache Work Manager: $TAG ${e.message} with cause ${e.cause}")
            // Only the failure path resets the scheduled flag. Success leaves it unchanged.
            CacheWorkScheduler.setOrderHistoryScheduled(false)
            Result.failure()
        }
    }

    /**
     * Downloads every image of the given products and saves it together with
     * its order number and item code.
     * @param imageList MutableList<OrderHistoryProductImage>?
     */
    suspend fun saveImages(imageList:List<OrderHistoryProductImage>?){
        coroutineScope {
            /** Nothing is saved when there is no image list **/
            imageList?.forEach { image ->
                val imageData = image.imageData ?: emptyList()
                // A missing order number is saved as empty rather than skipping the image.
                val orderNumber = image.orderNumber ?: ""
                imageData.forEach { it.apply {
                    val imageLink =
                        this.imageURL?.takeIf { it.isNotEmpty() }?.run {
                            if (startsWith("https",true)){
                                this
                            }else "https:${this}"
                        } ?: ""
                    // The application context is used because the worker has no UI context.
                    val imageBitmap =
                        ImageLoader.fetchBitmap(
                            MelrarenMobileApplication.instance.applicationContext,
                            imageLink
                    )
                    // When the bitmap fails to load, the byte array is null and the entity is
                    // still saved.
                    val byteArray = imageBitmap?.let{
                        imageCache.bitmapToByteArray(it)
                    }
                    val imageEntity = ImageEntity(
                        orderNumber = orderNumber,
                        itemNumber = this.code ?: "",
                        imageUrl = this.imageURL ?: "",
                        byteArray = byteArray
                    )
                    // Images are loaded and saved one after another, never in parallel.
                    imageDatabase.saveImage(imageEntity)
                } }
            }
        }
    }
}
