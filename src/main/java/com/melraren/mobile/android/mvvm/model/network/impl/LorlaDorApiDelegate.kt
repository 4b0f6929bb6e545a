/*
 * Implements the KeepStockApi interface, which is LorlaDorDataSource imported under that alias, by
 * forwarding each call to one method of the LorlaDorEndpoints held in the constructor. No override
 * declares a return type, so each takes the type its endpoint method returns, and that type must
 * still satisfy the interface.
 */
package com.melraren.mobile.android.mvvm.model.network.impl

import app.api.LorlaDorDataSource as KeepStockApi
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.EditProgramRequest
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest

/**
 * Adapts LorlaDorEndpoints to KeepStockApi. Every method passes its arguments unchanged to its
 * endpoint method and returns the typed Retrofit response.
 */
class LorlaDorApiDelegate(private val api: LorlaDorEndpoints) : KeepStockApi {
    /**
     * The program id becomes the argument of the customer-part-number lookup; which call is made
     * is decided by the endpoint method named here, not by the override name.
     */
    override suspend fun getProgramById(programId: String) =
        api.getProgramItemsByCustomerPartNumber(programId)

    /**
     * The id list is sent, unchanged, to the barcode lookup.
     */
    override suspend fun removePrintJobs(programIds: List<String>) =
        api.lookupBarcodes(programIds)

    override suspend fun cancelPrintJobs() =
        api.getProgramsSummary()

    override suspend fun refreshPrinters() =
        api.getCartEntryQuantity()

    override suspend fun getPrinters() =
        api.getMobileCarts()

    /**
     * Both nullable ids are passed through as given, null included, together with the request
     * body.
     */
    override suspend fun editProgram(
        programId: String?,
        customerPartNumber: String?,
        editProgramRequest: EditProgramRequest
    ) =
        api.updateProgramCustomOrderLabels(programId, customerPartNumber, editProgramRequest)

    override suspend fun printQueue() =
        api.getUserCapabilities()

    override suspend fun deletePrintJobs(
        removeItemsList: List<KSAddItemsToMobileCartPayload>
    ) =
        api.addItemsToCarts(removeItemsList)

    override suspend fun getPrintQueue(programId: String?) =
        api.getAccountTaxStatus(programId)

    override suspend fun getProgramList() =
        api.getOAuthToken()

    override suspend fun getPrintQueueSize() =
        api.getMyAccountInformation()

    override suspend fun enqueueLabels(addItemsList: List<SpotBuyPayloadRequest>) =
        api.addSpotBuyItemsToCarts(addItemsList)

    /**
     * This is the only pair whose override and endpoint method share a name.
     */
    override suspend fun addToPrintQueue(addToPrintQueueRequest: AddToPrintQueueRequest) =
        api.addToPrintQueue(addToPrintQueueRequest)
}
