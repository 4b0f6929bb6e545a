/*
 * Maps between the app's API models and the Room tables of the offline cache: order history rows,
 * order statuses, ordered products with their prices, images, filter and sort options, saved lists
 * and the user's info. Save methods turn API objects into entities, and read methods rebuild API
 * objects from them. Ordered product lines and their prices go through raw SQL on the same
 * database. Two companion fields hold query state outside the database, so saveOrderHistory must
 * run before getCachedOrderHistory for the rows to carry a date range.
 */
package com.melraren.mobile.android.mvvm.model.cache.impl

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import cache.CacheRepository
import com.google.gson.Gson
import com.melraren.api.data.modernization.orderHistory.OrderHistory
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.OrderHistoryFilterItemOption
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryRowInfo
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.api.data.orderHistory.OrderedProductData
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.lists.ProductsListItem
import com.melraren.api.data.lists.ProductsListListItem
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.SellPrice
import com.melraren.api.data.user.UserInfo
import app.productlists.entities.ProductsListEntity
import com.melraren.mobile.android.mvvm.model.workers.impl.CacheTableGroup
import entity.ImageEntity
import entity.OrderSummary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mapping.toProductEntity
import order.OrderHistoryFilterItemOptionEntity
import order.OrderHistorySortFilterOptionsEntity
import order.PriceViewEntity
import order.ProductEntity
import user.OrderHistoryRecord
import user.UserInfoEntity

/**
 * The offline cache on the app's Room database.
 */
class CacheRepositoryImpl(private val database: MelrarenOfflineDatabase) : CacheRepository {

    /**
     * These are getters, not stored values, so each use asks the database for its DAO.
     */
    private val orderHistoryDao get() = database.orderHistoryDao()
    private val statusDao get() = database.statusDao()
    private val imageDao get() = database.imageDao()
    private val sortDao get() = database.sortDao()
    private val productDao get() = database.productDao()
    private val listsDao get() = database.orderStatusDao()
    private val userInfoDao get() = database.listsDao()

    /**
     * cacheKey selects a table group by its tableName. Any other key, including an unknown one,
     * clears every table in the database.
     */
    override suspend fun clearCache(cacheKey: String) {
        when (cacheKey) {
            CacheTableGroup.ORDER_HISTORY_TABLES.tableName -> {
                orderHistoryDao.deleteAll()
                statusDao.deleteAll()
                imageDao.deleteAll()
                sortDao.deleteAll()
                productDao.deleteAll()
                // OrderedProductDataEntity is written with raw SQL in saveOrderDetail, so it is
                // cleared the same way. The call runs on the IO dispatcher because execSQL blocks.
                withContext(Dispatchers.IO) { database.openHelper.writableDatabase.execSQL("DELETE FROM OrderedProductDataEntity") }
            }
            // Clears the lists cache: pages, lists, list items, product list items, sorts and sort
            // options, one call after another.
            CacheTableGroup.LISTS_PAGE_TABLES.tableName -> {
                listsDao.clearListsPages()
                listsDao.clearProductsLists()
                listsDao.clearProductListItems()
                listsDao.clearProductListsListItems()
                listsDao.clearSorts()
                listsDao.clearSortOptions()
            }
            else -> withContext(Dispatchers.IO) { database.clearAllTables() }
        }
    }

    /**
     * Returns every cached order row in the DAO's order. getCachedOrderHistory,
     * getOrderHistoryOrders and getProductImage all build on this.
     */
    override suspend fun getOrderRows(): List<OrderHistoryRecord> =
        withContext(Dispatchers.IO) { orderHistoryDao.getAllOrders() }

    /** The cached lists, without their items, in the order the lists cache holds them. */
    override suspend fun getRecentOrders(): List<ProductsList> =
        listsDao.getAllProductsLists().map { it.toProductsList(null) }

