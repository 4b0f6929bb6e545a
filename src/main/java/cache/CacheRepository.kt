package cache

import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.user.UserInfo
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

    /** The cached lists of the lists page. */
    suspend fun getRecentOrders(): List<ProductsList>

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

    /** The cached order history rows in the shape of the order history service. */
    suspend fun getOrderHistoryOrders(): List<OrderHistory>

    /** The cached signed-in user, or null when none is cached. */
    suspend fun getUserSettings(): UserInfo?

    suspend fun saveUserInfo(user: UserInfo)

    /** The cached status of each order, by its order number. */
    suspend fun getCachedValues(): Map<String, String?>

    /** The cached list with the given pk, with its items, or null when it is not cached. */
    suspend fun getCategory(categoryId: String): ProductsList?

    /** The cached order with the given SAP order number, or null when it is not cached. */
    suspend fun getProductImage(sapOrderNumber: String): DetailedOrderStatusData?

    /** 1 when the cached user is a personal user, else 0. */
    suspend fun getLastSyncCount(): Int

    /** The number of cached signed-in users (0 or 1). */
    suspend fun getSessionTokenCount(): Int
}
