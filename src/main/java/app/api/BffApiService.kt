/*
 * Declares the BFF calls as coroutine functions, each returning a Retrofit Response that holds the
 * HTTP status together with the typed body. Callers must run them from a coroutine or another
 * suspend function. The one exception is buildRequest, which returns a Call that has not run yet.
 * Most calls take the account as a nullable acct string, and several also take a token, pid or
 * store string. Calls typed Response<ResponseBody> return the body unparsed and leave decoding to
 * the caller.
 */
package app.api

import com.melraren.api.data.authentication.TokenRefreshRequest
import com.melraren.api.data.authentication.TokenRequest
import com.melraren.api.data.authentication.TokenResponse
import com.melraren.api.data.checkout.SaveLiftGate
import com.melraren.api.data.checkout.SaveLiftGateResponse
import com.melraren.api.data.lorlador.redirect.LorlaDorExistingProductPayload
import com.melraren.api.data.lorlador.refresh.AddBinLocationRequest
import com.melraren.api.data.lorlador.refresh.AddBinLocationResponse
import com.melraren.api.data.lorlador.refresh.AddEmptyLocation
import com.melraren.api.data.lorlador.refresh.AddLorlaDorProductRequest
import com.melraren.api.data.lorlador.refresh.AdjustOnHandRequest
import com.melraren.api.data.lorlador.refresh.DeleteBinLocationRequest
import com.melraren.api.data.lorlador.refresh.DeleteEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditBinLocationRequest
import com.melraren.api.data.lorlador.refresh.EditEmptyLocation
import com.melraren.api.data.lorlador.refresh.EditKSProductRequest
import com.melraren.api.data.lorlador.refresh.EmptyLocations
import com.melraren.api.data.lorlador.refresh.ItemDetailResponse
import com.melraren.api.data.lorlador.refresh.KSEditProgramRequest
import com.melraren.api.data.lorlador.refresh.KSFulfillmentCustomFieldsPayload
import com.melraren.api.data.lorlador.refresh.KSProgram
import com.melraren.api.data.lorlador.refresh.LorlaDorProductPayload
import com.melraren.api.data.lorlador.refresh.ProgramDetailSearchResponse
import com.melraren.api.data.lorlador.refresh.ReplaceBinLocationRequest
import com.melraren.api.data.lorlador.refresh.ScreenLocation
import com.melraren.api.data.lorlador.refresh.UpdateScreenLocation
import com.melraren.api.data.modernization.CoreAuthzToken
import com.melraren.api.data.modernization.orderHistory.FilterOptionList
import com.melraren.api.data.modernization.orderHistory.OrderHistoryPage
import com.melraren.api.data.modernization.orderHistory.PersonOptionList
import com.melraren.api.data.modernization.purchasedProducts.PurchasedProductPage
import com.melraren.api.data.modernization.purchasedProducts.SortOptionList
import com.melraren.api.data.product.Product
import com.melraren.api.data.product.RollupsResponse
import com.melraren.api.data.product.Url
import com.melraren.api.data.user.GetUserConsentPreferences
import com.melraren.api.data.user.SaveUserConsentPreference
import com.melraren.api.data.user.UserConsentPreferences
import com.melraren.mobile.android.data.productLite.ProductLite
import com.melraren.mobile.android.data.recommendations.ProductRecommendations
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

/**
 * The BFF calls under the names BffApiClient makes them; BffApiWrapper forwards each to its BffApi
 * endpoint.
 */
interface BffApiService {
    /**
     * One of the eight calls with no acct argument; everything it sends is in the TokenRequest
     * body.
     */
    suspend fun requestToken(request: TokenRequest): Response<TokenResponse>

    /**
     * Unlike requestToken, also takes acct. Both return TokenResponse, so one code path can read
     * either reply.
     */
    suspend fun refreshToken(acct: String?, request: TokenRefreshRequest): Response<TokenResponse>

    suspend fun getUserProfile(): Response<CoreAuthzToken>

    /**
     * Takes no arguments. The SortOptionList here is the purchasedProducts class imported above.
     */
    suspend fun getCartCount(): Response<SortOptionList>

    /**
     * Shares its FilterOptionList reply type with getOrderFilterOptions and getLorlaDorItems,
     * which also take only acct.
     */
    suspend fun getCartItems(acct: String?): Response<FilterOptionList>

    suspend fun getOrderFilterOptions(acct: String?): Response<FilterOptionList>

    /**
     * Written out in full because the imported SortOptionList is the purchasedProducts class; this
     * one is the orderHistory class.
     */
    suspend fun getOrderSortOptions(): Response<com.melraren.api.data.modernization.orderHistory.SortOptionList>

    /**
     * isFilestack is a nullable Boolean, so callers may pass true, false or null.
     */
    suspend fun getRollUps(acct: String?, isFilestack: Boolean?, token: String?): Response<RollupsResponse>

    /**
     * Returns the raw ResponseBody, so the caller parses it. An OkHttp ResponseBody can be read
     * only once and should be closed.
     */
    suspend fun getDeliveryOptions(acct: String?, cartId: String?, token: String?): Response<ResponseBody>

    suspend fun fetchCartSummary(acct: String?, pid: String?): Response<ScreenLocation>

    suspend fun getProductDetails(acct: String?, pid: String?): Response<EmptyLocations>

    /**
     * Looks up by barcode and, like getDeliveryOptions, returns the body unparsed.
     */
    suspend fun getOrderDetails(acct: String?, barcode: String?): Response<ResponseBody>

    /**
     * feature is a plain Boolean, not nullable like isFilestack in getRollUps and getPricing, so
     * every caller must pass a value.
     */
    suspend fun saveLocationBatch(acct: String?, feature: Boolean, token: String?): Response<List<ProductLite>>