    /**
     * Rows without an order number cannot be keyed and are skipped; the date range the query
     * covered comes back with every cached row.
     */
    override suspend fun saveOrderHistory(rows: List<OrderHistoryRowInfo>?, dateRangeInMonth: String?) {
        // The range is stored before any row, even when rows is null. A later
        // getCachedOrderHistory stamps it on every cached row, including rows saved by earlier
        // calls.
        cachedDateRangeInMonth = dateRangeInMonth
        rows.orEmpty().forEach { row ->
            val sapOrderNumber = row.sapOrderNumber ?: return@forEach
            // Arguments are positional and must follow OrderHistoryRecord's constructor order;
            // saveOrders fills the same slots. Invoice numbers are joined with commas, so
            // ["A1","B2"] is stored as "A1,B2". A missing gcom number is stored as "" and a
            // missing date as 0.
            val record = OrderHistoryRecord(
                row.accountNumber,
                row.customerInvoiceNumbers?.joinToString(","),
                row.formattedOrderDate,
                row.formattedTotalCost,
                null,
                row.firstImageByte,
                row.firstImageUrl,
                row.gcomOrderNumber ?: "",
                row.groupCount,
                row.orderChannel,
                row.orderDate ?: 0L,
                row.poNumber,
                row.poReleaseNumber,
                row.rejectionCode,
                sapOrderNumber,
                row.status,
                row.totalOrders,
                row.willCallBranch
            )
            orderHistoryDao.insert(record)
        }
    }

    /**
     * Rebuilds rows from the records by splitting the invoice string back on commas, so "A1,B2"
     * becomes ["A1","B2"] and null stays null. Rows saved without a gcom number come back with ""
     * and orderDate 0. Every row gets the one date range saved last.
     */
    override suspend fun getCachedOrderHistory(): List<OrderHistoryRowInfo> =
        getOrderRows().map { record ->
            OrderHistoryRowInfo(
                accountNumber = record.accountNumber,
                customerInvoiceNumbers = record.customerInvoiceNumber?.split(","),
                formattedOrderDate = record.formattedOrderDate,
                formattedTotalCost = record.formattedTotalCost,
                totalOrders = record.totalOrders,
                firstImageByte = record.firstImageByte,
                firstImageUrl = record.firstImageUrl,
                gcomOrderNumber = record.gcomOrderNumber,
                groupCount = record.groupCount,
                orderChannel = record.orderChannel,
                orderDate = record.orderDate,
                poNumber = record.poNumber,
                poReleaseNumber = record.poReleaseNumber,
                rejectionCode = record.rejectionCode,
                sapOrderNumber = record.sapOrderNumber,
                status = record.status,
                dateRangeInMonth = cachedDateRangeInMonth,
                willCallBranch = record.willCallBranch
            )
        }

    /**
     * Writes the newer OrderHistory model into the same table as saveOrderHistory. The slots
     * saveOrderHistory fills with invoices, image bytes, group count, release number and total
     * orders are null here. The confirmation number goes into the gcomOrderNumber slot, so rows
     * from either path read back through both getters.
     */
    override suspend fun saveOrders(orders: List<OrderHistory>) {
        orders.forEach { order ->
            val sapOrderNumber = order.sapOrderNumber ?: return@forEach
            val record = OrderHistoryRecord(
                order.customerAccountNumber,
                null,
                order.formattedOrderDate,
                order.formattedOrderTotal,
                order.firstProductSkuCode,
                null,
                order.firstImageUrl,
                order.orderConfirmationNumber ?: "",
                null,
                order.formattedOrderChannel,
                order.orderDate ?: 0L,
                order.purchaseOrder,
                null,
                order.rejectionCode,
                sapOrderNumber,
                order.orderStatus,
                null,
                order.willCallBranch
            )
            orderHistoryDao.insert(record)
        }
    }

    override suspend fun saveOrderStatuses(statuses: List<OrderStatusData>) {
        statuses.forEach {
            // A status is cached only when both the order number and the status are present.
            // getCachedValues later returns them as a map from order number to status.
            if (it.orderNumber != null && it.status != null) statusDao.insert(OrderSummary(it.orderNumber, it.status))
        }
    }

