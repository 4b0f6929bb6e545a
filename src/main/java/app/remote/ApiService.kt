/*
 * Declares the app's remote calls, grouped by area: order history, OMS, session and user, cart,
 * orders, products, account, location and branches, lists, search and availability. Most are
 * suspend functions returning a Flow of Resource<Any>, so the signature alone doesn't fix the
 * payload type. A few return their answer directly instead: the getShoppingCart that takes a
 * history type, cancelOrders, checkOrderStatus and exportHistory. The product-page calls emit
 * ProductLite or Rta values without Resource. Some lookups come in more than one form over the
 * same key, such as a suspend Flow and a LiveData observer for one order or one branch.
 */
package app.remote

import androidx.lifecycle.LiveData

import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.common.SkuItem
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.util.OrderImage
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
import com.melraren.api.data.rta.Rta
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest

import retrofit2.http.Body

import kotlinx.coroutines.flow.Flow

/**
 * Each call emits the states of its request as Resource values, whose data on success is the
 * ApiSuccessResponse. The suspend calls need a coroutine. The observe and stream calls and getLiveState are plain
 * functions returning LiveData or Flow, and need none.
 */
interface ApiService {

    // ---------------- ORDER HISTORY ----------------
    suspend fun getPagedDeliveries(
        finalDestination: Boolean,
        perPage: Int,
        pageNumber: Int,
        pageType: String
    ): Flow<Resource<Any>>

    suspend fun submitProofOfDelivery(request: OsdrProofOfDeliveryRequest): Flow<Resource<Any>>
    /**
     * Takes no arguments, so a caller can't point it at a particular request; which request's
     * states it carries is up to the implementation.
     */
    fun getLiveState(): LiveData<Resource<Any>>

    suspend fun getHistoryByType(historyType: String): Flow<Resource<Any>>

    // ---------------- OMS ----------------
    suspend fun approveOmsOrder(omsApproveOrderRequest: OmsApproveOrderRequest): Flow<Resource<Any>>
    suspend fun getPendingOmsOrders(omsOrderRequest: OmsPendingOrderParameters): Flow<Resource<Any>>

    // ---------------- AUTH / USER ----------------
    suspend fun refreshSession(): Flow<Resource<Any>>
    suspend fun getUserSettings(): Flow<Resource<Any>>
    suspend fun setTermsAccepted(accepted: Boolean): Flow<Resource<Any>>
    /**
     * Both values are plain strings, so passing them in the wrong order still compiles.
     */
    suspend fun loginWithToken(username: String, accessToken: String): Flow<Resource<Any>>
    suspend fun getProfile(): Flow<Resource<Any>>
    suspend fun getCurrentUser(): Flow<Resource<Any>>
    suspend fun logout(): Flow<Resource<Any>>
    suspend fun updateContactInfo(contactInfoDO: ContactInfoDO): Flow<Resource<Any>>

    // ---------------- CART ----------------
    suspend fun getCartItems(): Flow<Resource<Any>>
    suspend fun clearCart(): Flow<Resource<Any>>
    suspend fun removeCartEntry(cartEntryPk: String): Flow<Resource<Any>>
    /**
     * The overload right below takes a history type and returns filter options directly, so a call
     * with a string argument selects that one rather than this Resource-emitting cart call.
     */
    suspend fun getShoppingCart(): Flow<Resource<Any>>
    // The order history's filter options of the given history type ("history", …).
    suspend fun getShoppingCart(historyType: String): OrderHistoryFilterOptions
    /**
     * quantity is a plain Int, and nothing in the signature keeps it positive, so any bound has to
     * be enforced by the caller or the implementation.
     */
    suspend fun updateCartQuantity(itemId: String, quantity: Int): Flow<Resource<Any>>

    // ---------------- ORDERS ----------------
    suspend fun getOrderHistory(): Flow<Resource<Any>>
    /**
     * Requires a LinkedHashMap rather than any Map, so the keys reach the implementation in the
     * order they were inserted; checkOrderStatus takes the same shape.
     */
    suspend fun getOrdersBySapNumbers(sapOrderNumbers: LinkedHashMap<String, List<String>>): Flow<Resource<Any>>
    /**
     * Returns a map directly instead of a Flow, so there are no loading or error states to
     * observe, and any key may map to null.
     */
    suspend fun cancelOrders(sapOrderNumbers: List<String>): Map<String, OrderImage?>
    /**
     * Like cancelOrders, this returns its map directly, and each value may be null, so callers
     * must handle both cases per key.
     */
    suspend fun checkOrderStatus(sapOrderNumbers: LinkedHashMap<String, List<String>>): Map<String, String?>
    suspend fun getOrderBySapId(sapOrderId: String): Flow<Resource<Any>>
    /**
     * Uses the same sapOrderId key as getOrderBySapId above but returns LiveData from a plain
     * function, so no coroutine is needed to start observing.
     */
    fun observeOrder(sapOrderId: String): LiveData<Resource<Any>>

