/*
 * Declares the suspend network calls the app makes, each returning one typed result. Most results
 * come wrapped in a retrofit2 Response, so the caller checks the HTTP status and reads body(),
 * which is null when the call did not succeed. A few calls return the decoded type directly, so no
 * status or headers reach the caller. The interface holds no state, and its calls need no set
 * order among themselves.
 */
package app.api

import com.melraren.api.data.category.group.L0CategoriesGroupResultsData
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
import com.melraren.api.data.orderHistory.OrderHistoryProductImage
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest

import com.melraren.api.data.checkout.AddressOptionPaginationData
import com.melraren.api.data.checkout.Alerts
import com.melraren.api.data.user.AnalyticsUserData
import com.melraren.api.data.login.Auth0SessionResponse
import com.melraren.api.data.AuthTokenSet
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.checkout.CartModifyResponseDO
import com.melraren.api.data.category.group.CategoryGroupData
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.login.CreateNewPasswordResponse
import com.melraren.api.data.curbside.CurbsideResponse
import com.melraren.api.data.product.DSProductRecommendations
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.lists.ListFolderV2
import com.melraren.api.data.lists.ListsPage
import com.melraren.api.data.login.LoginRestData
import com.melraren.api.data.checkout.MoveToCartResponse
import com.melraren.api.data.user.NotificationPreferenceResponse
import com.melraren.api.data.oms.OmsApproveOrderResponse
import com.melraren.api.data.oms.OmsPendingOrderPagination
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryResponse
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.recentlyPurchased.PurchasedProductsPage
import okhttp3.ResponseBody
import com.melraren.mobile.android.data.ResponsysDeepLinkUrlData
import com.melraren.api.data.rta.Rta
import com.melraren.api.data.checkout.SaveForLaterProduct
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.data.user.UserInfo
import retrofit2.http.Body
import retrofit2.http.Url

import retrofit2.Response

/**
 * Every call is suspend, so it must run inside a coroutine or another suspend function. Each
 * result has the type of the service call behind it.
 */
interface ApiService {

    /**
     * Takes a complete URL string rather than a fixed path, and wraps the decoded result in a
     * Response so a failed status can be told apart from an empty body.
     */
    suspend fun fetchUrl(url: String): Response<ResponsysDeepLinkUrlData>

    /**
     * Returns the raw ResponseBody undecoded; the caller must read or close it, because an
     * unclosed OkHttp body keeps its connection held.
     */
    suspend fun postUrl(url: String): Response<ResponseBody>

    suspend fun downloadFile(url: String): Response<SearchPageData>

    /**
     * pageNumber and perPage pick one page together; for example pageNumber 2 with perPage 25
     * names the page that follows the first 25 entries.
     */
    suspend fun getPageTypeResults(
        finalDestination: Boolean,
        perPage: Int,
        pageNumber: Int,
        pageType: String,
    ): Response<AddressOptionPaginationData>

    /**
     * Returns the decoded type directly without a Response wrapper, so the status is not visible
     * and a failure cannot come back as a null body.
     */
    suspend fun getOrderHistory(historyType: String): OrderHistoryFilterOptions

    suspend fun queryOrderHistory(historyQueryData: HistoryQueryData): OrderHistoryQueryResultData

    /**
     * Takes the same HistoryQueryData as queryOrderHistory and yields the same result type, but
     * inside a Response, so the caller must check isSuccessful before using body().
     */
    suspend fun queryInvoices(historyQueryData: HistoryQueryData): Response<OrderHistoryQueryResultData>

    suspend fun queryReturns(historyQueryData: HistoryQueryData): Response<OrderHistoryQueryResultData>

    suspend fun getProductImages(@Body sapOrderNumbers: List<SetByIdentifierDO>): Response<List<OrderHistoryProductImage>>

    /**
     * The map's values are nullable Strings, so an entry may carry null, while orderNumber itself
     * is a separate non-null argument.
     */
    suspend fun getOrderByNumber(params: Map<String, String?>, orderNumber: String): Response<Alerts>

    suspend fun setOrderByIdentifier(request: SetByIdentifierDO): Response<ResponseBody>

    suspend fun getListItems(
        pk: String,
        sortKey: String,
    ): Response<ProductsList>

    suspend fun getUserLists(
        pageNumber: Int,
        perPage: Int,
        sortby: String,
        userpk: String,
    ): Response<PurchasedProductsPage>

