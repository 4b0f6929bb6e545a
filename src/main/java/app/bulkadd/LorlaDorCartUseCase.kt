/*
 * Wraps the repository flows for adding items to carts, scanning, loading carts, looking up
 * barcodes and refreshing the cart count. All six public methods attach a
 * ResponseStateFlowCollector for this use case with onEach, so each repository emission passes
 * through it before any later step. The add-and-report and barcode flows are then mapped status by
 * status into new Resource values: loading and empty pass through, errors keep their message and a
 * copy of any ApiErrorResponse, and success bodies are cast to the expected response type and
 * reshaped. Along the way the code appends non-purchasable entries to the shared userSingleton
 * list, sends analytics events and pushes the cart count to lorlaDorEventProvider.
 */
package app.bulkadd

import analytics.AdobeAnalyticsTracker
import analytics.ProductPlacement
import app.remote.PrintQueueApi
import com.melraren.api.data.lorlador.addtocart.AddToMobileCartItem
import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.api.data.lorlador.addtocart.response.KSAddItemsToMobileCartsResponse
import com.melraren.api.data.lorlador.addtocart.response.Payload
import com.melraren.api.data.lorlador.barcodelookup.v2.KSBarcodeLookupResponse
import com.melraren.api.data.lorlador.cart.KSMobileCartsResponse
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest
import com.melraren.mobile.android.data.LorlaDorAddedItemsResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiErrorResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ApiSuccessResponse
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import com.melraren.mobile.android.mvvm.model.network.impl.ResourceStatus
import com.melraren.mobile.android.util.CartActions
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

/**
 * Business logic for LorlaDor cart operations.
 */
