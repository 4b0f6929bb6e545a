package app.remote

import androidx.lifecycle.LiveData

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
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest

import retrofit2.http.Body

import kotlinx.coroutines.flow.Flow

/**
 * Every call returns Any?, so callers must check the runtime type and handle null themselves. The
 * suspend calls need a coroutine. The observe and stream calls and getLiveState are plain
 * functions returning LiveData or Flow, and need none.
 */
interface ApiService {

    // ---------------- ORDER HISTORY ----------------
    suspend fun getPagedDeliveries(
        finalDestination: Boolean,
        perPage: Int,
        pageNumber: Int,
        pageType: String
    ): Any?

    suspend fun submitProofOfDelivery(request: OsdrProofOfDeliveryRequest): Any?
    fun getLiveState(): LiveData<*>

    /**
     * historyType is a plain String, and nothing in this interface limits which values may be
     * passed.
     */
    suspend fun getHistoryByType(historyType: String): Any?

    // ---------------- OMS ----------------
    suspend fun approveOmsOrder(omsApproveOrderRequest: OmsApproveOrderRequest): Any?
    suspend fun getPendingOmsOrders(omsOrderRequest: OmsPendingOrderParameters): Any?

    // ---------------- AUTH / USER ----------------
    suspend fun refreshSession(): Any?
    suspend fun getUserSettings(): Any?
    suspend fun setTermsAccepted(accepted: Boolean): Any?
    suspend fun loginWithToken(username: String, accessToken: String): Any?
    suspend fun getProfile(): Any?
    suspend fun getCurrentUser(): Any?
    suspend fun logout(): Any?
    suspend fun updateContactInfo(contactInfoDO: ContactInfoDO): Any?

    // ---------------- CART ----------------
    suspend fun getCartItems(): Any?
    suspend fun clearCart(): Any?
    suspend fun removeCartEntry(cartEntryPk: String): Any?
    suspend fun getShoppingCart(): Any?
    suspend fun updateCartQuantity(itemId: String, quantity: Int): Any?

    // ---------------- ORDERS ----------------
    suspend fun getOrderHistory(): Any?
    suspend fun getOrdersBySapNumbers(sapOrderNumbers: LinkedHashMap<String, List<String>>): Any?
    suspend fun cancelOrders(sapOrderNumbers: List<String>): Any?
    suspend fun checkOrderStatus(sapOrderNumbers: LinkedHashMap<String, List<String>>): Any?
    suspend fun getOrderBySapId(sapOrderId: String): Any?
    fun observeOrder(sapOrderId: String): LiveData<*>

    // ---------------- PRODUCTS ----------------
    suspend fun searchProducts(params: Map<String, String>): Any?
    suspend fun filterProducts(params: Map<String, String>): Any?
    suspend fun getProductDetails(skus: List<String>, searchOption: String, extraInfo: Boolean): Any?
    suspend fun getProductBySku(sku: String, searchOption: String): Any?
    suspend fun getProductsBySkus(skus: List<String>, searchOption: String): Any?
    suspend fun getProductsWithOptions(skus: List<String>, searchOption: String): Any?

    // ---------------- ACCOUNT ----------------
    suspend fun getAccountDetails(): Any?
    suspend fun updateNotificationPreferences(request: NotificationPreferenceRequest): Any?
    suspend fun getNotificationPreferences(): Any?
    suspend fun getStateDetails(stateCode: String): Any?

    // ---------------- COUNTRY / LOCATION ----------------
    suspend fun setCountry(selectedCountryIsoCode: String): Any?
    suspend fun selectDeliveryMode(payload: StandardDeliveryModeOptionData): Any?
    suspend fun getShippingOptions(): Any?
    fun observeCountry(iso: String): LiveData<*>
    /**
     * setBranchLocation carries no order code, while setOrderBranchLocation below applies the same
     * payload type to a named order.
     */
    suspend fun setBranchLocation(payload: BranchLocationOptionData): Any?
    suspend fun setOrderBranchLocation(orderCode: String, payload: BranchLocationOptionData): Any?

