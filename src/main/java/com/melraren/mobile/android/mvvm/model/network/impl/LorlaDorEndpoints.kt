/*
 * Declares the lorlador ajax calls for Retrofit, which generates the implementation. Each suspend
 * method performs one HTTP request and returns a retrofit Response. A non-2xx status therefore
 * comes back as a value the caller must check rather than an exception, while network failures
 * still throw. The relative paths resolve against the base URL of the Retrofit instance that
 * creates this interface.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.api.data.lorlador.addtocart.response.KSAddItemsToMobileCartsResponse
import com.melraren.api.data.lorlador.authtoken.LorlaDorAuthResponse
import com.melraren.api.data.lorlador.barcodelookup.v2.KSBarcodeLookupResponse
import com.melraren.api.data.lorlador.capabilities.KSUserCapabilitiesResponse
import com.melraren.api.data.lorlador.cart.KSMobileCartsResponse
import com.melraren.api.data.lorlador.programsAssociated.ProgramsAssociatedResponse
import com.melraren.api.data.lorlador.refresh.AccountTaxStatusResponse
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueResponse
import com.melraren.api.data.lorlador.refresh.EditProgramRequest
import com.melraren.api.data.lorlador.refresh.KSAccountInfoResponse
import com.melraren.api.data.lorlador.refresh.KSProgramsSummaryV2
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest
import com.melraren.api.data.lorlador.spotbuy.SpotBuyResponse
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface LorlaDorEndpoints {
    @POST("ajax/lorlador/cart/addSpotBuyItemsToMobileCarts")
    suspend fun addSpotBuyItemsToCarts(@Body payload: List<SpotBuyPayloadRequest>): Response<SpotBuyResponse>

    @GET("ajax/lorlador/capabilities")
    suspend fun getUserCapabilities(): Response<KSUserCapabilitiesResponse>

    @GET("ajax/lorlador/auth/getOAuthToken")
    suspend fun getOAuthToken(): Response<LorlaDorAuthResponse>

    @GET("ajax/lorlador/get/myAccountInformation")
    suspend fun getMyAccountInformation(): Response<KSAccountInfoResponse>

    @GET("ajax/lorlador/list/companySummary")
    suspend fun getProgramsSummary(): Response<KSProgramsSummaryV2>

    @POST("ajax/lorlador/cart/addItemsToMobileCarts")
    suspend fun addItemsToCarts(@Body payload: List<KSAddItemsToMobileCartPayload>): Response<KSAddItemsToMobileCartsResponse>

    @GET("ajax/lorlador/cart/getMobileCarts")
    suspend fun getMobileCarts(): Response<KSMobileCartsResponse>

    /**
     * The body is parsed as a bare integer count rather than a JSON object.
     */
    @GET("ajax/lorlador/cart/get/quantityOfAllCartEntries")
    suspend fun getCartEntryQuantity(): Response<Int>

    /**
     * customerPartNumber is non-null and sent as a URL query parameter.
     */
    @GET("ajax/lorlador/cart/get/programItemsAssociatedWithCustomerPartNumber")
    suspend fun getProgramItemsByCustomerPartNumber(@Query("customerPartNumber") customerPartNumber: String): Response<ProgramsAssociatedResponse>

    @POST("ajax/lorlador/lists/add/items")
    suspend fun addToPrintQueue(@Body payload: AddToPrintQueueRequest): Response<AddToPrintQueueResponse>

    /**
     * The barcodes go out as a JSON array in the request body.
     */
    @POST("ajax/lorlador/cart/scan/barcodes")
    suspend fun lookupBarcodes(@Body barCodes: List<String>): Response<KSBarcodeLookupResponse>

    /**
     * Retrofit rejects a null accountNumber path value with an IllegalArgumentException, while a
     * null programId query is simply left out of the URL. The reply comes back unparsed as a
     * ResponseBody, which the caller must close.
     */
    @POST("ajax/lorlador/v2/updateMobileProgramCustomOrderLabels/{accountNumber}")
    suspend fun updateProgramCustomOrderLabels(
        @Path("accountNumber") accountNumber: String?,
        @Query("programId") programId: String?,
        @Body payload: EditProgramRequest
    ): Response<ResponseBody>

    /**
     * The same null rule holds for this accountNumber path value.
     */
    @GET("ajax/lorlador/accounts/{accountNumber}/taxStatus")
    suspend fun getAccountTaxStatus(@Path("accountNumber") accountNumber: String?): Response<AccountTaxStatusResponse>
}
