/*
 * Adapts the ApiService contract to MelrarenApiService by forwarding each override to a delegate
 * call and returning that call's result unchanged. Each override has an expression body, so its
 * return type is inferred from the delegate call. Changing a MelrarenApiService signature
 * therefore changes the override's type, which must still match ApiService. The class holds no
 * state beyond the delegate. Three overrides change their input: two turn map values into strings
 * and one turns null values into empty strings. Two others pick an endpoint by reading a feature
 * flag on each call.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.common.SkuItem
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.login.Auth0SessionRequest
import com.melraren.api.data.login.CreateNewPasswordRequest
import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest
import com.melraren.mobile.android.FeatureFlagsManager
import app.api.ApiService

/**
 * [ApiService] implementation that forwards each call to [MelrarenApiService].
 *
 * The list detail calls switch to the lite endpoints when the
 * ANDROID_LIST_DETAILS_LITE_API flag of [FeatureFlagsManager] is enabled.
 */
class DelegatingNetworkApi(
    private val api: MelrarenApiService,
) : ApiService {

    /**
     * Nothing here catches exceptions, so any failure from submitCurbsidePickup reaches the caller
     * as is.
     */
    override suspend fun submitCurbsideRequest(req: CurbsideRequest) = api.submitCurbsidePickup(req)
    override suspend fun getCountry(iso: String) = api.getCountry(iso)
    /**
     * key and filters both are Strings and go to getAlternateProducts in that order, so the
     * compiler would not catch a swapped pair.
     */
    override suspend fun getProduct(key: String, filters: String) = api.getAlternateProducts(key, filters)
    override suspend fun getSettings() = api.getAllSavedProducts()

    /**
     * authorization goes first and token second, matching deleteAccessToken's positions; both are
     * Strings, so only the order keeps them apart.
     */
    override suspend fun loginWithToken(authorization: String, token: String) = api.deleteAccessToken(authorization, token)

    // The last parameter of getLists is left to its default value.
    override suspend fun getLists(
        page: Int,
        size: Int,
        sort: Int,
        expand: Boolean?,
        body: String?,
        shipDate: String?,
        productDataLevel: String?,
        imageRequired: String?,
        inventoryRequired: String?,
    ) = api.getLists(page, size, sort, expand, body, shipDate, productDataLevel, imageRequired, inventoryRequired)

    /**
     * The skus list and fulfillmentType are handed to getPricesBySearchOption without splitting,
     * filtering or checking for emptiness.
     */
    override suspend fun getProductsBulk(skus: List<String>, fulfillmentType: String) =
        api.getPricesBySearchOption(skus, fulfillmentType)

    /**
     * pageIndex, pageSize, summary and body are forwarded to getRecentlyPurchasedProducts
     * positionally, in declared order.
     */
    override suspend fun getUserLists(
        pageIndex: Int,
        pageSize: Int,
        summary: String,
        body: String,
    ) = api.getRecentlyPurchasedProducts(pageIndex, pageSize, summary, body)

    override suspend fun postUrl(url: String) = api.deleteUrl(url)

    /**
     * pageSize and pageOffset are both Ints and are passed in that order; swapping them would
     * still compile but request a different page.
     */
    override suspend fun getPageTypeResults(
        fileWriteOnly: Boolean,
        pageSize: Int,
        pageOffset: Int,
        type: String,
    ) = api.getShippingAddressOptions(fileWriteOnly, pageSize, pageOffset, type)

    override suspend fun fetchData(country: String) = api.removeModernizedSavedItem(country)

    override suspend fun getFeatures() = api.logoutSession()

    /**
     * The whole OsdrProofOfDeliveryRequest is forwarded to getProofOfDeliveryOrderDetails without
     * being inspected.
     */
    override suspend fun submitProofOfDelivery(body: OsdrProofOfDeliveryRequest) = api.getProofOfDeliveryOrderDetails(body)

    override suspend fun submitRta(payload: RtaPayload) = api.getProductAvailability(payload)

    override suspend fun queryOrderHistory(body: HistoryQueryData) = api.getOrderHistoryResult(body)

    /**
     * queryInvoices and queryReturns both send their body to getOrderHistory, so the two differ
     * here only by the HistoryQueryData the caller builds; queryOrderHistory uses
     * getOrderHistoryResult instead.
     */
    override suspend fun queryInvoices(body: HistoryQueryData) = api.getOrderHistory(body)

    override suspend fun queryReturns(body: HistoryQueryData) = api.getOrderHistory(body)

    override suspend fun searchUrl(url: String, extra: String) = api.getProductByUrl(url, extra)

    override suspend fun getCartCount() = api.logout()

    override suspend fun selectBranch(body: BranchLocationOptionData) = api.setPickupBranch(body)

    /**
     * orderId picks the order and body carries the branch choice; both go to setOrderPickupBranch
     * in that order.
     */
    override suspend fun updateOrderBranch(orderId: String, body: BranchLocationOptionData) = api.setOrderPickupBranch(orderId, body)

    override suspend fun setOrderByIdentifier(body: SetByIdentifierDO) = api.setDefaultBranch(body)

    override suspend fun setDeliveryMode(body: StandardDeliveryModeOptionData) = api.setDeliveryMode(body)

    override suspend fun removeCartEntry(orderEntryId: String) = api.saveItemForLater(orderEntryId)

    override suspend fun getProductImages(skus: List<SetByIdentifierDO>) = api.getOrderItemImages(skus)

    override suspend fun getTypes(type: String) = api.getDisclaimer(type)

    /**
     * productNumber, selectedSku and the Int selectedUom are forwarded in order to
     * getProductAvailabilityBySku.
     */
    override suspend fun getProgramPricing(productNumber: String, selectedSku: String, selectedUom: Int) =
        api.getProductAvailabilityBySku(productNumber, selectedSku, selectedUom)

    override suspend fun getSkusStock(skuList: List<String>) = api.getPricesForSkus(skuList)

    /**
     * listEntryId and quantity go unchanged to moveModernizedSavedItemToCart; no range check is
     * made, so zero or negative quantities reach the delegate.
     */
    override suspend fun updateItemQuantity(listEntryId: String, quantity: Int) = api.moveModernizedSavedItemToCart(listEntryId, quantity)

    /**
     * The flag is read on every call, not once at construction, so switching
     * ANDROID_LIST_DETAILS_LITE_API changes the endpoint from the next request on without
     * rebuilding this class. Both endpoints return the same ProductsList.
     */
    override suspend fun getCartEntry(listId: String) =
        if (FeatureFlagsManager.FeatureFlag.ANDROID_LIST_DETAILS_LITE_API.isEnabled()) {
            api.getListLite(listId)
        } else {
            api.getList(listId)
        }

    override suspend fun getSkuDetails(sku: String) = api.addWarranty(sku)

    override suspend fun searchProducts(sku: String) = api.getCategoryGroups(sku)

    override suspend fun approveOrder(body: OmsApproveOrderRequest) = api.applyOrderAction(body)

    override suspend fun getBranchHours(branchId: String) = api.getBranchPickupOptions(branchId)

    override suspend fun getCartSummary() = api.getCartEntryCount()

    override suspend fun getRegions(regionCode: String) = api.getSubdivisions(regionCode)

    override suspend fun downloadFile(fileId: String) = api.searchPage(fileId)

    /**
     * Every map value is turned into a String with toString before the call. For example,
     * mapOf("page" to 2, "exact" to true) becomes "2" and "true", and a list value becomes text
     * such as "[a, b]". Keys are kept as they are.
     */
    override suspend fun getSearchResults(input: Map<String, Any>) = api.requestAuthToken(input.mapValues { it.value.toString() })

    override suspend fun deleteAddress(addressId: String) = api.deleteUserEnteredAddress(addressId)

    override suspend fun getCheckoutOptions() = api.getFolders()

    override suspend fun updateNotificationPreferences(body: NotificationPreferenceRequest) = api.updateNotificationPreference(body)

    override suspend fun getRegionInfo() = api.validateRestToken()

    override suspend fun createSession(body: Auth0SessionRequest) = api.loginAuth0Session(body)

    override suspend fun getCategories(keyword: String) = api.getCategoryGroupResults(keyword)

    override suspend fun getSession() = api.getContactInfo()

    /**
     * The params list is forwarded whole to getMultipleLists; an empty list is passed through
     * rather than short-circuited.
     */
    override suspend fun deleteItems(params: List<String>) = api.getMultipleLists(params)

    override suspend fun getSapOrderStatus(orderNumber: String) = api.getOrderStatusBody(orderNumber)

    override suspend fun getSkuAvailability(skuList: List<String>, stockType: String) = api.getProductsNoExtraInfo(skuList, stockType)

    override suspend fun saveList(body: ListModel) = api.createList(body)

    /**
     * The parameter is typed as LinkedHashMap, so callers must supply that class, and iteration
     * follows the order in which the keys were inserted.
     */
    override suspend fun getOrdersBySapNumbers(body: LinkedHashMap<String, List<String>>) = api.getOrdersStatus(body)

    override suspend fun updateContactInfo(body: ContactInfoDO) = api.updateContactInfo(body)

    /**
     * lat comes before lng, matching getPickupBranchOptions' positions; both are Doubles, so a
     * swap would compile.
     */
    override suspend fun getStoreByLocation(lat: Double, lng: Double) = api.getPickupBranchOptions(lat, lng)

    override suspend fun resetPassword(body: CreateNewPasswordRequest) = api.updatePassword(body)

    override suspend fun getShippingOptions() = api.getLeadFreeSubdivisions()

    override suspend fun getOrderTracking(orderNumber: String) = api.getOrderDetailsV2(orderNumber)

    override suspend fun getStateInfo(region: String) = api.matchBranches(region)

    override suspend fun getCheckoutSummary() = api.getMainAddress()

    /**
     * skuList, stockType and detailed are forwarded in order to getProducts.
     */
    override suspend fun getProductDetails(skuList: List<String>, stockType: String, detailed: Boolean) =
        api.getProducts(skuList, stockType, detailed)

    override suspend fun acceptTerms(arg: Boolean) = api.acceptMultiAccountTerms(arg)

    override suspend fun setBranch(orderId: String, token: String) = api.getOrderBranchOptions(orderId, token)

    /**
     * latitude, longitude and the Int pageFrom go to searchBranchesByLocation positionally.
     */
    override suspend fun getBranchesNear(latitude: Double, longitude: Double, pageFrom: Int) =
        api.searchBranchesByLocation(latitude, longitude, pageFrom)

    override suspend fun getBranch(locality: String) = api.getBranchLocation(locality)

    override suspend fun getFolder(folderId: String) = api.getFolder(folderId)

    /**
     * pageFrom, a String, and latitude, an Int, are passed to searchBranches in that order.
     */
    override suspend fun getBranchesWithin(pageFrom: String, latitude: Int) = api.searchBranches(pageFrom, latitude)

    override suspend fun getAccountSettings() = api.getShowDeniedOrdersFlag()

    override suspend fun getOrderHistory(filter: String) = api.getOrderHistoryFilterOptions(filter)

    override suspend fun getConfig() = api.getAnalyticsUserData()

    override suspend fun getUserInfo() = api.getUserInfo()

    override suspend fun deleteSavedProduct(orderNumber: String) = api.moveSavedProductToCart(orderNumber)

    override suspend fun logout() = api.getCountries()

    override suspend fun addSkuToList(orderEntryId: String, cartId: String) = api.deleteListEntry(orderEntryId, cartId)

    override suspend fun fetchUrl(url: String) = api.fetchDeepLinkData(url)

    /**
     * Values are stringified the same way as in getSearchResults. For example, mapOf("size" to 20)
     * reaches getProductRecommendations as "size" to "20".
     */
    override suspend fun searchOrders(body: Map<String, Any>) = api.getProductRecommendations(body.mapValues { it.value.toString() })

    override suspend fun getSavedCarts() = api.getDefaultShippingAddress()

    override suspend fun getAccount(configId: String) = api.switchAccount(configId)

    override suspend fun addSkusToList(id: String, sku: List<SkuItem>) = api.addEntriesToList(id, sku)

    override suspend fun getPendingOrders(body: OmsPendingOrderParameters) = api.getPendingOrders(body)

    /**
     * The seven arguments are forwarded in declared order; showScanner is the only nullable one,
     * and a null is passed on unchanged.
     */
    override suspend fun addScannedItem(
        addToList: String,
        createList: String,
        formattedSearchState: String,
        listName: String,
        scannerId: String,
        scannerName: String,
        showScanner: Boolean?,
    ) = api.modifyOrderEntry(addToList, createList, formattedSearchState, listName, scannerId, scannerName, showScanner)

    /**
     * A null fulfillmentType is forwarded as null to addMultipleItemsToCart and is not replaced
     * with a default.
     */
    override suspend fun getProductsBySkus(skus: List<SkuItem>, fulfillmentType: String?) =
        api.addMultipleItemsToCart(skus, fulfillmentType)

    /**
     * Null values become empty strings, and their keys are kept. For example, {"po" to null,
     * "note" to "x"} becomes {"po" to "", "note" to "x"}, so the delegate receives a map with no
     * nulls.
     */
    override suspend fun getOrderByNumber(body: Map<String, String?>, orderNumber: String) =
        api.actionCartOrder(body.mapValues { it.value.orEmpty() }, orderNumber)

    override suspend fun saveAddress(body: AddressData, shippingAddress: Boolean) =
        api.updateContactAddress(body, shippingAddress)

    override suspend fun getSapOrder(orderId: String) = api.getOrderStatus(orderId)

    /**
     * siteId, latitude and longitude are passed in that order to getOrderPickupBranchOptions.
     */
    override suspend fun setPickupLocation(siteId: String, latitude: Double, longitude: Double) =
        api.getOrderPickupBranchOptions(siteId, latitude, longitude)

    /**
     * Like getCartEntry, this reads the flag on each call and sends the same listId and listName
     * to either getListProducts or getSortedList. The inferred return type is the common supertype
     * of the two calls and must still satisfy ApiService.
     */
    override suspend fun getListItems(listId: String, listName: String) =
        if (FeatureFlagsManager.FeatureFlag.ANDROID_LIST_DETAILS_LITE_API.isEnabled()) {
            api.getListProducts(listId, listName)
        } else {
            api.getSortedList(listId, listName)
        }

    override suspend fun getDeliveryOptions() = api.getDefaultBranch()

    /**
     * Takes no arguments and returns getContactAddress's result as is.
     */
    override suspend fun getListsSummary() = api.getContactAddress()
}