    // ---------------- BRANCH ----------------
    suspend fun getBranches(): Any?
    suspend fun getBranchesNearLocation(latitude: Double, longitude: Double, miles: Int): Any?
    suspend fun getBranchesWithin(branchNumber: String, miles: Int): Any?
    fun observeBranch(branchNumber: String): LiveData<*>
    /**
     * Unlike observeBranch above, this returns Flow for the same branchNumber, so the choice
     * between them depends on which type the caller consumes.
     */
    fun streamBranch(branchNumber: String): Flow<*>
    /**
     * This is a one-shot suspend lookup of a branch, for callers that don't need LiveData or Flow.
     */
    suspend fun getBranchDetails(branchNumber: String): Any?
    suspend fun updateDeliveryLocation(orderCode: String, latitude: Double, longitude: Double): Any?
    suspend fun assignBranchToOrder(orderCode: String, branchNumber: String): Any?

    // ---------------- ITEMS / SKU ----------------
    suspend fun getSkuPrices(skus: List<String>): Any?
    suspend fun getSkuInfo(sku: String): Any?
    suspend fun getItem(itemId: String): Any?

    // ---------------- SUPPORTED TYPES ----------------
    suspend fun getSupportedTypes(type: String): Any?

    // ---------------- FOLDER ----------------
    suspend fun getFolder(folderPk: String): Any?

    // ---------------- ADDRESS ----------------
    suspend fun saveAddress(payload: AddressData, force: Boolean): Any?

    suspend fun getPagedUserItems(
        pageNumber: Int,
        perPage: Int,
        sortby: String,
        userpk: String
    ): Any?
    // ---------------- PAYMENTS ----------------
    suspend fun getPaymentMethods(): Any?
    suspend fun reverseGeocode(latitude: Double,
        longitude: Double): Any?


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
    ): Any?

    suspend fun removeSavedProduct(savedProductPk: String): Any?
    suspend fun getFavorites(): Any?
    suspend fun addSkusToList(listPk: String, skus: List<String>): Any?
    suspend fun deleteItems(pks: List<String>): Any?
    suspend fun saveList(model: ListModel): Any?
    suspend fun getListEntries(pk: String, sortKey: String): Any?
    suspend fun updateListItem(pkId: String, sku: String): Any?

    // ---------------- SEARCH ----------------
    suspend fun getSearchSuggestions(searchOption: String): Any?

    // ---------------- RTA ----------------
    suspend fun submitRta(payload: RtaPayload): Any?

    suspend fun fetchAccount(
        account: String,
    ): Any?
    suspend fun fetchUrl(url: String): Any?
    suspend fun fetchUrlWithSearchOption(url: String, searchOption: String): Any?
    fun observeUrl(url: String): LiveData<*>
    /**
     * getHistory and exportHistory take the same HistoryQueryData, so one query object can be
     * passed to both.
     */
    suspend fun getHistory(historyQueryData: HistoryQueryData): Any?
    suspend fun fetchOrderDetails(params: Map<String, String?>, orderNumber: String): Any?


    // ---------------- BASIC AUTH / SESSION ----------------
    suspend fun createSession(request: Auth0SessionRequest): Any?

    suspend fun resetPassword(request: CreateNewPasswordRequest): Any?

    suspend fun validateSapOrders(@Body sapOrderNumbers: List<SetByIdentifierDO>): Flow<*>

    /**
     * This takes only the address pk, not the AddressData that saveAddress sends.
     */
    suspend fun deleteAddress(addressPk: String): Any?
    suspend fun checkAvailability(skus: List<String>, searchOption: String): Any?
    suspend fun fetchDocument(url: String): Any?
    suspend fun findBySapIdentifier(request: SetByIdentifierDO): Any?
    fun observeCurbsideRequest(requuest: CurbsideRequest): LiveData<*>
    /**
     * This uses the same query type as getHistory, so one query can be sent to either call.
     */
    suspend fun exportHistory(historyQueryData: HistoryQueryData): Any?
    suspend fun fetchResource(url: String): Any?

    suspend fun getProgramPrice(
        sku: String,
        programZip: String,
        qty: Int
    ): Any?
    suspend fun addScannedOrderEntry(
        orderCode: String,
        productCode: String,
        qty: String,
        configId: String,
        ksBinLocation: String,
        ksOrderNumber: String,
        ksScannedOrderEntry: Boolean?
    ): Any?
}
