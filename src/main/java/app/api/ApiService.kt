package app.api

import com.melraren.api.data.category.group.L0CategoriesGroupResultsData
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.login.Auth0SessionRequest
import com.melraren.api.data.login.CreateNewPasswordRequest
import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryProductImage
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest

import retrofit2.http.Body
import retrofit2.http.Url

import retrofit2.Response

/**
 * Every call is suspend, so it must run inside a coroutine or another suspend function. Most
 * results are typed Any, so callers must check or cast them before use.
 */
interface ApiService {

    suspend fun fetchUrl(url: String): Any

    suspend fun postUrl(url: String): Any

    suspend fun downloadFile(url: String): Any

    suspend fun getPageTypeResults(
        finalDestination: Boolean,
        perPage: Int,
        pageNumber: Int,
        pageType: String,
    ): Any

    suspend fun getOrderHistory(historyType: String): Any

    suspend fun queryOrderHistory(historyQueryData: HistoryQueryData): Any

    suspend fun queryInvoices(historyQueryData: HistoryQueryData): Any

    suspend fun queryReturns(historyQueryData: HistoryQueryData): Any

    /**
     * Returns the Retrofit Response wrapper rather than the body, so callers can inspect the
     * status code and error body before reading the image list.
     */
    suspend fun getProductImages(@Body sapOrderNumbers: List<SetByIdentifierDO>): Response<List<OrderHistoryProductImage>>

    suspend fun getOrderByNumber(params: Map<String, Any>, orderNumber: String): Any

    suspend fun setOrderByIdentifier(request: SetByIdentifierDO): Any

    suspend fun getListItems(
        pk: String,
        sortKey: String,
    ): Any

    suspend fun getUserLists(
        pageNumber: Int,
        perPage: Int,
        sortby: String,
        userpk: String,
    ): Any

    /**
     * Only pageNumber and perPage must be given; numberOfItems defaults to 0 and every filter
     * defaults to null, so callers can omit whichever they do not need.
     */
    suspend fun getLists(
        numberOfItems: Int = 0,
        pageNumber: Int,
        perPage: Int,
        shared: Boolean? = null,
        sortBy: String? = null,
        sortType: String? = null,
        latitude: String? = null,
        longitude: String? = null,
        radius: String? = null,
    ): Any

    suspend fun getListsSummary(): Any

    suspend fun getListById(pkId: String): Any

    suspend fun createList(model: ListModel): Any

    suspend fun addSkuToList(pkId: String, sku: String): Any

    suspend fun deleteSavedProduct(savedProductPk: String): Any

    suspend fun getAccountSettings(): Any

    suspend fun getAccount(account: String): Any

    suspend fun updateContactInfo(contactInfoDO: ContactInfoDO): Any

    /**
     * Looks up branches around a known branch number; getBranchesNear does the same from
     * coordinates instead.
     */
    suspend fun getBranchesWithin(
        branchNumber: String,
        miles: Int,
    ): Any

    suspend fun getCountry(iso: String): Any

    suspend fun getStateInfo(stateCode: String): Any

    suspend fun getCheckoutOptions(): Any

    suspend fun getDeliveryOptions(): Any

    suspend fun selectBranch(payload: BranchLocationOptionData): Any

    suspend fun updateOrderBranch(
        orderCode: String,
        payload: BranchLocationOptionData,
    ): Any

    suspend fun selectOrderBranch(orderCode: String, branchNumber: String): Any

    suspend fun searchOrders(params: Map<String, Any>): Any

    suspend fun queryOrders(params: Map<String, Any>): Any

    suspend fun getSapOrderStatus(sapOrderId: String): Any

    suspend fun getSapOrderDetails(sapOrderId: String): Any

    suspend fun getPendingOrders(omsOrderRequest: OmsPendingOrderParameters): Any

    /**
     * Takes a LinkedHashMap rather than a Map, so the entries keep their insertion order.
     */
    suspend fun getOrdersBySapNumbers(sapOrderNumbers: LinkedHashMap<String, List<String>>): Any

    suspend fun approveOrder(omsApproveOrderRequest: OmsApproveOrderRequest): Any