    /**
     * Keeps the ordered products of the order, so their prices can be cached for offline use, and
     * its lines (quantity and product) for the order's details offline.
     */
    override suspend fun saveOrderDetail(detail: DetailedOrderStatusData) {
        // An order without an SAP number saves nothing, and lines without product data are
        // skipped.
        val sapOrderNumber = detail.sapOrderNumber ?: return
        detail.orderedProductDatas.forEach { line ->
            val product = line.productData ?: return@forEach
            // The product entity is tagged with the order's SAP number. The line itself goes to
            // the raw table below.
            productDao.insertProduct(product.toProductEntity(sapOrderNumber))
            val row = ContentValues()
            row.put("gcomOrderNumber", detail.gcomOrderNumber ?: "")
            row.put("sapOrderNumber", sapOrderNumber)
            // The item number falls back to the product code, then to an empty string.
            row.put("itemNumber", line.itemNumber ?: product.code ?: "")
            row.put("quantity", line.quantity)
            row.put("formattedUnitPrice", line.formattedUnitPrice)
            row.put("lastPaidPrice", line.lastPaidPrice)
            // The whole product is stored as JSON so orderedProducts can rebuild it later.
            row.put("productData", Gson().toJson(product))
            withContext(Dispatchers.IO) {
                // With CONFLICT_REPLACE, a row that clashes with an existing one on a unique key
                // replaces it instead of failing.
                database.openHelper.writableDatabase.insert("OrderedProductDataEntity", SQLiteDatabase.CONFLICT_REPLACE, row)
            }
        }
    }

    /** The order's cached lines, each product priced as the price cache last had it. */
    private suspend fun orderedProducts(sapOrderNumber: String): List<OrderedProductData> = withContext(Dispatchers.IO) {
        val lines = ArrayList<OrderedProductData>()
        val db = database.openHelper.readableDatabase
        // Returns lines in the query's order. For each line, the product is decoded from its JSON
        // and then looked up in the price cache.
        db.query("SELECT itemNumber, quantity, formattedUnitPrice, lastPaidPrice, productData FROM OrderedProductDataEntity WHERE sapOrderNumber = ?",
            arrayOf<Any?>(sapOrderNumber)).use { row ->
            while (row.moveToNext()) {
                val product = Gson().fromJson(row.getString(4), Product::class.java)
                // Price rows are keyed by product code with a leading underscore, so code "123" is
                // looked up as "_123". Only the first match is used. A product with no price row
                // keeps whatever priceView its JSON held.
                db.query("SELECT sellPrice, sellFormattedPrice, sellLabel, priceCurrencyIso, type FROM PriceViewEntity WHERE productCode = ?",
                    arrayOf<Any?>("_" + product.code)).use { price ->
                    if (price.moveToFirst()) {
                        // Column indexes follow the SELECT list: 0 price, 1 formatted price, 2
                        // label, 3 currency, 4 type.
                        product.priceView = PriceView(priceCurrencyIso = price.getString(3), type = price.getString(4),
                            sell = SellPrice(formattedPrice = price.getString(1), label = price.getString(2), price = price.getDouble(0)))
                    }
                }
                // isNull is checked first because getInt has no null result, so a missing quantity
                // stays null.
                lines += OrderedProductData(itemNumber = row.getString(0), quantity = if (row.isNull(1)) null else row.getInt(1),
                    formattedUnitPrice = row.getString(2), lastPaidPrice = row.getString(3), productData = product)
            }
        }
        lines
    }

    override suspend fun saveImage(image: ImageEntity) = imageDao.insert(image)

    override suspend fun getImages(): List<ImageEntity> = withContext(Dispatchers.IO) { imageDao.getAllImages() }

    override suspend fun getImage(code: String): ImageEntity? = imageDao.getImageByCode(code)

    /**
     * Each option list is stored under its name, in its order; the order-by choices under
     * "orderHistoryOrderByFilterOptions.orderByList".
     */
    override suspend fun saveFilterOptions(options: OrderHistoryFilterOptions) {
        // The keys are the titles getFilterOption looks options up by. A null list under any key
        // stores nothing.
        val filterLists = mapOf(
            "cpAccountFilterOptions" to options.cpAccountFilterOptions,
            "ohOrderDateRangeFilterOptions" to options.ohOrderDateRangeFilterOptions,
            "orderHistoryFilterItemOptions" to options.orderHistoryFilterItemOptions,
            "orderHistoryOrderByFilterOptions.orderByList" to options.orderHistoryOrderByFilterOptions?.orderByList,
            "orderHistoryOrderByFilterOptions.specificUserOrderByList" to
                options.orderHistoryOrderByFilterOptions?.specificUserOrderByList
        )
        // Each list is indexed from 0 on its own, so a title and an index locate one option.
        // Options without a code are dropped, but the index still counts them: codes [A, null, C]
        // store A at 0 and C at 2, with nothing at 1.
        val filterRows = filterLists.flatMap { (title, list) -> list.orEmpty().toFilterRows(title) }
        sortDao.insertFilterOptions(filterRows)
        // Sort options follow the same rule. All are stored under the type
        // "ohOrderSortFilterOptions", and options without a sort field are skipped, leaving index
        // gaps. A missing description or order becomes an empty string.
        val sortRows = options.ohOrderSortFilterOptions.orEmpty().mapIndexedNotNull { index, option ->
            val sortField = option.sortField ?: return@mapIndexedNotNull null
            OrderHistorySortFilterOptionsEntity(
                index, "ohOrderSortFilterOptions", option.description ?: "", sortField, option.sortOrder ?: ""
            )
        }
        sortDao.insertSortOptions(sortRows)
    }

