/*
 * Declares the app's backend HTTP endpoints as one Retrofit interface, where each suspend method
 * becomes a single request built from its annotations and parameters. Relative paths resolve
 * against the base URL of whatever Retrofit instance creates the proxy, while @Url methods take a
 * full or relative address from the caller. Most methods return Response, so HTTP error statuses
 * come back as values for the caller to inspect; the few that return a bare body type throw on a
 * non-2xx status instead. Several endpoints are declared more than once with different parameters
 * or result types, so callers choose the form that fits their parsing and error handling.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import app.orders.OrdersHistory
import com.melraren.api.data.AuthTokenSet
import com.melraren.api.data.BulkAddToCartResponse
import com.melraren.api.data.category.group.CategoryGroupData
import com.melraren.api.data.category.group.L0CategoriesGroupResultsData
import com.melraren.api.data.checkout.AddressData
import com.melraren.api.data.checkout.AddressOptionPaginationData
import com.melraren.api.data.checkout.Alerts
import com.melraren.api.data.checkout.BranchLocationData
import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.checkout.CartModifyResponseDO
import com.melraren.api.data.checkout.CountryData
import com.melraren.api.data.checkout.MoveToCartResponse
import com.melraren.api.data.checkout.SaveForLaterProduct
import com.melraren.api.data.checkout.SetByIdentifierDO
import com.melraren.api.data.checkout.StandardDeliveryModeOptionData
import com.melraren.api.data.checkout.StateMachineData
import com.melraren.api.data.common.SkuItem
import com.melraren.api.data.curbside.CurbsideRequest
import com.melraren.api.data.curbside.CurbsideResponse
import com.melraren.api.data.lorlador.cart.Subdivision
import com.melraren.api.data.lists.ListFolderV2
import com.melraren.api.data.lists.ListModel
import com.melraren.api.data.lists.ListsPage
import com.melraren.api.data.lists.ProductsList
import com.melraren.api.data.login.Auth0SessionRequest
import com.melraren.api.data.login.Auth0SessionResponse
import com.melraren.api.data.login.CreateNewPasswordRequest
import com.melraren.api.data.login.CreateNewPasswordResponse
import com.melraren.api.data.login.LoginRestData
import com.melraren.api.data.oms.OmsApproveOrderRequest
import com.melraren.api.data.oms.OmsApproveOrderResponse
import com.melraren.api.data.oms.OmsPendingOrderPagination
import com.melraren.api.data.orderHistory.DetailedOrderStatusData
import com.melraren.api.data.orderHistory.HistoryQueryData
import com.melraren.api.data.orderHistory.OrderHistoryFilterOptions
import com.melraren.api.data.orderHistory.OrderHistoryProductImage
import com.melraren.api.data.orderHistory.OrderHistoryQueryResultData
import com.melraren.api.data.orderHistory.OrderStatusData
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryResponse
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.product.DSProductRecommendations
import com.melraren.api.data.product.PriceView
import com.melraren.api.data.product.Product
import com.melraren.api.data.recentlyPurchased.PurchasedProductsPage
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.api.data.rta.Rta
import com.melraren.api.data.search.SearchPageData
import com.melraren.api.data.user.AnalyticsUserData
import com.melraren.api.data.user.ContactInfoDO
import com.melraren.api.data.user.NotificationPreferenceRequest
import com.melraren.api.data.user.NotificationPreferenceResponse
import com.melraren.api.data.user.UserInfo
import com.melraren.mobile.android.data.ResponsysDeepLinkUrlData
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Has no state and no call-order rules of its own: every method is independent, and any shared
 * session, cookies or tokens come from the HTTP client behind the proxy.
 */
interface ApiService {

    @GET("api/v1/myaccount/userinfo")
    suspend fun getUserInfo(): Response<UserInfo>

    /**
     * Same endpoint as getOrderStatus and getOrderStatusBody. The order id is percent-encoded into
     * the path segment, so a "/" inside it does not add a segment.
     */
    @GET("api/v2/myaccount/order/{sapOrderId}")
    suspend fun getOrderDetailsV2(@Path("sapOrderId") sapOrderId: String):
            Response<DetailedOrderStatusData>
    /**
     * The caller supplies the whole URL, so this request can go to a host other than the base
     * URL's; the Accept header asks for JSON, which the converter then parses.
     */
    @Headers("Accept: application/json")
    @GET
    suspend fun fetchDeepLinkData(@Url url: String): Response<ResponsysDeepLinkUrlData>

