/*
 * Declares the remote calls the app makes. Most are suspend functions that return a Flow of
 * Resource<Any>, which leaves the payload type for the caller to cast. Request bodies go in as
 * typed parameters, and almost every identifier is a nullable String. A few members step outside
 * that pattern: buildRequest returns a Retrofit Call, getOrderedByDate returns a Retrofit Response
 * of OrderHistoryPage, getRecommendations returns a Flow of ProductRecommendations, and clearCart
 * returns a CoreAuthzToken directly. Only two members have bodies: getAuthzToken delegates to
 * clearCart, and deleteSku delegates to getDeliveryOptions.
 */
package app.remote

import com.melraren.api.data.authentication.TokenRefreshRequest
import com.melraren.api.data.authentication.TokenRequest
import com.melraren.api.data.checkout.SaveLiftGate
import com.melraren.api.data.lorlador.refresh.AddBinLocationRequest
import com.melraren.api.data.lorlador.refresh.AddEmptyLocation
import com.melraren.api.data.lorlador.refresh.AddLorlaDorProductRequest
import com.melraren.api.data.lorlador.refresh.AdjustOnHandRequest
import com.melraren.api.data.lorlador.refresh.DeleteBinLocationRequest
import com.melraren.api.data.lorlador.refresh.DeleteEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditBinLocationRequest
import com.melraren.api.data.lorlador.refresh.EditEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.api.data.lorlador.refresh.KSEditProgramRequest
import com.melraren.api.data.lorlador.refresh.ReplaceBinLocationRequest
import com.melraren.api.data.lorlador.refresh.UpdateScreenLocation
import com.melraren.api.data.modernization.CoreAuthzToken
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.product.Product
import com.melraren.api.data.user.GetUserConsentPreferences
import com.melraren.api.data.user.SaveUserConsentPreference
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.Flow
import retrofit2.Call
import retrofit2.Response

/**
 * Implementations must supply every member except getAuthzToken and deleteSku, whose default
 * bodies forward to other members.
 */
interface LorlaDorApi {

    /**
     * Optional filters arrive as null when the caller leaves them out.
     */
    suspend fun getOrderedByPerson(personId: String?, branchId: String?, page: Int?, pageSize: Int?, sortField: String?,
            sortOrder: String?, status: String?, category: String?, brand: String?, dateFrom: String?, dateTo: String?,
            keyword: String?, advancedFilters: String?): Flow<Resource<Any>>

    /**
     * nonConsumptionProgram is a nullable Boolean, so an implementation sees three cases: true,
     * false or null.
     */
    suspend fun addLorlaDorProduct(addLorlaDorProductRequest: AddLorlaDorProductRequest, companyId: String?, programId: String?,
            nonConsumptionProgram: Boolean?): Flow<Resource<Any>>

    /**
     * inStock is also a nullable Boolean, so null reaches an implementation as a value distinct
     * from false.
     */
    suspend fun getLorlaDorList(branchId: String?, query: String?, category: String?, inStock: Boolean?): Flow<Resource<Any>>

    suspend fun editKsProgram(programId: String?, request: KSEditProgramRequest): Flow<Resource<Any>>

    suspend fun editBinLocation(request: EditBinLocationRequest, locationId: String?, customerId: String?, accountId: String?): Flow<Resource<Any>>

    /**
     * Here and in addEmptyLocation, accountId comes before customerId, which is the reverse of
     * editEmptyLocation and the bin location calls. Since both are String?, swapping them still
     * compiles, so positional callers must follow each signature.
     */
    suspend fun adjustOnHand(request: AdjustOnHandRequest, accountId: String?, customerId: String?): Flow<Resource<Any>>

    suspend fun editEmptyLocation(request: EditEmptyLocation, customerId: String?, accountId: String?): Flow<Resource<Any>>

    suspend fun addEmptyLocation(request: AddEmptyLocation, accountId: String?, customerId: String?): Flow<Resource<Any>>

    /**
     * The location id is passed apart from the body; replaceBinLocation has the same shape.
     */
    suspend fun deleteBinLocation(request: DeleteBinLocationRequest, id: String?, customerId: String?, accountId: String?): Flow<Resource<Any>>

    suspend fun addBinLocation(request: AddBinLocationRequest, customerId: String?, accountId: String?): Flow<Resource<Any>>

    suspend fun replaceBinLocation(request: ReplaceBinLocationRequest, id: String?, customerId: String?, accountId: String?): Flow<Resource<Any>>

    suspend fun getLorlaDorItems(branchId: String?): Flow<Resource<Any>>

    /**
     * The batch is typed List<Any>, so nothing here checks element types. fullDetails is the only
     * non-null flag and must always be given.
     */
    suspend fun saveLocationBatch(request: List<Any>, fullDetails: Boolean, branchId: String?): Flow<Resource<Any>>

    /**
     * This is the only member that returns a Retrofit Call instead of suspending. The caller must
     * execute or enqueue it.
     */
    fun buildRequest(id: String?, customerId: String?, accountId: String?): Call<List<Product>>

    suspend fun getOrderDetails(orderId: String?, branchId: String?): Flow<Resource<Any>>

    suspend fun requestToken(request: TokenRequest): Flow<Resource<Any>>

    /**
     * The unwrapped twin of getOrderHistory: the service's response comes back as is.
     */
    suspend fun getOrderedByDate(personId: String?, branchId: String?, page: Int?, pageSize: Int?, sortField: String?,
            sortOrder: String?, status: String?, category: String?, brand: String?, dateFrom: String?, dateTo: String?,
            keyword: String?): Response<OrderHistoryPage>

