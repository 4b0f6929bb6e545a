package cache

import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.OrderStatusData
import entity.ImageEntity
import order.OrderHistoryFilterItemOptionEntity
import order.OrderHistorySortFilterOptionsEntity
import order.PriceViewEntity
import order.ProductEntity
import user.OrderHistoryRecord

/**
 * The offline cache the workers fill while the app is online and read back when it is not.
 */
interface CacheRepository {
    /** Empties the tables of one CacheTableGroup, named by its table name. */
    suspend fun clearCache(cacheKey: String)

    suspend fun getOrderRows(): List<OrderHistoryRecord>

    suspend fun getRecentOrders(): List<OrderHistoryRecord>

    suspend fun saveOrderHistory(rows: List<OrderHistoryRowInfo>?, dateRangeInMonth: String?)

    suspend fun getCachedOrderHistory(): List<OrderHistoryRowInfo>

    suspend fun saveOrders(orders: List<OrderHistory>)

    suspend fun saveOrderStatuses(statuses: List<OrderStatusData>)

    suspend fun saveOrderDetail(detail: DetailedOrderStatusData)

    suspend fun saveImage(image: ImageEntity)

    suspend fun getImages(): List<ImageEntity>

    suspend fun getImage(code: String): ImageEntity?

    suspend fun saveFilterOptions(options: OrderHistoryFilterOptions)

    suspend fun getFilterOption(title: String, index: Int): OrderHistoryFilterItemOptionEntity?

    suspend fun getSortOption(optionType: String, index: Int): OrderHistorySortFilterOptionsEntity?

    suspend fun setOrderByFilterSelected(selected: Boolean)

    suspend fun getCachedProducts(): List<ProductEntity>

    suspend fun getCachedProductCount(): Int

    suspend fun savePriceView(priceView: PriceViewEntity)
}