    /**
     * Returns the raw ResponseBody unparsed; the caller owns it and must read or close it to
     * release the connection.
     */
    @GET("logout")
    suspend fun logout(): Response<ResponseBody>

    @GET("get/disclaimer/{type}")
    suspend fun getDisclaimer(@Path("type") type: String): Response<ResponseBody>

    /**
     * The URL already carries the search path and query, so paging and filters are encoded by the
     * caller.
     */
    @GET
    suspend fun searchPage(@Url url: String): Response<SearchPageData>

    /**
     * searchOption is appended to the caller's URL; for example "p/123" with "X" becomes
     * "p/123?searchOption=X", or gets "&searchOption=X" if the URL already has a query.
     */
    @GET
    suspend fun getProductByUrl(
        @Url url: String,
        @Query("searchOption") searchOption: String
    ): Response<Product>

    @GET
    suspend fun getCategoryGroupResults(@Url ur: String):
            Response<L0CategoriesGroupResultsData>

    /**
     * The SKU list goes out as the request body; extraInfo is sent as "true" or "false".
     */
    @POST("api/v1/product")
    suspend fun getProducts(
        @Body skus: List<String>,
        @Query("searchOption") searchOption: String,
        @Query("extraInfo") extraInfo: Boolean
    ): Response<ArrayList<Product>>

    /**
     * Same endpoint with extraInfo fixed to false in the path; searchOption is appended after it,
     * as in "...?extraInfo=false&searchOption=X".
     */
    @POST("api/v1/product?extraInfo=false")
    suspend fun getProductsNoExtraInfo(
        @Body skus: List<String>,
        @Query("searchOption") searchOption: String
    ):
            Response<List<Product>>

    /**
     * Returns the parsed body directly, so a non-2xx status throws instead of returning;
     * getOrderHistoryPage and getOrderHistory hit the same endpoint but return Response.
     */
    @POST("api/v2/myaccount/getOrdersHistory")
    suspend fun getOrderHistoryResult(
        @Body
        historyQueryData: HistoryQueryData
    ): OrderHistoryQueryResultData

    @GET("api/v1/countries")
    suspend fun getCountries(): Response<List<CountryData>>

    @GET("api/v1/countries/{iso}")
    suspend fun getCountry(@Path("iso") iso: String): Response<CountryData>

    /**
     * Form-encodes each map entry as a field, for example {"action":"approve"} becomes
     * "action=approve", and puts orderNumber in the path.
     */
    @FormUrlEncoded
    @POST("oms/cart/actionOrder/{orderNumber}")
    suspend fun actionCartOrder(
        @FieldMap params: Map<String, String>,
        @Path("orderNumber") orderNumber: String
    ): Response<Alerts>

    /**
     * A null searchOption leaves the query parameter out entirely.
     */
    @POST("api/v1/cart/addMultiItems")
    suspend fun addMultipleItemsToCart(@Body skus: List<SkuItem>, @Query("searchOption") searchOption: String?):
            Response<BulkAddToCartResponse>

    /**
     * Get Cart Entry Count
     */
    @GET("api/v1/cart/entries/count")
    suspend fun getCartEntryCount(): Response<ResponseBody>

    @GET("api/v1/branches/{branchNumber}")
    suspend fun getBranchLocation(@Path("branchNumber") branchNumber: String): Response<BranchLocationData>

    /**
     * The annotation states the JSON content type explicitly; the response carries the checkout
     * state that follows the change.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/checkout/deliveryMode")
    suspend fun setDeliveryMode(
        @Body
        payload: StandardDeliveryModeOptionData
    ): Response<StateMachineData>

    @GET("api/v1/myaccount/addresses/main")
    suspend fun getMainAddress(): Response<AddressData>

    @GET("api/v1/myaccount/addresses/shipping/default")
    suspend fun getDefaultShippingAddress(): Response<AddressData>

    @GET("api/v1/myaccount/addresses/contact")
    suspend fun getContactAddress(): Response<AddressData>

    /**
     * force is always sent, as "true" or "false"; the reply body is returned raw for the caller to
     * inspect.
     */
    @PUT("api/v1/myaccount/addresses/contact")
    suspend fun updateContactAddress(
        @Body address: AddressData,
        @Query("force") force: Boolean
    ): Response<ResponseBody>