class LorlaDorCartUseCase(
    private val lorlaDorRepository: PrintQueueApi,
    private val userSingleton: UserSingleton,
    val lorlaDorEventProvider: LorlaDorEventProvider,
    val analytics: AdobeAnalyticsTracker,
) {

    // ------------------------------------------------------------------
    // Add / scan items to cart
    // ------------------------------------------------------------------

    /**
     * Passes the items to [PrintQueueApi.deletePrintJobs] and returns the response flow.
     */
    suspend fun addItemsToCart(request: List<KSAddItemsToMobileCartPayload>): Flow<Resource<Any>> =
        lorlaDorRepository.deletePrintJobs(request).onEach(ResponseStateFlowCollector(this))

    /**
     * Passes the items to [PrintQueueApi.enqueueLabels] and returns the response flow.
     */
    suspend fun scanItems(request: List<SpotBuyPayloadRequest>): Flow<Resource<Any>> =
        lorlaDorRepository.enqueueLabels(request).onEach(ResponseStateFlowCollector(this))

    /**
     * Adds the items to the cart and maps the response to a [LorlaDorAddedItemsResponse],
     * tracking analytics for scanned items.
     *
     * @param request the items to add
     * @param phase passed on to the add-to-cart analytics
     * @param isScan whether the items are tracked as a LorlaDor scan
     * @return a flow of [Resource] whose success data is an ApiSuccessResponse of [LorlaDorAddedItemsResponse]
     */
    suspend fun addItemsAndReport(
        request: List<KSAddItemsToMobileCartPayload>,
        phase: String,
        isScan: Boolean,
    ): Flow<Resource<Any>> {
        // The collector is attached before map, so it sees the repository's raw emissions, not the
        // reshaped ones returned to the caller.
        val rawResponse: Flow<Resource<Any>> =
            lorlaDorRepository.deletePrintJobs(request).onEach(ResponseStateFlowCollector(this))

        // Each upstream emission becomes exactly one Resource. A SUCCESS can still come out as an
        // error, because handleAddItemsSuccess rejects responses it cannot build a result from.
        return rawResponse.map { state ->
            when (state.status) {
                ResourceStatus.LOADING -> Resource.loading()
                ResourceStatus.SUCCESS -> handleAddItemsSuccess(state.data, state.message, phase, isScan)
                ResourceStatus.EMPTY -> Resource.empty()
                // A null message becomes "". The error data is kept only when it is an
                // ApiErrorResponse, as a copy; any other data type is replaced by null.
                ResourceStatus.ERROR ->
                    Resource.error(
                        state.message ?: "",
                        (state.data as? ApiErrorResponse)?.copy(),
                    )
            }
        }
    }

    /**
     * Returns success wrapping a LorlaDorAddedItemsResponse. Otherwise it returns an error
     * carrying the original message in three cases: data is not an ApiSuccessResponse, the payload
     * list is null, or buildAddedItemsResponse returns null.
     */
    private fun handleAddItemsSuccess(
        data: Any?,
        message: String?,
        phase: String,
        isScan: Boolean,
    ): Resource<Any> {
        if (data is ApiSuccessResponse<*>) {
            // This hard cast throws if the body is any other type, and the exception surfaces
            // through the flow's map instead of becoming an error Resource.
            val body = data.body as KSAddItemsToMobileCartsResponse
            // An empty but non-null list still reaches the builder. The builder returns null for
            // it, so the caller gets an error.
            val payloadList = body.payload ?: return Resource.error(message ?: "", null)
            val result = buildAddedItemsResponse(payloadList, phase, isScan)
            return if (result != null) {
                Resource.success(ApiSuccessResponse(result))
            } else {
                Resource.error(message ?: "", null)
            }
        }
        return Resource.error(message ?: "", null)
    }

    // ------------------------------------------------------------------
    // Add to cart response handling
    // ------------------------------------------------------------------

    /**
     * Builds the [LorlaDorAddedItemsResponse] from a list of API payloads and logs analytics.
     */
    private fun buildAddedItemsResponse(
        payload: List<Payload>,
        phase: String,
        isScan: Boolean,
    ): LorlaDorAddedItemsResponse? {
        // This value is assigned, not added to, on each found item, so it ends up as the quantity
        // of the last found item across all payloads. For example, items with quantities 2 and
        // then 5 give 5; an item without a quantity gives 0.
        var totalQuantity = 0
        for (source in payload) {
            // Non-purchasable items from every payload are appended to the shared userSingleton
            // list, tagged with that payload's program name. Nothing here clears the list, so
            // repeated calls keep adding to it.
            source.nonPurchasableItems?.let { nonPurchasableItems ->
                for (nonPurchasableItem in nonPurchasableItems) {
                    userSingleton.nonPurchasableEntries.add(
                        CartActions.NonPurchasableEntry(
                            null,
                            nonPurchasableItem,
                            source.programName,
                        )
                    )
                }
            }
            source.orderScanFoundAndPurchasable?.let { found ->
                for (orderScanFoundAndPurchasable in found) {
                    // Analytics are sent only for scans. For each found item, the add-to-cart
                    // method is cleared and then set in the context store before the bulk event is
                    // tracked, so each event carries that method. A missing quantity is reported
                    // as 0.
                    if (isScan) {
                        analytics.clearAddToCartMethod()
                        analytics.addToCartContextVariableStore
                            .put("ADD_TO_CART_METHOD", "KEEPSTOCKSCAN")
                        analytics.trackAddToOrderBulk(
                            orderScanFoundAndPurchasable.product,
                            orderScanFoundAndPurchasable.quantity ?: 0,
                            source.cartCode,
                            source.programId,
                            phase,
                            ProductPlacement.NONE,
                        )
                    }
                    totalQuantity = orderScanFoundAndPurchasable.quantity ?: 0
                }
            }
        }
        // The result takes its cart code and program id from the first payload only; later
        // payloads add only side effects and quantity. If either value is null or empty, the
        // function returns null even though the analytics and non-purchasable entries have already
        // been recorded.
        if (payload.isNotEmpty()) {
            val cartCode = payload.first().cartCode
            val programId = payload.first().programId
            if (!cartCode.isNullOrEmpty() && !programId.isNullOrEmpty()) {
                return LorlaDorAddedItemsResponse(
                    totalQuantity,
                    cartCode,
                    programId,
                )
            }
        }
        return null
    }

    // ------------------------------------------------------------------
    // Cart refresh
    // ------------------------------------------------------------------

    /**
     * Loads the carts and, when [openCart] is set, tracks a cart view with the SKUs of all cart entries.
     */
    suspend fun refreshCartState(openCart: Boolean): Flow<Resource<Any>> =
        lorlaDorRepository.getPrinters()
            .onEach(ResponseStateFlowCollector(this))
            .onEach { resourceLorlaDor ->
                if (resourceLorlaDor.data is ApiSuccessResponse<*>) {
                    // This hard cast throws if the success body is not a KSMobileCartsResponse.
                    val lorlaDorResponseSuccess =
                        (resourceLorlaDor.data as ApiSuccessResponse<*>)
                            .body as KSMobileCartsResponse
                    // The cart view is tracked only when the caller asks for it with openCart and
                    // the response reports carts. Either way, the emission continues downstream
                    // unchanged.
                    if (openCart && lorlaDorResponseSuccess.responseHasCarts()) {
                        val cartResponsePayload = lorlaDorResponseSuccess.payload
                        var skus = ""
                        if (cartResponsePayload != null) {
                            val mobileCarts = cartResponsePayload.carts
                            if (mobileCarts != null) {
                                for (mobileCart in mobileCarts) {
                                    if (mobileCart.cartHasEntries()) {
                                        val cartData = mobileCart.cartData
                                        val entries = cartData?.entries
                                        if (entries != null) {
                                            for (component in entries) {
                                                // The second destructuring component of each entry
                                                // is used as its product; entries without one add
                                                // nothing to the SKU string.
                                                val product = component.component2()
                                                if (product != null) {
                                                    // Each product is written as ";code,". For two
                                                    // products A and B, the string becomes ";A,;B,",
                                                    // which is sent as ";A,;B".
                                                    skus += ";" + product.code + ","
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A non-empty string always ends with the comma appended above, so
                        // removing the last character removes only that comma. If no product was
                        // found, no view is tracked.
                        if (skus.isNotEmpty()) {
                            // Drop the trailing comma
                            analytics.trackKsCartView(skus.substring(0, skus.length - 1))
                        }
                    }
                }
            }

    // ------------------------------------------------------------------
    // Barcode lookup
    // ------------------------------------------------------------------

    /**
     * Looks up the scanned barcodes and builds add-to-cart payloads for the items found.
     * [barcodeLookup] returns the quantity for a barcode, or -1 to skip it.
     */
    suspend fun lookupBarcodes(
        request: List<String>,
        barcodeLookup: (barcode: String?) -> Int,
    ): Flow<Resource<Any>> {
        // The barcode strings go to the repository as they are; the collector again sees the raw
        // response before it is mapped.
        val rawResponse =
            lorlaDorRepository.removePrintJobs(request)
                .onEach(ResponseStateFlowCollector(this))

        return rawResponse.map { resourceBarcode ->
            when (resourceBarcode.status) {
                ResourceStatus.LOADING -> Resource.loading()
                // Unlike the add flow, this handler turns a non-success data value into empty
                // rather than error.
                ResourceStatus.SUCCESS -> handleBarcodeLookupSuccess(
                    resourceBarcode.data,
                    barcodeLookup,
                )
                ResourceStatus.EMPTY -> Resource.empty()
                ResourceStatus.ERROR ->
                    Resource.error(
                        resourceBarcode.message ?: "",
                        (resourceBarcode.data as? ApiErrorResponse)?.copy(),
                    )
            }
        }
    }

    /**
     * The result stays empty unless at least one program's scan data has a non-empty list of found
     * items. Each such program adds one payload, and all programs write into the same list.
     */
    private fun handleBarcodeLookupSuccess(
        data: Any?,
        barcodeLookup: (barcode: String?) -> Int,
    ): Resource<Any> {
        if (data !is ApiSuccessResponse<*>) {
            return Resource.empty()
        }

        // This hard cast throws if the success body is not a KSBarcodeLookupResponse.
        val body = data.body as KSBarcodeLookupResponse

        var result: Resource<Any> = Resource.empty()
        val scannedPrintJobPayloads = mutableListOf<KSAddItemsToMobileCartPayload>()

        val payload = body.payload
        if (payload != null) {
            val nonPurchasable = payload.nonPurchasableItems
            if (nonPurchasable != null) {
                // Null entries are dropped. Each remaining item is converted and stored in the
                // entry's first slot with no program name, whereas the add flow stores the raw
                // item in the second slot along with a program name.
                for (item in nonPurchasable.filterNotNull()) {
                    userSingleton.nonPurchasableEntries.add(
                        CartActions.NonPurchasableEntry(item.toJavaCounterpart(), null, null)
                    )
                }
            }

            val pts = payload.lorlaDorProgramOrderScanData
            if (pts != null) {
                for (lorlaDorProgramOrderScanData in pts.filterNotNull()) {
                    val orderScanFoundAndPurchasable =
                        lorlaDorProgramOrderScanData.orderScanFoundAndPurchasable
                    // Programs whose found list is null or empty produce no payload and leave the
                    // result unchanged.
                    if (!orderScanFoundAndPurchasable.isNullOrEmpty()) {
                        val mobileCartPayload = KSAddItemsToMobileCartPayload()
                        mobileCartPayload.accountNumber = lorlaDorProgramOrderScanData.accountNumber
                        mobileCartPayload.programId = lorlaDorProgramOrderScanData.programId

                        val mobileCartItems = mutableListOf<AddToMobileCartItem>()
                        for (scannedItem in orderScanFoundAndPurchasable.filterNotNull()) {
                            // The callback runs once for each non-null found item, in order. Only
                            // -1 skips an item; any other return value, including 0, becomes that
                            // item's quantity. For example, a return of 3 for a barcode adds that
                            // item with quantity 3.
                            val remainingQty = barcodeLookup(scannedItem.barcode)
                            if (remainingQty != -1) {
                                val mobileCartItem =
                                    AddToMobileCartItem(
                                        scannedItem.itemId,
                                        scannedItem.product?.code,
                                        scannedItem.fixedLocation,
                                        remainingQty,
                                        scannedItem.product?.description,
                                    )
                                mobileCartItems.add(mobileCartItem)
                            }
                        }

                        // If the callback skipped every item, this payload is still added and
                        // counted toward success, with an empty items list.
                        mobileCartPayload.items = mobileCartItems
                        scannedPrintJobPayloads.add(mobileCartPayload)
                        // Each assignment wraps the same mutable list, so the final result holds
                        // every payload built in the loop.
                        result = Resource.success(ApiSuccessResponse(scannedPrintJobPayloads))
                    }
                }
            }
        }
        return result
    }

    // ------------------------------------------------------------------
    // LorlaDor refresh (update cart count)
    // ------------------------------------------------------------------

    /**
     * Returns a [Flow] that refreshes the LorlaDor cart count, or null when the
     * user has no first name and a login is required.
     */
    suspend fun refreshLorlaDor(): Flow<Resource<Any>>? {
        // Returns null only when the user has no first name and a login is required; if either
        // condition is false, the refresh runs. Callers must handle the null.
        if (
            !userSingleton.hasFirstName() &&
            lorlaDorEventProvider.isLoginRequired()
        ) {
            return null
        }

        return lorlaDorRepository.refreshPrinters()
            .onEach(ResponseStateFlowCollector(this))
            .onEach { resource ->
                if (resource.status == ResourceStatus.SUCCESS) {
                    val body = resource.data
                    if (body is ApiSuccessResponse<*>) {
                        // Only a SUCCESS whose data is an ApiSuccessResponse updates the count.
                        // The body must be a Number, which is truncated to an Int (for example,
                        // 4.0 becomes 4); any other body type throws.
                        val totalQuantity = (body.body as Number).toInt()
                        lorlaDorEventProvider.updateCartCount(totalQuantity)
                    }
                }
            }
    }
}
