/*
 * Declares the LorlaDor calls as suspend functions, each returning a Retrofit Response that holds
 * the HTTP status together with the typed body. Only getPrintQueue and editProgram take an account
 * number, and both accept null. Lists such as labels, print jobs and barcodes are sent whole as
 * one argument.
 */
package app.api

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

/**
 * The LorlaDor endpoints under the names LorlaDorRemoteSource calls; LorlaDorApiDelegate maps each
 * to its LorlaDorEndpoints call.
 */
interface LorlaDorDataSource {
    suspend fun getPrintQueue(accountNumber: String?): Response<AccountTaxStatusResponse>

    suspend fun enqueueLabels(payload: List<SpotBuyPayloadRequest>): Response<SpotBuyResponse>

    suspend fun getPrintQueueSize(): Response<KSAccountInfoResponse>

    suspend fun printQueue(): Response<KSUserCapabilitiesResponse>

    suspend fun cancelPrintJobs(): Response<KSProgramsSummaryV2>

    /**
     * programId and accountNumber may be null, but payload may not. The reply is returned unparsed
     * as ResponseBody.
     */
    suspend fun editProgram(accountNumber: String?, programId: String?, payload: EditProgramRequest): Response<ResponseBody>

    suspend fun getProgramList(): Response<LorlaDorAuthResponse>

    suspend fun deletePrintJobs(payload: List<KSAddItemsToMobileCartPayload>): Response<KSAddItemsToMobileCartsResponse>

    /**
     * customerPartNumber is the only non-null string argument in this interface.
     */
    suspend fun getProgramById(customerPartNumber: String): Response<ProgramsAssociatedResponse>

    suspend fun getPrinters(): Response<KSMobileCartsResponse>

    /**
     * The reply body is a bare Int rather than a data object.
     */
    suspend fun refreshPrinters(): Response<Int>

    /**
     * barCodes is a non-null list that is passed whole in one call.
     */
    suspend fun removePrintJobs(barCodes: List<String>): Response<KSBarcodeLookupResponse>

    /**
     * Takes a single AddToPrintQueueRequest and returns a typed AddToPrintQueueResponse.
     */
    suspend fun addToPrintQueue(payload: AddToPrintQueueRequest): Response<AddToPrintQueueResponse>
}