    @DELETE("api/v2/myaccount/addresses/userentered/address/{addressPk}")
    suspend fun deleteUserEnteredAddress(@Path("addressPk") addressPk: String): Response<ResponseBody>

    @POST("api/v1/checkout/oms/applyOrderAction")
    suspend fun applyOrderAction(@Body omsApproveOrderRequest: OmsApproveOrderRequest):
            Response<OmsApproveOrderResponse>

    /**
     * Same request shape as setDeliveryMode but for store pickup; setOrderPickupBranch does the
     * same for a specific order.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/checkout/pickup/branch")
    suspend fun setPickupBranch(
        @Body
        payload: BranchLocationOptionData
    ): Response<StateMachineData>

    /**
     * Shares a path with getListLite; this one adds a sort query and returns Response rather than
     * throwing on errors.
     */
    @GET("api/v2/myaccount/list/lite/{pkId}")
    suspend fun getListProducts(@Path("pkId") pk: String, @Query("sort") sort: String): Response<ProductsList>

    /**
     * Throws on a non-2xx status because it returns the body type directly.
     */
    @GET("api/v2/myaccount/list/lite/{pkId}")
    suspend fun getListLite(@Path("pkId") pkId: String): ProductsList

    @POST("api/v2/myaccount/list")
    suspend fun createList(@Body model: ListModel): Response<ListModel>

    /**
     * Parameters that stay null are dropped from the query, so a call with only the three required
     * ints sends just numberOfItems, pageNumber and perPage.
     */
    @GET("api/v2/myaccount/lists")
    suspend fun getLists(
        @Query("numberOfItems") numberOfItems: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("perPage") perPage: Int,
        @Query("shared") shared: Boolean? = null,
        @Query("sortBy") sortBy: String? = null,
        @Query("sortType") sortType: String? = null,
        @Query("latitude") latitude: String? = null,
        @Query("longitude") longitude: String? = null,
        @Query("radius") radius: String? = null,
        @Query("ownedOnly") ownedOnly: Boolean? = null
    ): Response<ListsPage>

    /**
     * Puts Product in user's saved for later list.
     *
     * @param cartEntryPk PK of cart entry
     */
    @POST("api/v1/saveforlater/{cartEntryPk}")
    suspend fun saveItemForLater(@Path("cartEntryPk") cartEntryPk: String): Response<ResponseBody>

    /**
     * Sends the map as form fields to a relative "recs" path, so the base URL decides which
     * service answers.
     */
    @FormUrlEncoded
    @POST("recs")
    suspend fun getProductRecommendations(
        @FieldMap params: Map<String, String>
    ): Response<DSProductRecommendations>

    /**
     * Hits the full list path, unlike getListProducts, which uses the "lite" variant.
     */
    @GET("api/v2/myaccount/list/{pkId}")
    suspend fun getSortedList(@Path("pkId") pk: String, @Query("sort") sort: String): Response<ProductsList>

    /**
     * Returns the body directly, so a failed status throws.
     */
    @GET("api/v1/myaccount/getOrderHistoryFilterOptions/{historyType}")
    suspend fun getOrderHistoryFilterOptions(@Path("historyType") historyType: String): OrderHistoryFilterOptions

    @GET("api/v1/category/groups")
    suspend fun getCategoryGroups(@Query("searchOption") searchOption: String):
            Response<List<CategoryGroupData>>

    /**
     * Posts the session request as the body and asks for a JSON reply.
     */
    @POST("auth/login")
    @Headers("Accept: application/json")
    suspend fun loginAuth0Session(
        @Body request: Auth0SessionRequest
    ): Response<Auth0SessionResponse>

    @POST("api/v1/availability/products")
    suspend fun getProductAvailability(@Body payload: RtaPayload): Response<Rta>

    /**
     * programZip is sent under the name postalCode; Retrofit uses the annotation's name, not the
     * parameter name.
     */
    @GET("api/v1/availability/products/{sku}")
    suspend fun getProductAvailabilityBySku(
        @Path("sku") sku: String,
        @Query("postalCode") programZip: String, @Query("qty") qty: Int
    ): Response<Rta>