    /**
     * Only pageNumber and perPage are required; for example getLists(pageNumber = 1, perPage = 20)
     * leaves numberOfItems at 0 and every sort, sharing and location argument null.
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
    ): Response<ListsPage>

    suspend fun getListsSummary(): Response<AddressData>

    suspend fun fetchData(pkId: String): Response<ResponseBody>

    suspend fun saveList(model: ListModel): Response<ListModel>

    suspend fun addSkuToList(pkId: String, sku: String): Response<ResponseBody>

    suspend fun deleteSavedProduct(savedProductPk: String): Response<MoveToCartResponse>

    /**
     * The Boolean arrives inside the Response, so body() is null on failure and callers must not
     * read a null body as false.
     */
    suspend fun getAccountSettings(): Response<Boolean>

    suspend fun getAccount(account: String): Response<ResponseBody>

    suspend fun updateContactInfo(contactInfoDO: ContactInfoDO): Response<ResponseBody>

    /**
     * miles is an Int, so the radius can only be whole miles.
     */
    suspend fun getBranchesWithin(
        branchNumber: String,
        miles: Int,
    ): Response<List<BranchLocationData>>

    suspend fun getCountry(iso: String): Response<CountryData>

    suspend fun getStateInfo(stateCode: String): Response<List<BranchLocationData>>

    suspend fun getCheckoutOptions(): Response<List<ListFolderV2>>

    suspend fun getDeliveryOptions(): Response<BranchLocationData>

    suspend fun selectBranch(payload: BranchLocationOptionData): Response<StateMachineData>

    /**
     * Sends the same BranchLocationOptionData payload as selectBranch plus an orderCode, and
     * yields the same StateMachineData result type.
     */
    suspend fun updateOrderBranch(
        orderCode: String,
        payload: BranchLocationOptionData,
    ): Response<StateMachineData>

    suspend fun setBranch(orderCode: String, branchNumber: String): Response<List<BranchLocationOptionData>>

    /**
     * Values are typed Any, so callers may put numbers, booleans or strings in one map under the
     * same call.
     */
    suspend fun searchOrders(params: Map<String, Any>): Response<DSProductRecommendations>

    suspend fun getSearchResults(params: Map<String, Any>): Response<AuthTokenSet>

    /**
     * Like getOrderTracking and getSapOrder it takes a sapOrderId, but returns the decoded data
     * directly rather than inside a Response.
     */
    suspend fun getSapOrderStatus(sapOrderId: String): DetailedOrderStatusData

    suspend fun getOrderTracking(sapOrderId: String): Response<DetailedOrderStatusData>

    suspend fun getPendingOrders(omsOrderRequest: OmsPendingOrderParameters): Response<OmsPendingOrderPagination>

    /**
     * LinkedHashMap keeps its keys in insertion order, so the entries are handed on in the order
     * the caller added them.
     */
    suspend fun getOrdersBySapNumbers(sapOrderNumbers: LinkedHashMap<String, List<String>>): Response<List<OrderStatusData>>

    suspend fun approveOrder(omsApproveOrderRequest: OmsApproveOrderRequest): Response<OmsApproveOrderResponse>

    suspend fun submitRta(payload: RtaPayload): Response<Rta>

    suspend fun submitProofOfDelivery(request: OsdrProofOfDeliveryRequest): Response<OsdrProofOfDeliveryResponse>

    /**
     * Returns ProductsList directly with no Response wrapper, so a missing or failed result cannot
     * show up as a null body.
     */
    suspend fun getCartEntry(itemId: String): ProductsList

    suspend fun updateItemQuantity(
        itemId: String,
        quantity: Int,
    ): Response<MoveToCartResponse>

    suspend fun removeCartEntry(cartEntryPk: String): Response<ResponseBody>

    suspend fun getCartSummary(): Response<ResponseBody>

    suspend fun getSettings(): Response<List<SaveForLaterProduct>>

    /**
     * qty is a String, not an Int, so the caller formats the quantity itself; ksScannedOrderEntry
     * is the only nullable argument.
     */
    suspend fun addScannedItem(
        orderCode: String,
        productCode: String,
        qty: String,
        configId: String,
        ksBinLocation: String,
        ksOrderNumber: String,
        ksScannedOrderEntry: Boolean?,
    ): Response<CartModifyResponseDO>

    /**
     * Takes SkuItem objects and a nullable searchOption, whereas getProductsBulk takes plain SKU
     * strings and requires searchOption.
     */
    suspend fun getProductsBySkus(
        skus: List<SkuItem>,
        searchOption: String?,
    ): Response<BulkAddToCartResponse>

    suspend fun getProductsBulk(
        skus: List<String>,
        searchOption: String,
    ): Response<Map<String, PriceView>>

    /**
     * Returns a mutable ArrayList of Product; extraInfo is a plain flag sent along with the SKU
     * list and searchOption.
     */
    suspend fun getProductDetails(
        skus: List<String>,
        searchOption: String,
        extraInfo: Boolean,
    ): Response<ArrayList<Product>>