    /**
     * Every parameter after coreAuthToken defaults to null, so getOrderHistory(token) leaves all
     * eleven filters null. sapCoId and numOrders are the only Int parameters; the rest are
     * strings.
     */
    suspend fun getOrderHistory(coreAuthToken: String?, branchId: String? = null, sapCoId: Int? = null, numOrders: Int? = null,
            productStatuses: String? = null, sortOrder: String? = null, status: String? = null, category: String? = null,
            brand: String? = null, dateFrom: String? = null, dateTo: String? = null, keyword: String? = null): Flow<Resource<Any>>

    suspend fun fetchCartSummary(cartId: String?, branch: String?): Flow<Resource<Any>>

    suspend fun saveLiftGate(request: SaveLiftGate): Flow<Resource<Any>>

    suspend fun getProductDetails(productId: String?, branchId: String?): Flow<Resource<Any>>

    suspend fun getUserProfile(): Flow<Resource<Any>>

    /**
     * productId, branchId and accountId are all String?, as are sortField and sortOrder, so named
     * arguments guard against a silent swap.
     */
    suspend fun getInventoryStatus(productId: String?, branchId: String?, accountId: String?, page: Int?, pageSize: Int?,
            sortField: String?, sortOrder: String?, includePriceInfo: Boolean?, includeUOMInfo: Boolean?): Flow<Resource<Any>>

    suspend fun getOrderStatus(sku: String?, sessionId: String?, companyId: String?, programId: String?,
            programAccountNumber: String?): Flow<Resource<Any>>

    suspend fun getCartItems(cartId: String?): Flow<Resource<Any>>

    /**
     * Unlike most members, this one returns a non-null token value directly rather than a Flow of
     * Resource.
     */
    suspend fun clearCart(): CoreAuthzToken

    // The worker asks for the token by this name; clearCart fetches it.
    suspend fun getAuthzToken(): CoreAuthzToken = clearCart()

    /**
     * The quantity travels as a String, so the caller formats it.
     */
    suspend fun updateCartItem(cartId: String?, itemId: String?, qty: String?): Flow<Resource<Any>>

    // Removing a SKU from a program is the same service call as getDeliveryOptions.
    suspend fun deleteSku(companyId: String?, programId: String?, sku: String?): Flow<Resource<Any>> =
        getDeliveryOptions(companyId, programId, sku)

    suspend fun deleteEmptyLocation(request: DeleteEmptyLocation, customerId: String?, accountId: String?): Flow<Resource<Any>>

    suspend fun getPricing(productId: String?, branchId: String?, quantity: Boolean?, fieldList: String?): Flow<Resource<Any>>

    // The same recommendations as getPricing, as the product itself; a failed call ends the flow
    // with an error.
    suspend fun getRecommendations(sku: String?, associations: String?, extraInfo: Boolean?,
            searchOption: String?): Flow<ProductRecommendations>

    suspend fun updateScreenLocation(request: UpdateScreenLocation, customerId: String?, accountId: String?): Flow<Resource<Any>>

    suspend fun saveUserConsentPreference(request: SaveUserConsentPreference): Flow<Resource<Any>>

    suspend fun getCartCount(): Flow<Resource<Any>>

    // The order history's filter choices (FilterOptionList) and sort choices (SortOptionList).
    suspend fun getPendingOmsOrders(token: String?): Flow<Resource<Any>>

    suspend fun getSortOptions(): Flow<Resource<Any>>

    /**
     * Pages with page and pageSize, sorts with sortKey and sortOrder, and accepts null for every
     * argument.
     */
    suspend fun getOrderHistoryPage(token: String?, accountCode: String?, page: Int?, pageSize: Int?, statusList: String?,
            startDate: String?, endDate: String?, searchQuery: String?, sortKey: String?, sortOrder: String?,
            sxCustomerAccountNumber: String?): Flow<Resource<Any>>

    /**
     * Pages with page and limit rather than pageSize.
     */
    suspend fun searchOrders(accountNumber: String?, shipTo: String?, page: Int?, limit: Int?, zipcode: String?,
            lorlaDorNumber: String?, createOrder: Boolean?, includeProgram: Boolean?): Flow<Resource<Any>>

    suspend fun getInvoice(invoiceNumber: String?): Flow<Resource<Any>>

    suspend fun getOrderTracking(personId: String?, branchId: String?): Flow<Resource<Any>>

    // Auth token endpoints
    suspend fun refreshToken(renewKey: String?, request: TokenRefreshRequest): Flow<Resource<Any>>

    suspend fun getUserConsentPreferences(request: GetUserConsentPreferences): Flow<Resource<Any>>

    suspend fun editKsProduct(editKsProductRequest: EditKSProductRequest, companyId: String?, programId: String?,
            sku: String?): Flow<Resource<Any>>

    suspend fun getDeliveryOptions(companyId: String?, programId: String?, sku: String?): Flow<Resource<Any>>

    /**
     * Besides getOrderHistory, this is the only member with default arguments. includeAll defaults
     * to false rather than null, so getRollUps(id) passes includeAll as false and locationId as
     * null.
     */
    suspend fun getRollUps(productId: String?, includeAll: Boolean? = false, locationId: String? = null): Flow<Resource<Any>>

    suspend fun getAccountInfo(): Flow<Resource<Any>>
}