    /**
     * Searches around a branch number; searchBranchesByLocation searches the same endpoint around
     * coordinates.
     */
    @GET("api/v1/branches/search")
    suspend fun searchBranches(
        @Query("branchNumber") branchNumber: String,
        @Query("miles") miles: Int
    ): Response<List<BranchLocationData>>

    @GET("api/v1/branches/search")
    suspend fun searchBranchesByLocation(
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double,
        @Query("miles") miles: Int
    ): Response<List<BranchLocationData>>

    /**
     * Uses PUT with no body; the SKU in the path names the item.
     */
    @PUT("api/v1/cart/addWarranty/{sku}")
    suspend fun addWarranty(
        @Path("sku") sku: String
    ): Response<ResponseBody>

    @GET("api/v1/myaccount/folders")
    suspend fun getFolders(): Response<List<ListFolderV2>>

    @GET("api/v1/myaccount/folder/{folderPk}")
    suspend fun getFolder(@Path("folderPk") folderPk: String): Response<ListFolderV2>

    @GET("api/v1/saveforlater/getAllSavedProducts")
    suspend fun getAllSavedProducts(): Response<List<SaveForLaterProduct>>

    /**
     * The path puts productCode before orderCode even though the parameters come in the other
     * order, which is fine because Retrofit matches path parts by name. Null configId or
     * ksScannedOrderEntry is left out of the query.
     */
    @POST("api/v1/oms/orders/entries/{productCode}/{orderCode}")
    suspend fun modifyOrderEntry(
        @Path("orderCode") orderCode: String,
        @Path("productCode") productCode: String,
        @Query("qty") qty: String,
        @Query("configId") configId: String?,
        @Query("ksBinLocation") ksBinLocation: String,
        @Query("ksOrderNumber") ksOrderNumber: String,
        @Query("ksScannedOrderEntry") ksScannedOrderEntry: Boolean?,
    ): Response<CartModifyResponseDO>

    @GET("api/v1/countries/US/subdivisions/leadFree")
    suspend fun getLeadFreeSubdivisions(): Response<List<String>>

    /**
     * Order-scoped form of setPickupBranch: the order code in the path picks which order's pickup
     * branch changes.
     */
    @Headers("Content-Type: application/json")
    @PUT("api/v1/oms/orders/{orderCode}/checkout/pickup/branch")
    suspend fun setOrderPickupBranch(
        @Path("orderCode") orderCode: String,
        @Body payload: BranchLocationOptionData
    ): Response<StateMachineData>

    @PUT("api/v1/myaccount/contactinfo")
    suspend fun updateContactInfo(@Body contactInfoDO: ContactInfoDO): Response<ResponseBody>

    @GET("api/v1/myaccount/contactinfo")
    suspend fun getContactInfo(): Response<ContactInfoDO>

    /**
     * Retrieves AnalyticsUserData object
     */
    @GET("analytics/userdata")
    suspend fun getAnalyticsUserData(): Response<AnalyticsUserData>

    @POST("api/v1/myaccount/updateNotificationPreference")
    suspend fun updateNotificationPreference(@Body request: NotificationPreferenceRequest):
            Response<NotificationPreferenceResponse>

    /**
     * Both the list key and the SKU are percent-encoded as separate path segments.
     */
    @DELETE("api/v1/myaccount/list/{pkId}/entry/{sku}")
    suspend fun deleteListEntry(@Path("pkId") pkId: String, @Path("sku") sku: String): Response<ResponseBody>

    /**
     * The literal codetype=SKU stays in the path and searchOption is added after it, as in
     * "...alternates?codetype=SKU&searchOption=X".
     */
    @GET("api/v1/products/{sku}/alternates?codetype=SKU")
    suspend fun getAlternateProducts(
        @Path("sku") sku: String,
        @Query("searchOption") searchOption: String
    ): Response<List<Product>>

    /**
     * quantity becomes a path segment as its decimal text, so item "abc" with 3 gives
     * ".../movetocart/abc/3".
     */
    @POST("api/v1/saveforlater/modernized/movetocart/{itemId}/{quantity}")
    suspend fun moveModernizedSavedItemToCart(
        @Path("itemId") itemId: String,
        @Path("quantity") quantity: Int
    ): Response<MoveToCartResponse>

    @PATCH("api/v1/saveforlater/modernized/remove/{itemId}")
    suspend fun removeModernizedSavedItem(@Path("itemId") itemId: String): Response<ResponseBody>