    /**
     * Returns a map of PriceView values, the same shape as getProductsBulk, but takes only the SKU
     * list with no searchOption.
     */
    suspend fun getSkusStock(skus: List<String>): Response<Map<String, PriceView>>

    suspend fun getSkuDetails(sku: String): Response<ResponseBody>

    suspend fun getSkuAvailability(
        skus: List<String>,
        searchOption: String,
    ): Response<List<Product>>

    suspend fun getProduct(
        sku: String,
        searchOption: String,
    ): Response<List<Product>>

    /**
     * qty is an Int here, unlike the String quantity that addScannedItem takes.
     */
    suspend fun getProgramPricing(
        sku: String,
        programZip: String,
        qty: Int,
    ): Response<Rta>

    suspend fun searchUrl(
        url: String,
        searchOption: String,
    ): Response<Product>

    suspend fun searchProducts(searchOption: String): Response<List<CategoryGroupData>>

    suspend fun getCategories(
        @Url url: String,
    ): Response<L0CategoriesGroupResultsData>

    suspend fun getFeatures(): Response<ResponseBody>

    suspend fun getCheckoutSummary(): Response<AddressData>

    /**
     * Each of these session and account calls takes a single request object as its body argument
     * and returns a typed response object.
     */
    suspend fun updateNotificationPreferences(request: NotificationPreferenceRequest): Response<NotificationPreferenceResponse>

    suspend fun resetPassword(request: CreateNewPasswordRequest): Response<CreateNewPasswordResponse>

    suspend fun createSession(request: Auth0SessionRequest): Response<Auth0SessionResponse>

    suspend fun logout(): Response<List<CountryData>>

    suspend fun getRegions(country: String): Response<List<Subdivision>>

    suspend fun getShippingOptions(): Response<List<String>>

    suspend fun getConfig(): Response<AnalyticsUserData>

    suspend fun acceptTerms(accepted: Boolean): Response<ResponseBody>

    /**
     * Sends several SkuItem entries to one list in a single call, unlike addSkuToList, which takes
     * one sku string.
     */
    suspend fun addSkusToList(
        listPk: String,
        skus: List<SkuItem>,
    ): Response<ResponseBody>

    suspend fun getUserInfo(): Response<UserInfo>

    /**
     * Takes latitude and longitude as Double, while getLists takes them as nullable Strings.
     */
    suspend fun getBranchesNear(
        latitude: Double,
        longitude: Double,
        miles: Int,
    ): Response<List<BranchLocationData>>

    suspend fun getStoreByLocation(
        latitude: Double,
        longitude: Double,
    ): Response<List<BranchLocationOptionData>>

    /**
     * Combines an orderCode with coordinates and returns the same BranchLocationOptionData list
     * type as getStoreByLocation.
     */
    suspend fun setPickupLocation(
        orderCode: String,
        latitude: Double,
        longitude: Double,
    ): Response<List<BranchLocationOptionData>>

    suspend fun getTypes(
        type: String,
    ): Response<ResponseBody>

    suspend fun getSapOrder(sapOrderId: String): Response<DetailedOrderStatusData>

    suspend fun getSavedCarts(): Response<AddressData>

    suspend fun getCartCount(): Response<ResponseBody>

    suspend fun getBranchHours(branchNumber: String): Response<List<BranchLocationOptionData>>

    suspend fun getBranch(branchNumber: String): Response<BranchLocationData>

    suspend fun setDeliveryMode(payload: StandardDeliveryModeOptionData): Response<StateMachineData>

    /**
     * force is a required flag sent with the address, and the reply comes back as an undecoded
     * ResponseBody.
     */
    suspend fun saveAddress(
        payload: AddressData,
        force: Boolean,
    ): Response<ResponseBody>

    suspend fun deleteAddress(addressPk: String): Response<ResponseBody>

    suspend fun submitCurbsideRequest(requuest: CurbsideRequest): Response<CurbsideResponse>

    /**
     * Takes several primary keys in one call, unlike deleteAddress and removeCartEntry, which take
     * one key each.
     */
    suspend fun deleteItems(pks: List<String>): Response<List<ProductsList>>

    suspend fun getFolder(folderPk: String): Response<ListFolderV2>

    suspend fun getRegionInfo(): Response<LoginRestData>

    suspend fun getSession(): Response<ContactInfoDO>

    /**
     * Takes username and accessToken as plain Strings and returns the reply undecoded, so the
     * caller parses any session data itself.
     */
    suspend fun loginWithToken(
        username: String,
        accessToken: String,
    ): Response<ResponseBody>
}
