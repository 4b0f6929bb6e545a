/*
 * Serves every UserApi call from the local cache service instead of a remote source. Suspend
 * methods read the cache directly, while the CompletableFuture methods run their reads on a new
 * IO-dispatcher scope per call. Image methods decode stored byte arrays into bitmaps, keeping the
 * first entry found for each code. Map-returning methods copy the cached entries into
 * insertion-ordered maps and drop entries whose types do not fit the declared result.
 */
package app.remote

import android.graphics.Bitmap
import cache.CacheRepository
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryPaginationData
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.mvvm.model.cache.impl.Converters
import com.melraren.mobile.android.util.OrderImage
import java.util.concurrent.CompletableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class OrderHistoryCacheRepository(
    private val cacheService: CacheRepository
) : UserApi {

    /**
     * Only saveOrders decodes through this shared instance; the other image methods create a new
     * Converters per call.
     */
    private val bitmapDecoder = Converters()

    override suspend fun getShippingAddresses(): OrderHistoryPage {
        val orders = cacheService.getOrderHistoryOrders()
        // The page is built from all cached orders at once, with their count as the second
        // argument.
        return OrderHistoryPage(orders, orders.size, 1)
    }

    override fun getOrderDetailsById(code: String): CompletableFuture<Bitmap?> =
        CoroutineScope(Dispatchers.IO).future {
            // Yields null either when no image is cached for the code or when its byte array is
            // null.
            cacheService.getImage(code)
                ?.imgByteArray
                ?.let { bytes ->
                    Converters().byteArrayToBitmap(bytes)
                }
        }

    override fun getPendingOrders(): CompletableFuture<Any?> =
        CoroutineScope(Dispatchers.IO).future {
            cacheService.getUserSettings()
        }

    override suspend fun getFavorites(): Any? = cacheService.getCachedOrderHistory()

    override suspend fun getSavedCarts(): Map<String, Bitmap?> {
        val bitmaps = LinkedHashMap<String, Bitmap?>()
        // LinkedHashMap keeps codes in the order the cache returns them, e.g. A(bytes1),
        // A(bytes2), B(null) gives {A: decoded bytes1, B: null}.
        for (image in cacheService.getImages()) {
            // the first image stored for a code wins
            if (!bitmaps.containsKey(image.code)) {
                val bytes = image.imgByteArray
                val bitmap = if (bytes != null) Converters().byteArrayToBitmap(bytes) else null
                bitmaps[image.code] = bitmap
            }
        }
        return bitmaps
    }

    /**
     * An empty cache list gives null rather than an exception.
     */
    override suspend fun getRecentOrders(): Any? =
        cacheService.getRecentOrders().firstOrNull()

    override suspend fun getUserSettings(): Any? = cacheService.getUserSettings()

    override suspend fun postAnalytics(busDataMap: LinkedHashMap<*, *>?): Map<String, String?> {
        val values: MutableMap<Any?, Any?> = LinkedHashMap()
        for ((key, value) in cacheService.getCachedValues()) {
            values[key] = value
        }
        // keep only String keys with String or null values
        val filtered: MutableMap<String, String?>? = if (values is LinkedHashMap) {
            val result = LinkedHashMap<String, String?>()
            for ((key, value) in values) {
                if (key is String && (value == null || value is String)) {
                    result[key] = value as String?
                }
            }
            result
        } else {
            null
        }
        return filtered ?: LinkedHashMap()
    }

    override suspend fun getCategory(categoryId: String): Any? =
        cacheService.getCategory(categoryId)

    override suspend fun getProductImage(productSKU: String): Any? =
        cacheService.getProductImage(productSKU)

    /**
     * All cached rows go into one result, so totalRecordCount always equals the row count.
     */
    override suspend fun queryOrderHistory(historyQueryData: HistoryQueryData?): OrderHistoryQueryResultData {
        val rows = cacheService.getCachedOrderHistory()
        return OrderHistoryQueryResultData(
            payload = OrderHistoryPaginationData(
                orderHistoryRowInfo = rows,
                totalRecordCount = rows.size
            )
        )
    }

    /**
     * Follows the same first-wins scan as getSavedCarts, but wraps each bitmap in an OrderImage
     * whose url is null.
     */
    override suspend fun saveOrders(orderQuantityMap: List<*>?): Map<String, OrderImage?> {
        val orderImages: MutableMap<Any?, Any?> = LinkedHashMap()
        for (image in cacheService.getImages()) {
            // the first image stored for a code wins
            if (!orderImages.containsKey(image.code)) {
                val imageBytes = image.imgByteArray
                val bitmap = imageBytes?.let { bytes ->
                    bitmapDecoder.byteArrayToBitmap(bytes)
                }
                orderImages[image.code] = OrderImage(url = null, bitmap = bitmap)
            }
        }
        // keep only String keys with OrderImage or null values
        val filtered: MutableMap<String, OrderImage?>? = if (orderImages is LinkedHashMap) {
            val result = LinkedHashMap<String, OrderImage?>()
            for ((key, value) in orderImages) {
                if (key is String && (value == null || value is OrderImage)) {
                    result[key] = value as OrderImage?
                }
            }
            result
        } else {
            null
        }
        return filtered ?: LinkedHashMap()
    }

    /**
     * Returns the whole cached recent-orders result, whereas getRecentOrders returns only its
     * first element.
     */
    override suspend fun clearOrderHistory(): Any? =
        cacheService.getRecentOrders()

    override fun saveUserInfo(user: UserInfo) {
        // The save runs detached on a fresh scope, so this returns before it finishes and the
        // caller gets no completion or failure signal.
        CoroutineScope(Dispatchers.IO).launch {
            cacheService.saveUserInfo(user)
        }
    }

    /**
     * Copies every cached entry with no type filtering, unlike postAnalytics.
     */
    override suspend fun getCartTotal(): Map<Any?, Any?> {
        val totals: MutableMap<Any?, Any?> = LinkedHashMap()
        for ((key, value) in cacheService.getCachedValues()) {
            totals[key] = value
        }
        return totals
    }

    override fun getLastSyncTime(): CompletableFuture<Boolean> =
        CoroutineScope(Dispatchers.IO).future {
            // A count of 0 completes with false, and any count of 1 or more, e.g. 3, completes
            // with true.
            cacheService.getLastSyncCount() >= 1
        }

    override fun getSessionToken(): CompletableFuture<Boolean> =
        CoroutineScope(Dispatchers.IO).future {
            // Same threshold as getLastSyncTime, applied to the session token count.
            cacheService.getSessionTokenCount() >= 1
        }
}