    /**
     * Sends a DELETE to whatever URL the caller passes, so the target resource is decided entirely
     * at the call site.
     */
    @DELETE
    suspend fun deleteUrl(@Url url: String): Response<ResponseBody>

    @GET("api/v1/myaccount/branches/default")
    suspend fun getDefaultBranch(): Response<BranchLocationData>

    @PUT("api/v1/myaccount/branches/default")
    suspend fun setDefaultBranch(@Body request: SetByIdentifierDO): Response<ResponseBody>

    /**
     * The account string is the whole body; how it is written depends on the configured converter.
     */
    @PUT("api/v1/myaccount/multiaccount/switchAccount")
    suspend fun switchAccount(@Body account: String): Response<ResponseBody>

    /**
     * Same endpoint as getOrderStatus but returns the body directly, so it throws on error
     * statuses.
     */
    @GET("api/v2/myaccount/order/{sapOrderId}")
    suspend fun getOrderStatusBody(@Path("sapOrderId") sapOrderId: String): DetailedOrderStatusData

    @GET("api/v2/myaccount/order/{sapOrderId}")
    suspend fun getOrderStatus(@Path("sapOrderId") sapOrderId: String): Response<DetailedOrderStatusData>

    /**
     * The LinkedHashMap keeps its keys in insertion order, so they are serialized in the order the
     * caller added them.
     */
    @POST("api/v2/myaccount/ordersStatus")
    suspend fun getOrdersStatus(
        @Body sapOrderNumbers: LinkedHashMap<String, List<String>>
    ): Response<List<OrderStatusData>>

    @GET("api/v1/branches/match")
    suspend fun matchBranches(@Query("stateCode") stateCode: String): Response<List<BranchLocationData>>

    @GET("api/v1/oms/pending/order/showDeniedOrders")
    suspend fun getShowDeniedOrdersFlag(): Response<Boolean>

    /**
     * Posts the filter and paging parameters as the body and returns one page of pending orders.
     */
    @POST("api/v1/oms/pending/orders")
    suspend fun getPendingOrders(
        @Body omsOrderRequest: OmsPendingOrderParameters,
    ): Response<OmsPendingOrderPagination>

    @POST("adaptivesignin/updatepassword")
    suspend fun updatePassword(@Body request: CreateNewPasswordRequest): Response<CreateNewPasswordResponse>

    @POST("api/v1/saveforlater/movetocart/{savedProductPk}")
    suspend fun moveSavedProductToCart(@Path("savedProductPk") savedProductPk: String): Response<MoveToCartResponse>

    @POST("api/v1/curbside/pickup/submit")
    suspend fun submitCurbsidePickup(@Body requuest: CurbsideRequest): Response<CurbsideResponse>

    /**
     * All four query parameters are non-null and always sent.
     */
    @GET("api/v2/checkout/shipping/address/options")
    suspend fun getShippingAddressOptions(
        @Query("finalDestination") finalDestination: Boolean,
        @Query("perPage") perPage: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("pageType") pageType: String,
    ): Response<AddressOptionPaginationData>

    /**
     * Same endpoint as getOrderHistoryResult and getOrderHistory; only the type the reply is
     * parsed into differs.
     */
    @POST("api/v2/myaccount/getOrdersHistory")
    suspend fun getOrderHistoryPage(
        @Body
        historyQueryData: HistoryQueryData,
    ): Response<OrdersHistory>

    @POST("api/v2/myaccount/getOrdersHistory")
    suspend fun getOrderHistory(
        @Body
        historyQueryData: HistoryQueryData,
    ): Response<OrderHistoryQueryResultData>

    /**
     * Each identifier object names one order whose item images are wanted.
     */
    @POST("api/v2/myaccount/getOrderItemImages")
    suspend fun getOrderItemImages(
        @Body
        sapOrderNumbers: List<SetByIdentifierDO>,
    ): Response<List<OrderHistoryProductImage>>

    @POST("osdrapi/getOrderDetails")
    suspend fun getProofOfDeliveryOrderDetails(
        @Body
        request: OsdrProofOfDeliveryRequest,
    ): Response<OsdrProofOfDeliveryResponse>