    // ---------------- PRODUCTS ----------------
    suspend fun searchProducts(params: Map<String, String>): Flow<Resource<Any>>
    /**
     * The parameter map holds only non-null strings, unlike the map for fetchOrderDetails, which
     * allows null values.
     */
    suspend fun filterProducts(params: Map<String, String>): Flow<Resource<Any>>
    suspend fun getProductDetails(skus: List<String>, searchOption: String, extraInfo: Boolean): Flow<Resource<Any>>
    suspend fun getProductBySku(sku: String, searchOption: String): Flow<Resource<Any>>
    /**
     * Unlike getProductBySku and getProductsWithOptions, the search option here may be null, and
     * the SKUs come as SkuItem objects rather than strings.
     */
    suspend fun getProductsBySkus(skus: List<SkuItem>, searchOption: String?): Flow<Resource<Any>>
    suspend fun getProductsWithOptions(skus: List<String>, searchOption: String): Flow<Resource<Any>>

    // ---------------- ACCOUNT ----------------
    suspend fun getAccountDetails(): Flow<Resource<Any>>
    suspend fun updateNotificationPreferences(request: NotificationPreferenceRequest): Flow<Resource<Any>>
    suspend fun getNotificationPreferences(): Flow<Resource<Any>>
    suspend fun getStateDetails(stateCode: String): Flow<Resource<Any>>

    // ---------------- COUNTRY / LOCATION ----------------
    suspend fun setCountry(selectedCountryIsoCode: String): Flow<Resource<Any>>
    suspend fun selectDeliveryMode(payload: StandardDeliveryModeOptionData): Flow<Resource<Any>>
    suspend fun getShippingOptions(): Flow<Resource<Any>>
    /**
     * Keyed by an ISO code string, the same form setCountry sends, but observed as LiveData.
     */
    fun observeCountry(iso: String): LiveData<Resource<Any>>
    suspend fun setBranchLocation(payload: BranchLocationOptionData): Flow<Resource<Any>>
    /**
     * Takes the same payload as setBranchLocation, plus an orderCode naming the order it applies
     * to.
     */
    suspend fun setOrderBranchLocation(orderCode: String, payload: BranchLocationOptionData): Flow<Resource<Any>>

    // ---------------- BRANCH ----------------
    suspend fun getBranches(): Flow<Resource<Any>>
    /**
     * Coordinates are Double here, while getLists takes latitude, longitude and radius as strings,
     * so values passed from one call to the other need converting.
     */
    suspend fun getBranchesNearLocation(latitude: Double, longitude: Double, miles: Int): Flow<Resource<Any>>
    /**
     * Searches around a branch given by its number instead of coordinates, with the same Int miles
     * radius as getBranchesNearLocation.
     */
    suspend fun getBranchesWithin(branchNumber: String, miles: Int): Flow<Resource<Any>>
    fun observeBranch(branchNumber: String): LiveData<Resource<Any>>
    /**
     * Unlike observeBranch above, this returns Flow for the same branchNumber, so the choice
     * between them depends on which type the caller consumes.
     */
    fun streamBranch(branchNumber: String): Flow<Resource<Any>>
    /**
     * This is a one-shot suspend lookup of a branch, for callers that don't need LiveData or Flow.
     */
    suspend fun getBranchDetails(branchNumber: String): Flow<Resource<Any>>
    suspend fun updateDeliveryLocation(orderCode: String, latitude: Double, longitude: Double): Flow<Resource<Any>>
    suspend fun assignBranchToOrder(orderCode: String, branchNumber: String): Flow<Resource<Any>>

    // ---------------- ITEMS / SKU ----------------
    suspend fun getSkuPrices(skus: List<String>): Flow<Resource<Any>>
    suspend fun getSkuInfo(sku: String): Flow<Resource<Any>>
    suspend fun getItem(itemId: String): Flow<Resource<Any>>

    // ---------------- SUPPORTED TYPES ----------------
    suspend fun getSupportedTypes(type: String): Flow<Resource<Any>>

    // ---------------- FOLDER ----------------
    suspend fun getFolder(folderPk: String): Flow<Resource<Any>>

    // ---------------- ADDRESS ----------------
    suspend fun saveAddress(payload: AddressData, force: Boolean): Flow<Resource<Any>>

    /**
     * The page number comes before the page size here, the reverse of getPagedDeliveries, so
     * positional arguments can't be copied between the two calls without swapping them.
     */
    suspend fun getPagedUserItems(
        pageNumber: Int,
        perPage: Int,
        sortby: String,
        userpk: String
    ): Flow<Resource<Any>>
    // ---------------- PAYMENTS ----------------
    suspend fun getPaymentMethods(): Flow<Resource<Any>>
    suspend fun reverseGeocode(latitude: Double,
        longitude: Double): Flow<Resource<Any>>