    private fun List<OrderHistoryFilterItemOption>.toFilterRows(title: String) =
        mapIndexedNotNull { index, option ->
            option.code?.let { OrderHistoryFilterItemOptionEntity(index, title, it, option.description) }
        }

    override suspend fun getFilterOption(title: String, index: Int): OrderHistoryFilterItemOptionEntity? =
        sortDao.getFilterOption(title, index)

    override suspend fun getSortOption(optionType: String, index: Int): OrderHistorySortFilterOptionsEntity? =
        sortDao.getSortOption(optionType, index)

    /**
     * Kept in the companion, not the database, so it starts over as false in a new process.
     */
    override suspend fun setOrderByFilterSelected(selected: Boolean) {
        orderByFilterSelected = selected
    }

    override suspend fun getCachedProducts(): List<ProductEntity> = productDao.getAllProducts()

    override suspend fun getCachedProductCount(): Int = productDao.getProductCount()

    override suspend fun savePriceView(priceView: PriceViewEntity) = productDao.insertPriceView(priceView)

    /**
     * Rebuilds OrderHistory objects from the same rows as getCachedOrderHistory. The stored gcom
     * number comes back as orderConfirmationNumber, and image bytes, when present, are turned into
     * a bitmap.
     */
    override suspend fun getOrderHistoryOrders(): List<OrderHistory> =
        getOrderRows().map { record ->
            OrderHistory(
                customerAccountNumber = record.accountNumber,
                formattedOrderChannel = record.orderChannel,
                orderConfirmationNumber = record.gcomOrderNumber,
                formattedOrderDate = record.formattedOrderDate,
                formattedOrderTotal = record.formattedTotalCost,
                orderStatus = record.status,
                orderDate = record.orderDate,
                purchaseOrder = record.poNumber,
                sapOrderNumber = record.sapOrderNumber,
                firstProductSkuCode = record.firstProductSkuCode,
                firstImageBitmap = record.firstImageByte?.let { Converters().byteArrayToBitmap(it) },
                firstImageUrl = record.firstImageUrl,
                rejectionCode = record.rejectionCode,
                willCallBranch = record.willCallBranch
            )
        }

    override suspend fun getUserSettings(): UserInfo? = userInfoDao.getUserInfo()?.toUserInfo()

    override suspend fun saveUserInfo(user: UserInfo) = userInfoDao.insert(user.toUserInfoEntity())

    /**
     * Reads all statuses on the IO dispatcher and maps each SAP order number to its status. With
     * duplicate numbers, the last one read wins.
     */
    override suspend fun getCachedValues(): Map<String, String?> =
        withContext(Dispatchers.IO) { statusDao.getAllStatuses() }.associate { it.sapOrderNumber to it.status }

    /**
     * Reads every list and every item, then filters in memory by the list's pk. Returns null when
     * no list has that id. Each item is rebuilt with only its sku, code and selection.
     */
    override suspend fun getCategory(categoryId: String): ProductsList? {
        val list = listsDao.getAllProductsLists().firstOrNull { it.pk == categoryId } ?: return null
        val items = listsDao.getAllProductListItems().filter { it.productListPk == categoryId }.map {
            ProductsListItem(it.productListPk, ProductsListListItem(sku = it.sku), Product(code = it.code), it.isSelected)
        }
        return list.toProductsList(ArrayList(items))
    }

