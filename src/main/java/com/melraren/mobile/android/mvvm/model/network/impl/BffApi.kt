/*
 * Declares the HTTP endpoints of one backend service as Retrofit bindings, from which Retrofit
 * builds a client at runtime. The methods cover token and authorization requests,
 * purchased-product and order history with their sort and filter options, product detail,
 * recommendation and compare calls, marketing consent, and the lorlador program, item, bin,
 * screen-location and empty-location calls. Every method except getCompliantAlternates is a
 * suspend function returning Response, so non-2xx replies come back as values for the caller to
 * check. The history queries do not fetch their own authorization; the caller passes the value for
 * the authz-jwt-token header on each call.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface BffApi {
    /**
     * Requests a token for the gateway
     */
    @POST("auth/token")
    suspend fun requestToken(@Body tokenRequest: TokenRequest): Response<TokenResponse>

    /**
     * Refresh the token for the gateway
     */
    @POST("auth/refresh")
    suspend fun refreshToken(@Query("O") silo: String?, @Body refreshRequest: TokenRefreshRequest): Response<TokenResponse>

    /**
     * Gets a core authorization token for the gateway
     */
    @GET("v1/core/authorize")
    suspend fun getCoreAuthzToken(): Response<CoreAuthzToken>

    /**
     * The account query key here is customerAccountNumbers, plural, while getOrders and
     * getOrderedByPersons send customerAccountNumber; callers must not share one parameter map
     * between them. Int paging values are sent as text, so page 2 with pageSize 25 adds
     * page=2&pageSize=25.
     */
    @GET("v1/products")
    suspend fun getPurchasedProducts(
        @Header("authz-jwt-token") authzAwtToken: String?,
        @Query("customerAccountNumbers") customerAccountNumber: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("excludeRejectionCodes") excludeRejectionCodes: String?,
        @Query("orderDateAfter") orderDateAfter: String?,
        @Query("orderDateBefore") orderDateBefore: String?,
        @Query("searchQuery") searchQuery: String?,
        @Query("sortKey") sortKey: String?,
        @Query("sortOrder") sortOrder: String?,
        @Query("searchOption") searchOption: String?
    ): Response<PurchasedProductPage>

    /**
     * Takes no authz-jwt-token header, unlike getProductFilterOptions.
     */
    @GET("v1/products/sort-options")
    suspend fun getProductSortOptions(): Response<SortOptionList>

    /**
     * The returned FilterOptionList is the same type that getOrderFilterOptions returns, though
     * the two calls use different paths.
     */
    @GET("v1/products/filter-options")
    suspend fun getProductFilterOptions(@Header("authz-jwt-token") authzAwtToken: String?): Response<FilterOptionList>

    /**
     * Pages order history with the same date, search and sort filters as getPurchasedProducts. It
     * also accepts orderChannel and orderedByPerson filters but no searchOption.
     */
    @GET("v1/orders")
    suspend fun getOrders(
        @Header("authz-jwt-token") authzAwtToken: String?,
        @Query("customerAccountNumber") customerAccountNumber: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("excludeRejectionCodes") excludeRejectionCodes: String?,
        @Query("orderDateAfter") orderDateAfter: String?,
        @Query("orderDateBefore") orderDateBefore: String?,
        @Query("orderChannel") orderChannel: String?,
        @Query("orderedByPerson") orderedByPerson: String?,
        @Query("searchQuery") searchQuery: String?,
        @Query("sortKey") sortKey: String?,
        @Query("sortOrder") sortOrder: String?
    ): Response<OrderHistoryPage>

    /**
     * Takes the order-history filters plus nameQuery, but pages through facetLimit and
     * facetOffset, which are passed as Strings rather than Ints. A caller holding numbers must
     * turn them into text first, and a null value leaves that bound out of the request.
     */
    @GET("v1/orders/ordered-by-persons")
    suspend fun getOrderedByPersons(@Header("authz-jwt-token") authzAwtToken: String?,
                                    @Query("customerAccountNumber") customerAccountNumber: String?,
                                    @Query("facetLimit") facetLimit: String?,
                                    @Query("facetOffset") facetOffset: String?,
                                    @Query("excludeRejectionCodes") excludeRejectionCodes: String?,
                                    @Query("orderDateAfter") orderDateAfter: String?,
                                    @Query("orderDateBefore") orderDateBefore: String?,
                                    @Query("orderChannel") orderChannel: String?,
                                    @Query("orderedByPerson") orderedByPerson: String?,
                                    @Query("searchQuery") searchQuery: String?,
                                    @Query("nameQuery") nameQuery: String?,
                                    @Query("sortKey") sortKey: String?,
                                    @Query("sortOrder") sortOrder: String?
    ): Response<PersonOptionList>

    /**
     * Same path shape as getProductFilterOptions under v1/orders, and it also needs the
     * authz-jwt-token header.
     */
    @GET("v1/orders/filter-options")
    suspend fun getOrderFilterOptions(@Header("authz-jwt-token") authzAwtToken: String?): Response<FilterOptionList>

    /**
     * The return type is written out in full because its simple name, SortOptionList, matches the
     * purchasedProducts type imported at the top; the two are different classes.
     */
    @GET("v1/orders/sort-options")
    suspend fun getOrderSortOptions(): Response<com.melraren.api.data.modernization.orderHistory.SortOptionList>

    /**
     * Gets product detail information given a comma delimited list of part numbers
     * @param partNumbers: the comma delimited list of part numbers
     * @param [extraInfo]: is depicted as a boolean and is used to indicate whether extra info should be returned
     * @param [searchOption]: the filters to apply to include certain attributes in the response
     * @return a list of [ProductLite]
     */
    @GET("v1/product/detail")
    suspend fun getProductDetail(
        @Query("partNumbers") partNumbers: String?,
        @Query("extraInfo") extraInfo: Boolean,
        @Query("searchOption") searchOption: String?
    ): Response<List<ProductLite>>

    /**
     * Get a list of alternates for this part
     * @param sku: the part number
     * @param [alternatesType]: the type of alternatives to include in results
     * @param [searchOption]: the filters to apply to include certain attributes in the response
     */
    @GET("v1/compliant-alternates")
    fun getCompliantAlternates(
        @Query("sku") sku: String?,
        @Query("alternatesType") alternatesType: String?,
        @Query("searchOption") searchOption: String?
    ): Call<List<Product>>

    /**
     * The Kotlin parameter is named sku, but its value is sent under the partNumber query key. A
     * null extraInfo leaves that key out entirely, whereas getProductDetail always sends true or
     * false.
     */
    @GET("v1/recs")
    suspend fun getRecommendations(
        @Query("partNumber") sku: String?,
        @Query("associations") associations: String?,
        @Query("extraInfo") extraInfo: Boolean?,
        @Query("searchOption") searchOption: String?
    ): Response<ProductRecommendations>

    /**
     * The SaveLiftGate body is serialized by whatever converter the Retrofit instance was built
     * with.
     */
    @POST("v1/cart/liftgate")
    suspend fun saveLiftGate(
        @Body saveLiftGate: SaveLiftGate,
    ): Response<SaveLiftGateResponse>

    /**
     * A read carried out as a POST, so the lookup criteria travel in the GetUserConsentPreferences
     * body instead of the query string.
     */
    @POST("v1/marketing-preferences/consent")
    suspend fun getUserConsentPreferences(@Body payload: GetUserConsentPreferences): Response<UserConsentPreferences>

    /**
     * Returns the raw ResponseBody without parsing it, so callers that care about the outcome read
     * the status code.
     */
    @POST("v1/marketing-preferences/consent-save")
    suspend fun saveUserConsentPreference(@Body payload: SaveUserConsentPreference): Response<ResponseBody>

    /**
     * The session id goes out as a header literally named JSESSIONID, not inside a Cookie header.
     * The sku is a path segment, so a null sku throws before the request is made.
     */
    @GET("v1/lorlador/products/{sku}")
    suspend fun getLorlaDorProduct(
        @Path("sku") sku: String?,
        @Header("JSESSIONID") jSessionId: String?,
        @Query("companyId") companyId: String?,
        @Query("programId") programId: String?,
        @Query("accountNumber") accountNumber: String?
    ): Response<LorlaDorProductPayload>

    /**
     * The path ends in the singular segment sku, unlike the skus/{sku} paths used to edit and
     * delete a product. The AddLorlaDorProductRequest body comes first, but Retrofit binds
     * arguments by annotation, not by position.
     */
    @POST("v1/lorlador/programs/{companyId}/{programId}/sku")
    suspend fun addLorlaDorProduct(
        @Body payload: AddLorlaDorProductRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Query("isNonConsumptionProgram") isNonConsumptionProgram: Boolean?
    ): Response<ResponseBody>

    /**
     * Reads go through programs/program/..., while the add, edit and delete calls on products use
     * programs/... without the extra program segment.
     */
    @GET("v1/lorlador/programs/program/{companyId}/{programId}/product/{sku}")
    suspend fun getExistingLorlaDorProduct(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("sku") sku: String?
    ): Response<LorlaDorExistingProductPayload>

    /**
     * Boolean filters go out as true or false when set. Passing null for discontinued or clearance
     * omits that filter, which is not the same as sending false.
     */
    @GET("v1/lorlador/programs/program/{companyId}/{programId}")
    suspend fun getLorlaDorProgram(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("sortBy") sortBy: String?,
        @Query("sortOrder") sortOrder: String?,
        @Query("discontinued") discontinued: Boolean?,
        @Query("clearance") clearance: Boolean?
    ): Response<KSProgram>

    /**
     * The sku is a path segment here, not a query value as in getRecommendations.
     */
    @GET("v1/product/rollUps/{sku}")
    suspend fun getRollups(
        @Path("sku") sku: String?,
        @Query("extraInfo") extraInfo: Boolean?,
        @Query("searchOption") searchOption: String?
    ): Response<RollupsResponse>

    /**
     * Only the generated URL comes back, wrapped in the Url type.
     */
    @GET("v1/product/generate-compare-url")
    suspend fun generateCompareUrl(
        @Query("partNumbers") partNumbers: String?
    ): Response<Url>

    /**
     * Shares its path with editLorlaDorProduct; only the HTTP method tells the two apart.
     */
    @DELETE("v1/lorlador/programs/{companyId}/{programId}/skus/{sku}")
    suspend fun deleteLorlaDorProduct(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("sku") sku: String?
    ): Response<ResponseBody>

    /**
     * Replaces a product's settings through PUT with an EditKSProductRequest body, and returns the
     * unparsed ResponseBody.
     */
    @PUT("v1/lorlador/programs/{companyId}/{programId}/skus/{sku}")
    suspend fun editLorlaDorProduct(
        @Body payload: EditKSProductRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("sku") sku: String?
    ): Response<ResponseBody>

    /**
     * Takes the same isNonConsumptionProgram flag that addLorlaDorProduct does, so a caller
     * reading an item back should pass the value it used when adding it.
     */
    @GET("v1/lorlador/programs/program/{companyId}/{programId}/skus/{sku}")
    suspend fun getItemDetail(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("sku") sku: String?,
        @Query("isNonConsumptionProgram") isNonConsumptionProgram: Boolean?
    ): Response<ItemDetailResponse>

    @POST("v1/lorlador/programs/program/{companyId}/{programId}/products-filter")
    suspend fun searchProgramProducts(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Query("searchString") searchString: String?,
        @Query("page") page: Int?,
        @Query("pageSize") pageSize: Int?,
        @Query("sortBy") sortBy: String?,
        @Query("sortOrder") sortOrder: String?,
        @Query("discontinued") discontinued: Boolean?,
        @Query("clearance") clearance: Boolean?
    ): Response<ProgramDetailSearchResponse>

    /**
     * Edits a bin through PUT on bins/{binId}, the same path that deleteBinLocation reaches with
     * DELETE.
     */
    @PUT("v1/lorlador/programs/{companyId}/{programId}/bins/{binId}")
    suspend fun editBinLocation(
        @Body payload: EditBinLocationRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("binId") binId: String?
    ): Response<ResponseBody>

    @HTTP(method = "DELETE", path = "v1/lorlador/programs/{companyId}/{programId}/bins/{binId}",
        hasBody = true)
    /**
     * Adds a fixed Content-Type header to the request, alongside the body the converter writes.
     */
    @Headers("Content-Type: application/json")
    suspend fun deleteBinLocation(
        @Body payload: DeleteBinLocationRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("binId") binId: String?
    ): Response<ResponseBody>

    /**
     * Adding uses the singular bin segment with no binId, while edit, delete and replace address
     * bins/{binId}. It is the only bin call that parses its reply, into AddBinLocationResponse.
     */
    @POST("v1/lorlador/programs/{companyId}/{programId}/bin")
    suspend fun addBinLocation(
        @Body payload: AddBinLocationRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<AddBinLocationResponse>

    /**
     * A replace is a POST to a replace sub-path under the bin, not a PUT on the bin itself.
     */
    @POST("v1/lorlador/programs/{companyId}/{programId}/bins/{binId}/replace")
    suspend fun replaceBinLocation(
        @Body payload: ReplaceBinLocationRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?,
        @Path("binId") binId: String?
    ): Response<ResponseBody>

    /**
     * Lives under lorlador/inventory rather than lorlador/programs, though it takes the same
     * companyId and programId path pair.
     */
    @POST("v1/lorlador/inventory/{companyId}/{programId}/manage-inventory")
    suspend fun adjustOnHand(
        @Body payload: AdjustOnHandRequest,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ResponseBody>

    /**
     * This screen-location path is shared by updateScreenLocation (PUT) and deleteScreenLocation
     * (DELETE); only the HTTP method tells the three apart.
     */
    @GET("v1/lorlador/programs/{companyId}/{programId}/screen-location")
    @Headers("Content-Type: application/json")
    suspend fun getScreenLocation(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ScreenLocation>

    /**
     * The read path is the plural empty-locations, while add, edit and delete all use the singular
     * empty-location.
     */
    @Headers("Content-Type: application/json")
    @GET("v1/lorlador/programs/{companyId}/{programId}/empty-locations")
    suspend fun getEmptyLocations(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ) : Response<EmptyLocations>

    /**
     * Sends the UpdateScreenLocation as the PUT body and returns the reply unparsed.
     */
    @PUT("v1/lorlador/programs/{companyId}/{programId}/screen-location")
    suspend fun updateScreenLocation(
        @Body updateScreenLocation: UpdateScreenLocation,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ResponseBody>

    @DELETE("v1/lorlador/programs/{companyId}/{programId}/screen-location")
    @Headers("Content-Type: application/json")
    suspend fun deleteScreenLocation(
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ResponseBody>

    @HTTP(method = "DELETE", path = "v1/lorlador/programs/{companyId}/{programId}/empty-location",
        hasBody = true)
    /**
     * Adds the same fixed Content-Type header as the other empty-location calls.
     */
    @Headers("Content-Type: application/json")
    suspend fun deleteEmptyLocation(
        @Body deleteEmptyLocation: DeleteEmptyLocation,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ResponseBody>

    /**
     * Adds through POST on the singular empty-location path, which editEmptyLocation (PUT) and
     * deleteEmptyLocation (DELETE) also use.
     */
    @Headers("Content-Type: application/json")
    @POST("v1/lorlador/programs/{companyId}/{programId}/empty-location")
    suspend fun addEmptyLocation(
        @Body payload: AddEmptyLocation,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ResponseBody>

    /**
     * Edits through PUT on the same singular path, taking an EditEmptyLocation body.
     */
    @Headers("Content-Type: application/json")
    @PUT("v1/lorlador/programs/{companyId}/{programId}/empty-location")
    suspend fun editEmptyLocation(
        @Body editEmptyLocation: EditEmptyLocation,
        @Path("companyId") companyId: String?,
        @Path("programId") programId: String?
    ): Response<ResponseBody>

    /**
     * Unlike the other lorlador program paths, this one is addressed by programId alone, with no
     * companyId segment.
     */
    @GET("v1/lorlador/programs/program/{programId}/custom-fields")
    suspend fun getCustomFields(
        @Path("programId") programId: String?,
        @Query("accountNumber") accountNumber: String?
    ): Response<KSFulfillmentCustomFieldsPayload>

    /**
     * Shares its path with getCustomFields but sends no accountNumber. The reply parses into the
     * same KSFulfillmentCustomFieldsPayload type the read returns.
     */
    @PUT("v1/lorlador/programs/program/{programId}/custom-fields")
    suspend fun editCustomFields(
        @Path("programId") programId: String?,
        @Body payload: KSEditProgramRequest
    ): Response<KSFulfillmentCustomFieldsPayload>

}