    /**
     * Branch-number form of the pickup options query; getPickupBranchOptions uses coordinates on
     * the same path.
     */
    @GET("api/v1/checkout/pickup/branch/options")
    suspend fun getBranchPickupOptions(@Query("branchNumber") branchNumber: String):
        Response<List<BranchLocationOptionData>>

    @GET("api/v1/checkout/pickup/branch/options")
    suspend fun getPickupBranchOptions(@Query("latitude") latitude: Double,
                                       @Query("longitude") longitude: Double):
            Response<List<BranchLocationOptionData>>

    /**
     * Order-scoped branch options by branch number; getOrderPickupBranchOptions does the same by
     * coordinates.
     */
    @GET("api/v1/oms/orders/{orderCode}/checkout/pickup/branch/options")
    suspend fun getOrderBranchOptions(
        @Path("orderCode") orderCode: String,
        @Query("branchNumber") branchNumber: String
    ):
        Response<List<BranchLocationOptionData>>

    @GET("api/v1/oms/orders/{orderCode}/checkout/pickup/branch/options")
    suspend fun getOrderPickupBranchOptions(
        @Path("orderCode") orderCode: String,
        @Query("latitude") latitude: Double,
        @Query("longitude") longitude: Double
    ):
            Response<List<BranchLocationOptionData>>

    /**
     * Returns the list body directly, so a non-2xx status throws.
     */
    @GET("api/v2/myaccount/list/{pkId}")
    suspend fun getList(@Path("pkId") pkId: String): ProductsList

    /**
     * Fetches several lists in one request, sending their keys as the body.
     */
    @POST("api/v2/myaccount/multipleLists")
    suspend fun getMultipleLists(@Body pks: List<String>): Response<List<ProductsList>>

    /**
     * The literals type=personal and includeCurrentPrice=true are fixed; the four query parameters
     * are appended after them.
     */
    @GET("api/v2/myaccount/orders/pagination/entries?type=personal&includeCurrentPrice=true")
    suspend fun getRecentlyPurchasedProducts(
        @Query("pageNumber") pageNumber: Int,
        @Query("perPage") perPage: Int,
        @Query("sortby") sortby: String,
        @Query("userpk") userpk: String
    ): Response<PurchasedProductsPage>

    @GET("api/v1/countries/{country}/subdivisions")
    suspend fun getSubdivisions(@Path("country") country: String): Response<List<Subdivision>>

    /**
     * The trailing slash is part of the request path as written.
     */
    @POST("api/v1/myaccount/list/{listPk}/entries/")
    suspend fun addEntriesToList(@Path("listPk") listPk: String, @Body skus: List<SkuItem>): Response<ResponseBody>

    /**
     * Form-encodes the token request fields; the token set is parsed from the reply.
     */
    @FormUrlEncoded
    @POST("api/oauth/token")
    suspend fun requestAuthToken(@FieldMap params: Map<String, String>): Response<AuthTokenSet>

    /**
     * Add price data to Products from an array of Product skus.
     */
    @POST("api/v1/product/priceBySkus")
    suspend fun getPricesBySearchOption(@Body skus: List<String>, @Query("searchOption") searchOption: String): Response<Map<String, PriceView>>

    /**
     * Same endpoint as getPricesBySearchOption without the searchOption query; the result maps
     * each SKU to its price.
     */
    @POST("api/v1/product/priceBySkus")
    suspend fun getPricesForSkus(@Body skus: List<String>): Response<Map<String, PriceView>>

    /**
     * Sends the bare boolean as the body.
     */
    @PUT("api/v1/myaccount/multiaccount/acceptCP")
    suspend fun acceptMultiAccountTerms(
        @Body accepted: Boolean
    ): Response<ResponseBody>

    /**
     * Both the username and the token are percent-encoded into their path segments, so reserved
     * characters cannot split the path.
     */
    @DELETE("api/oauth/users/{username}/tokens/{accessToken}")
    suspend fun deleteAccessToken(
        @Path("username") username: String,
        @Path("accessToken") accessToken: String,
    ): Response<ResponseBody>

    /**
     * The parsed reply carries login data when the current token is accepted.
     */
    @GET("rest/api/token/validation")
    suspend fun validateRestToken(): Response<LoginRestData>

    /**
     * Ends the session at the sign-in path, unlike logout, which uses the relative "logout" path;
     * the body comes back raw.
     */
    @GET("signin/api/auth/logout")
    suspend fun logoutSession(): Response<ResponseBody>
}