    suspend fun submitRta(payload: RtaPayload): Any

    suspend fun submitProofOfDelivery(request: OsdrProofOfDeliveryRequest): Any

    suspend fun getCartEntry(itemId: String): Any

    suspend fun updateCartEntry(
        itemId: String,
        quantity: Int,
    ): Any

    suspend fun removeCartEntry(cartEntryPk: String): Any

    suspend fun getCartSummary(): Any

    suspend fun getCart(): Any

    /**
     * ksScannedOrderEntry is the only nullable argument, so a caller may leave it unset while
     * every other value must be supplied. The quantity here is a String, unlike the Int quantities
     * elsewhere.
     */
    suspend fun addScannedItem(
        orderCode: String,
        productCode: String,
        qty: String,
        configId: String,
        ksBinLocation: String,
        ksOrderNumber: String,
        ksScannedOrderEntry: Boolean?,
    ): Any

    suspend fun getProductsBySkus(
        skus: List<String>,
        searchOption: String,
    ): Any

    suspend fun getProductSummaries(
        skus: List<String>,
        searchOption: String,
    ): Any

    suspend fun getProductDetails(
        skus: List<String>,
        searchOption: String,
        extraInfo: Boolean,
    ): Any

    suspend fun getSkusStock(skus: List<String>): Any

    suspend fun getSkuStock(sku: String): Any

    suspend fun getSkuAvailability(
        skus: List<String>,
        searchOption: String,
    ): Any

    suspend fun getProduct(
        sku: String,
        searchOption: String,
    ): Any

    /**
     * qty is an Int here, so callers holding a String quantity must convert it first.
     */
    suspend fun getProgramPricing(
        sku: String,
        programZip: String,
        qty: Int,
    ): Any

    suspend fun searchUrl(
        url: String,
        searchOption: String,
    ): Any

    suspend fun searchProducts(searchOption: String): Any

    /**
     * The caller passes the whole URL on each call. The result comes wrapped in a Response, so a
     * failed request can be told apart from an empty category list.
     */
    suspend fun getCategories(
        @Url url: String,
    ): Response<L0CategoriesGroupResultsData>

    suspend fun getFeatures(): Any

    suspend fun getNotificationPreferences(): Any

    suspend fun updateNotificationPreferences(request: NotificationPreferenceRequest): Any

    suspend fun resetPassword(request: CreateNewPasswordRequest): Any

    suspend fun createSession(request: Auth0SessionRequest): Any

    suspend fun logout(): Any

    suspend fun getRegions(country: String): Any

    suspend fun getCountries(): Any

    suspend fun getConfig(): Any

    suspend fun acceptTerms(accepted: Boolean): Any

    suspend fun addSkusToList(
        listPk: String,
        skus: List<String>,
    ): Any

    suspend fun getUserInfo(): Any

    suspend fun getBranchesNear(
        latitude: Double,
        longitude: Double,
        miles: Int,
    ): Any

    suspend fun getStoreByLocation(
        latitude: Double,
        longitude: Double,
    ): Any

    suspend fun sendOrderLocation(
        orderCode: String,
        latitude: Double,
        longitude: Double,
    ): Any

    suspend fun getTypes(
        type: String,
    ): Any

    suspend fun getSapOrder(sapOrderId: String): Any

    suspend fun getSavedCarts(): Any

    suspend fun getCartCount(): Any

    suspend fun getBranchHours(branchNumber: String): Any

    suspend fun getBranch(branchNumber: String): Any

    suspend fun setDeliveryMode(payload: StandardDeliveryModeOptionData): Any

    suspend fun saveAddress(
        payload: AddressData,
        force: Boolean,
    ): Any

    suspend fun deleteAddress(addressPk: String): Any

    suspend fun submitCurbsideRequest(requuest: CurbsideRequest): Any

    suspend fun deleteItems(pks: List<String>): Any

    suspend fun getFolder(folderPk: String): Any

    suspend fun getRegionInfo(): Any

    suspend fun getSession(): Any

    suspend fun loginWithToken(
        username: String,
        accessToken: String,
    ): Any
}