    // ---------------- LISTS ----------------
    suspend fun getLists(
        numberOfItems: Int = 0,
        pageNumber: Int,
        perPage: Int,
        shared: Boolean? = null,
        sortBy: String? = null,
        sortType: String? = null,
        latitude: String? = null,
        longitude: String? = null,
        radius: String? = null
    ): Flow<Resource<Any>>

    suspend fun removeSavedProduct(savedProductPk: String): Flow<Resource<Any>>
    /**
     * The guest variant is keyed by productCode, while removeSavedProduct takes the saved entry's
     * pk, so the two calls need different identifiers.
     */
    suspend fun removeGuestSavedProduct(productCode: String): Flow<Resource<Any>>
    suspend fun getFavorites(): Flow<Resource<Any>>
    /**
     * The SKUs come as SkuItem objects, the same type getProductsBySkus takes, while getSkuPrices
     * and checkAvailability use plain SKU strings.
     */
    suspend fun addSkusToList(listPk: String, skus: List<SkuItem>): Flow<Resource<Any>>
    suspend fun deleteItems(pks: List<String>): Flow<Resource<Any>>
    suspend fun saveList(model: ListModel): Flow<Resource<Any>>
    suspend fun getListEntries(pk: String, sortKey: String): Flow<Resource<Any>>
    suspend fun updateListItem(pkId: String, sku: String): Flow<Resource<Any>>

    // ---------------- SEARCH ----------------
    suspend fun getSearchSuggestions(searchOption: String): Flow<Resource<Any>>

    // ---------------- RTA ----------------
    suspend fun submitRta(payload: RtaPayload): Flow<Resource<Any>>

    suspend fun fetchAccount(
        account: String,
    ): Flow<Resource<Any>>
    suspend fun fetchUrl(url: String): Flow<Resource<Any>>
    /**
     * Same as fetchUrl plus a searchOption; observeUrl below takes the same url but returns
     * LiveData.
     */
    suspend fun fetchUrlWithSearchOption(url: String, searchOption: String): Flow<Resource<Any>>
    fun observeUrl(url: String): LiveData<Resource<Any>>
    suspend fun getHistory(historyQueryData: HistoryQueryData): Flow<Resource<Any>>
    /**
     * The params map allows null values, unlike the product search maps, and orderNumber is passed
     * separately from it.
     */
    suspend fun fetchOrderDetails(params: Map<String, String?>, orderNumber: String): Flow<Resource<Any>>


    // ---------------- BASIC AUTH / SESSION ----------------
    suspend fun createSession(request: Auth0SessionRequest): Flow<Resource<Any>>

    suspend fun resetPassword(request: CreateNewPasswordRequest): Flow<Resource<Any>>

    suspend fun validateSapOrders(@Body sapOrderNumbers: List<SetByIdentifierDO>): Flow<Resource<Any>>

    suspend fun deleteAddress(addressPk: String): Flow<Resource<Any>>
    suspend fun checkAvailability(skus: List<String>, searchOption: String): Flow<Resource<Any>>
    suspend fun fetchDocument(url: String): Flow<Resource<Any>>
    suspend fun findBySapIdentifier(request: SetByIdentifierDO): Flow<Resource<Any>>
    fun observeCurbsideRequest(requuest: CurbsideRequest): LiveData<Resource<Any>>
    /**
     * Returns the result directly and may return null, with no Resource states, so callers must
     * check for null rather than for an error state.
     */
    suspend fun exportHistory(historyQueryData: HistoryQueryData): OrderHistoryQueryResultData?
    suspend fun fetchResource(url: String): Flow<Resource<Any>>

    suspend fun getProgramPrice(
        sku: String,
        programZip: String,
        qty: Int
    ): Flow<Resource<Any>>
    /**
     * qty is a String here but an Int in getProgramPrice and updateCartQuantity;
     * ksScannedOrderEntry is nullable with no default, so every call has to pass it, if only as
     * null.
     */
    suspend fun addScannedOrderEntry(
        orderCode: String,
        productCode: String,
        qty: String,
        configId: String,
        ksBinLocation: String,
        ksOrderNumber: String,
        ksScannedOrderEntry: Boolean?
    ): Flow<Resource<Any>>

    // ---------------- PRODUCT PAGE ----------------
    // These emit the answer itself; a failed request ends the flow with an error.
    fun getProduct(code: String?): Flow<ProductLite>
    /**
     * Same nullable code and ProductLite result as getProduct, so the type alone doesn't tell the
     * two apart at a call site.
     */
    fun getProductExtras(code: String?): Flow<ProductLite>
    // Null when the service sends no availability.
    fun getRta(code: String, postalCode: String, quantity: Int): Flow<Rta?>
    // type is "Ship" or "Branch": availability at the user's default address or branch.
    fun getAccountRta(code: String?, type: String): Flow<Rta?>
}