    /**
     * Shared by getRecentOrders, which passes null items, and getCategory.
     */
    private fun ProductsListEntity.toProductsList(items: ArrayList<ProductsListItem>?) = ProductsList(
        pk = pk, createdBy = createdBy, description = description, editableByOther = editableByOther,
        firstName = firstName, lastName = lastName, folderName = folderName, folderPk = folderPk,
        modifiedtime = modifiedtime, name = name, skuCount = skuCount, type = type, uid = uid,
        shared = shared, items = items, useincheckout = useincheckout,
        barcodeCount = barcodeCount, beaconCount = beaconCount
    )

    /** The order as the order history cached it. */
    override suspend fun getProductImage(sapOrderNumber: String): DetailedOrderStatusData? {
        // Returns null when the order is missing from the cached history, even if its lines were
        // saved. Header fields come from the history row and lines from orderedProducts.
        val record = getOrderRows().firstOrNull { it.sapOrderNumber == sapOrderNumber } ?: return null
        return DetailedOrderStatusData(
            dateOrdered = record.formattedOrderDate,
            formattedTotalCost = record.formattedTotalCost,
            gcomOrderNumber = record.gcomOrderNumber,
            poNumber = record.poNumber,
            poReleaseNumber = record.poReleaseNumber,
            sapOrderNumber = record.sapOrderNumber,
            orderedProductDatas = orderedProducts(sapOrderNumber)
        )
    }

    /**
     * Returns 1 only when the cached user info has personalUser true. It returns 0 otherwise,
     * including when nothing is cached.
     */
    override suspend fun getLastSyncCount(): Int = if (userInfoDao.getUserInfo()?.personalUser == true) 1 else 0

    /**
     * Returns 1 when any user info is cached and 0 otherwise.
     */
    override suspend fun getSessionTokenCount(): Int = if (userInfoDao.getUserInfo() != null) 1 else 0

    /**
     * Arguments are positional. The three nulls fill UserInfo slots that have no UserInfoEntity
     * value, so those values are lost on a save and reload.
     */
    private fun UserInfoEntity.toUserInfo() = UserInfo(
        sapId, segment, customerSegment, hybrisPkId, username, firstName, lastName, email, accountNumber,
        accountName, employee, omsAccount, role, sharedPersonalListEnabled, shippingAddressesLockType,
        customCatalogUser, null, allListCount, privateListCount, sharedListCount, geoListEnabled,
        federalGovtUser, internationalExport, microLocationsEnabled, mobileRestricted, cspQuotesEnabled,
        specialOrderQuotesEnabled, hybrisAccountPK, subTrackCode, isCentralPurchaser, isAcceptedCentralPurchaser,
        prevPurchasedItems, isEproRequester, owPricingEligibility, folderCount, null, isLorladorOmniUser,
        parentTrackCode, null, isCustomerAllowedInRedPassPrograms, isCustomerAllowedForRedPassExperience,
        isAccountEnrolledInRedPassPrograms, userCity, userCountry, userState, userZip, personalUser
    )

    /**
     * Must list fields in UserInfoEntity's constructor order. It is the reverse of toUserInfo
     * without the three unsaved slots.
     */
    private fun UserInfo.toUserInfoEntity() = UserInfoEntity(
        sapId, segment, customerSegment, hybrisPkId, username, firstName, lastName, email, accountNumber,
        accountName, employee, omsAccount, role, sharedPersonalListEnabled, shippingAddressesLockType,
        customCatalogUser, allListCount, privateListCount, sharedListCount, geoListEnabled, federalGovtUser,
        internationalExport, microLocationsEnabled, mobileRestricted, cspQuotesEnabled, specialOrderQuotesEnabled,
        hybrisAccountPK, subTrackCode, isCentralPurchaser, isAcceptedCentralPurchaser, prevPurchasedItems,
        isEproRequester, owPricingEligibility, folderCount, isLorladorOmniUser, parentTrackCode,
        isCustomerAllowedInRedPassPrograms, isCustomerAllowedForRedPassExperience,
        isAccountEnrolledInRedPassPrograms, userCity, userCountry, userState, userZip, personalUser
    )

    companion object {
        // What the last cached order history query covered, and whether its order-by filter came
        // from the user's saved choice; both live as long as the process.
        @Volatile
        var cachedDateRangeInMonth: String? = null

        @Volatile
        var orderByFilterSelected = false
    }
}