    suspend fun getOrderTracking(acct: String?, store: String?): Response<KSFulfillmentCustomFieldsPayload>

    /**
     * Sends an UpdateScreenLocation body with acct and store and returns the reply unparsed.
     */
    suspend fun updateScreenLocation(location: UpdateScreenLocation, acct: String?, store: String?): Response<ResponseBody>

    /**
     * This call and the two after it take one request object and no acct.
     */
    suspend fun saveLiftGate(request: SaveLiftGate): Response<SaveLiftGateResponse>

    /**
     * The reply is unparsed, so success is read from the Response status rather than from a typed
     * body.
     */
    suspend fun saveUserConsentPreference(request: SaveUserConsentPreference): Response<ResponseBody>

    suspend fun getUserConsentPreferences(request: GetUserConsentPreferences): Response<UserConsentPreferences>

    suspend fun getLorlaDorItems(acct: String?): Response<FilterOptionList>

    /**
     * Takes no arguments and uses the orderHistory SortOptionList, as getOrderSortOptions does.
     */
    suspend fun getAccountInfo(): Response<com.melraren.api.data.modernization.orderHistory.SortOptionList>

    /**
     * The only call that is not suspend. The caller must execute or enqueue the returned Call, and
     * a Retrofit Call runs only once, so a retry needs clone.
     */
    fun buildRequest(acct: String?, program: String?, token: String?): Call<List<Product>>

    suspend fun getPricing(acct: String?, store: String?, isFilestack: Boolean?, token: String?): Response<ProductRecommendations>

    suspend fun getInvoice(acct: String?): Response<Url>

    suspend fun getOrderStatus(acct: String?, pid: String?, store: String?, filter: String?, sort: String?): Response<LorlaDorProductPayload>

    /**
     * Paging uses the nullable Ints items and page. orderOnly and filter are nullable Booleans.
     */
    suspend fun getInventoryStatus(acct: String?, program: String?, query: String?, items: Int?, page: Int?, store: String?, sort: String?, orderOnly: Boolean?, filter: Boolean?): Response<ProgramDetailSearchResponse>

    suspend fun updateCartItem(acct: String?, cartNo: String?, store: String?): Response<LorlaDorExistingProductPayload>

    /**
     * enabled is a nullable Boolean sent alongside the AddLorlaDorProductRequest body.
     */
    suspend fun addLorlaDorProduct(body: AddLorlaDorProductRequest, acct: String?, pid: String?, enabled: Boolean?): Response<ResponseBody>

    suspend fun editKsProduct(body: EditKSProductRequest, acct: String?, pid: String?, itemId: String?): Response<ResponseBody>

    suspend fun adjustOnHand(body: AdjustOnHandRequest, acct: String?, pid: String?): Response<ResponseBody>

    /**
     * Unlike the calls around it, takes acct first and the request object second.
     */
    suspend fun editKsProgram(acct: String?, program: KSEditProgramRequest): Response<KSFulfillmentCustomFieldsPayload>

    suspend fun getLorlaDorList(acct: String?, pid: String?, location: String?, status: Boolean?): Response<ItemDetailResponse>

    /**
     * The only bin or empty location call with a typed reply. The other six return ResponseBody.
     */
    suspend fun addBinLocation(body: AddBinLocationRequest, acct: String?, pid: String?): Response<AddBinLocationResponse>

    /**
     * Delete, edit and replace take store as well as pid. The three empty location calls take only
     * acct and pid.
     */
    suspend fun deleteBinLocation(body: DeleteBinLocationRequest, acct: String?, pid: String?, store: String?): Response<ResponseBody>

    suspend fun editBinLocation(body: EditBinLocationRequest, acct: String?, pid: String?, store: String?): Response<ResponseBody>

    suspend fun replaceBinLocation(body: ReplaceBinLocationRequest, acct: String?, pid: String?, store: String?): Response<ResponseBody>

    suspend fun addEmptyLocation(body: AddEmptyLocation, acct: String?, pid: String?): Response<ResponseBody>

    suspend fun editEmptyLocation(body: EditEmptyLocation, acct: String?, pid: String?): Response<ResponseBody>

    suspend fun deleteEmptyLocation(body: DeleteEmptyLocation, acct: String?, pid: String?): Response<ResponseBody>

    /**
     * Thirteen parameters. The first eleven match getOrderHistoryPage one for one, and startDate
     * and endDate follow.
     */
    suspend fun getOrderedByPerson(acct: String?, program: String?, page: Int?, size: Int?, sort: String?, brand: String?, category: String?, model: String?, query: String?, minPrice: String?, maxPrice: String?, startDate: String?, endDate: String?): Response<PersonOptionList>

    /**
     * minPrice and maxPrice are strings, so the caller formats the numbers.
     */
    suspend fun getOrderHistoryPage(acct: String?, program: String?, page: Int?, size: Int?, sort: String?, brand: String?, category: String?, model: String?, query: String?, minPrice: String?, maxPrice: String?): Response<PurchasedProductPage>

    suspend fun searchOrders(acct: String?, orderNumber: String?, page: Int?, size: Int?, cartType: String?, sort: String?, isActive: Boolean?, filter: Boolean?): Response<KSProgram>

    /**
     * Eight nullable strings follow size, so a positional call with two of them swapped still
     * compiles. Kotlin callers can pass them by name instead.
     */
    suspend fun getOrderHistory(acct: String?, store: String?, page: Int?, size: Int?, sort: String?, filter: String?, costCenter: String?, department: String?, cartLabel: String?, minCost: String?, maxCost: String?, orderSortType: String?): Response<OrderHistoryPage>
}
