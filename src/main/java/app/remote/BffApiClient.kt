/*
 * Adapts the LorlaDorApi interface onto BffApiService. Each override forwards its arguments, in
 * the same order, to one service call. Most overrides build a new anonymous NetworkResource whose
 * fetchFromNetwork wraps the service result in ApiResponse.fromResponse, then return that
 * resource's asFlow(). In those overrides the service call sits inside fetchFromNetwork, so it
 * runs when NetworkResource invokes that method rather than when the override is called. Some
 * overrides skip the wrapper, among them buildRequest and getOrderedByDate, which return the
 * service result directly, and getRecommendations, which builds its own flow that throws
 * HttpException when the response has no body.
 */
package app.remote

import app.api.BffApiService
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
import com.melraren.api.data.user.GetUserConsentPreferences
import com.melraren.api.data.user.SaveUserConsentPreference
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException

/**
 * The injected service is the only state; every override creates its own NetworkResource or flow
 * per call, so nothing is cached or shared between requests in this class.
 */
class BffApiClient(
    private val bffApiService: BffApiService
) : LorlaDorApi {
    /**
     * All thirteen nullable filters are passed straight through, nulls included, so any defaulting
     * or dropping of absent parameters happens in BffApiService, not here.
     */
    override suspend fun getOrderedByPerson(
        userId: String?,
        accountId: String?,
        pageNumber: Int?,
        pageSize: Int?,
        sortBy: String?,
        sortOrder: String?,
        fromDate: String?,
        toDate: String?,
        status: String?,
        channel: String?,
        region: String?,
        branch: String?,
        locale: String?
    ) = object : NetworkResource<Any?>() {
        // Because the anonymous object is built per call, the arguments are captured when the
        // override runs, while the service request itself waits until fetchFromNetwork is invoked.
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderedByPerson(
                userId,
                accountId,
                pageNumber,
                pageSize,
                sortBy,
                sortOrder,
                fromDate,
                toDate,
                status,
                channel,
                region,
                branch,
                locale
            )
        )
    }.asFlow()

    /**
     * Arguments go to the service by position, so the order request, token, userId, isRefresh must
     * match BffApiService's declaration; reordering either side silently sends values to the wrong
     * parameters.
     */
    override suspend fun addLorlaDorProduct(
        request: AddLorlaDorProductRequest,
        token: String?,
        userId: String?,
        isRefresh: Boolean?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.addLorlaDorProduct(
                request,
                token,
                userId,
                isRefresh
            )
        )
    }.asFlow()

    /**
     * The Boolean type flag is forwarded unchanged, including null, so null, true and false reach
     * the service as three distinct values.
     */
    override suspend fun getLorlaDorList(token: String?, userId: String?, locationId: String?, type: Boolean?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.getLorlaDorList(token, userId, locationId, type)
            )
        }.asFlow()

    /**
     * Token comes first and the request body second here, the reverse of the order used by the bin
     * and empty location calls below.
     */
    override suspend fun editKsProgram(token: String?, request: KSEditProgramRequest) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.editKsProgram(token, request)
            )
        }.asFlow()

    /**
     * Same parameter shape as replaceBinLocation: request, token, customerNumber,
     * customerLocation; the two differ only in which service endpoint receives them.
     */
    override suspend fun editBinLocation(
        request: EditBinLocationRequest,
        token: String?,
        customerNumber: String?,
        customerLocation: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.editBinLocation(
                request,
                token,
                customerNumber,
                customerLocation
            )
        )
    }.asFlow()

    /**
     * adjustOnHand, editEmptyLocation and addEmptyLocation all take a request plus token and
     * referenceNumber, forwarded in that order.
     */
    override suspend fun adjustOnHand(
        request: AdjustOnHandRequest,
        token: String?,
        referenceNumber: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.adjustOnHand(
                request,
                token,
                referenceNumber
            )
        )
    }.asFlow()

    override suspend fun editEmptyLocation(
        request: EditEmptyLocation,
        token: String?,
        referenceNumber: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.editEmptyLocation(
                request,
                token,
                referenceNumber
            )
        )
    }.asFlow()

    override suspend fun addEmptyLocation(
        request: AddEmptyLocation,
        token: String?,
        referenceNumber: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.addEmptyLocation(
                request,
                token,
                referenceNumber
            )
        )
    }.asFlow()

    /**
     * Unlike addBinLocation, which sends only assetCode after the token, deletion also forwards
     * accountId after assetCode.
     */
    override suspend fun deleteBinLocation(
        request: DeleteBinLocationRequest,
        token: String?,
        assetCode: String?,
        accountId: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.deleteBinLocation(
                request,
                token,
                assetCode,
                accountId
            )
        )
    }.asFlow()

    /**
     * Takes three arguments and passes them on one line; the result still goes through
     * ApiResponse.fromResponse like the other wrapped calls.
     */
    override suspend fun addBinLocation(
        request: AddBinLocationRequest,
        token: String?,
        assetCode: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.addBinLocation(request, token, assetCode)
        )
    }.asFlow()

    override suspend fun replaceBinLocation(
        request: ReplaceBinLocationRequest,
        token: String?,
        customerNumber: String?,
        customerLocation: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.replaceBinLocation(
                request,
                token,
                customerNumber,
                customerLocation
            )
        )
    }.asFlow()

    /**
     * Only assetCode is sent; there is no token argument here, unlike the neighbouring bin
     * location operations.
     */
    override suspend fun getLorlaDorItems(assetCode: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getLorlaDorItems(assetCode)
        )
    }.asFlow()

    /**
     * The list is flattened with joinToString's default ", " separator before sending, so
     * references [12, 34] arrive as the single string "12, 34"; each element contributes its
     * toString() text.
     */
    override suspend fun saveLocationBatch(references: List<Any>, type: Boolean, userId: String?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.saveLocationBatch(references.joinToString(), type, userId)
            )
        }.asFlow()

    /**
     * Not suspend and not wrapped: the service's buildRequest result is returned as is, so no
     * ApiResponse conversion or NetworkResource flow is applied to it.
     */
    override fun buildRequest(locationId: String?, eventId: String?, accountId: String?) =
        bffApiService.buildRequest(locationId, eventId, accountId)

    override suspend fun getOrderDetails(locationId: String?, eventId: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderDetails(locationId, eventId)
        )
    }.asFlow()

    /**
     * Uses the same wrapper as the data calls; nothing in this class stores the returned token, so
     * keeping it for later requests is up to whoever collects the flow.
     */
    override suspend fun requestToken(request: TokenRequest) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.requestToken(request)
        )
    }.asFlow()

    /**
     * Calls the service's getOrderHistory directly instead of wrapping it, so the caller gets the
     * service's own return value and the request runs within this suspend call rather than inside
     * a NetworkResource.
     */
    override suspend fun getOrderedByDate(
        userId: String?,
        beforeId: String?,
        maxResults: Int?,
        descending: Int?,
        locationId: String?,
        type: String?,
        name: String?,
        status: String?,
        endTime: String?,
        beginTime: String?,
        costCenter: String?,
        lineId: String?
    ) = bffApiService.getOrderHistory(
        userId,
        beforeId,
        maxResults,
        descending,
        locationId,
        type,
        name,
        status,
        endTime,
        beginTime,
        costCenter,
        lineId
    )

    /**
     * Sends the same twelve arguments to the same service method as getOrderedByDate, but defers
     * the call into fetchFromNetwork and returns a flow.
     */
    override suspend fun getOrderHistory(
        userId: String?,
        beforeId: String?,
        maxResults: Int?,
        descending: Int?,
        locationId: String?,
        type: String?,
        name: String?,
        status: String?,
        endTime: String?,
        beginTime: String?,
        costCenter: String?,
        lineId: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderHistory(
                userId,
                beforeId,
                maxResults,
                descending,
                locationId,
                type,
                name,
                status,
                endTime,
                beginTime,
                costCenter,
                lineId
            )
        )
    }.asFlow()

    /**
     * Shares its locationId and eventId pair with getOrderDetails and buildRequest; only the
     * service endpoint differs.
     */
    override suspend fun fetchCartSummary(locationId: String?, eventId: String?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.fetchCartSummary(locationId, eventId)
            )
        }.asFlow()

    /**
     * The lift gate request body is the only argument; no token is passed alongside it.
     */
    override suspend fun saveLiftGate(request: SaveLiftGate) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.saveLiftGate(request)
        )
    }.asFlow()

    override suspend fun getProductDetails(id: String?, target: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getProductDetails(id, target)
        )
    }.asFlow()

    override suspend fun getUserProfile() = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getUserProfile()
        )
    }.asFlow()

    /**
     * pageNumber, pageSize and the sort fields are forwarded without checks, so a null or zero
     * page value reaches the service unchanged.
     */
    override suspend fun getInventoryStatus(
        token: String?,
        userId: String?,
        accountId: String?,
        pageNumber: Int?,
        pageSize: Int?,
        sortBy: String?,
        sortOrder: String?,
        fromDate: Boolean?,
        toDate: Boolean?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getInventoryStatus(
                token,
                userId,
                accountId,
                pageNumber,
                pageSize,
                sortBy,
                sortOrder,
                fromDate,
                toDate
            )
        )
    }.asFlow()

    /**
     * Five nullable identifiers are forwarded in order: token, orderId, lineId, accountId, toDate.
     */
    override suspend fun getOrderStatus(
        token: String?,
        orderId: String?,
        lineId: String?,
        accountId: String?,
        toDate: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderStatus(
                token,
                orderId,
                lineId,
                accountId,
                toDate
            )
        )
    }.asFlow()

    override suspend fun getCartItems(token: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getCartItems(token)
        )
    }.asFlow()

    override suspend fun clearCart(): CoreAuthzToken =
        bffApiService.getUserProfile().body() as CoreAuthzToken? ?: CoreAuthzToken("")

    /**
     * Sends token, userId and productId as separate values; no request body is built here.
     */
    override suspend fun updateCartItem(
        token: String?,
        userId: String?,
        productId: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.updateCartItem(
                token,
                userId,
                productId
            )
        )
    }.asFlow()

    /**
     * Unlike deleteBinLocation, this deletion forwards only assetCode after the token, with no
     * accountId.
     */
    override suspend fun deleteEmptyLocation(request: DeleteEmptyLocation, token: String?, assetCode: String?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.deleteEmptyLocation(
                    request,
                    token,
                    assetCode
                )
            )
        }.asFlow()

    /**
     * The Boolean countryCode sits third among the four forwarded values, so callers must pass it
     * in that position.
     */
    override suspend fun getPricing(token: String?, notify: String?, countryCode: Boolean?, type: String?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.getPricing(
                    token,
                    notify,
                    countryCode,
                    type
                )
            )
        }.asFlow()

    /**
     * Unlike the other operations, this builds a Kotlin flow directly, so each collection of the
     * returned flow issues a new request and emits at most one value.
     */
    override suspend fun getRecommendations(sku: String?, associations: String?, extraInfo: Boolean?, searchOption: String?) =
        flow {
            val response = bffApiService.getPricing(sku, associations, extraInfo, searchOption)
            // Retrofit's body() is null for non-2xx responses, so an unsuccessful response is
            // thrown to the collector as HttpException instead of being emitted as an ApiResponse.
            emit(response.body() ?: throw HttpException(response))
        }

    /**
     * Request, token and assetCode are forwarded in that order, the same shape as
     * deleteEmptyLocation.
     */
    override suspend fun updateScreenLocation(request: UpdateScreenLocation, token: String?, assetCode: String?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.updateScreenLocation(
                    request,
                    token,
                    assetCode
                )
            )
        }.asFlow()

    override suspend fun saveUserConsentPreference(request: SaveUserConsentPreference) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.saveUserConsentPreference(request)
            )
        }.asFlow()

    /**
     * Backed by the service's getOrderFilterOptions endpoint, with the token as its only argument.
     */
    override suspend fun getPendingOmsOrders(token: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderFilterOptions(token)
        )
    }.asFlow()

    /**
     * getSortOptions and getCartCount take no arguments and go through the same NetworkResource
     * wrapper.
     */
    override suspend fun getSortOptions() = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderSortOptions()
        )
    }.asFlow()

    override suspend fun getCartCount() = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getCartCount()
        )
    }.asFlow()

    /**
     * Same filters as getOrderHistory minus lineId, sent to a separate page endpoint; beforeId and
     * maxResults are forwarded as given, so moving between pages relies on the caller passing new
     * values.
     */
    override suspend fun getOrderHistoryPage(
        userId: String?,
        beforeId: String?,
        maxResults: Int?,
        descending: Int?,
        locationId: String?,
        type: String?,
        name: String?,
        status: String?,
        endTime: String?,
        beginTime: String?,
        costCenter: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderHistoryPage(
                userId,
                beforeId,
                maxResults,
                descending,
                locationId,
                type,
                name,
                status,
                endTime,
                beginTime,
                costCenter
            )
        )
    }.asFlow()

    /**
     * The two Boolean flags are forwarded last, after type and name, matching the service's
     * positional order.
     */
    override suspend fun searchOrders(
        userId: String?,
        beforeId: String?,
        maxResults: Int?,
        descending: Int?,
        type: String?,
        name: String?,
        firstFlag: Boolean?,
        secondFlag: Boolean?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.searchOrders(
                userId,
                beforeId,
                maxResults,
                descending,
                type,
                name,
                firstFlag,
                secondFlag
            )
        )
    }.asFlow()

    /**
     * The single id is forwarded unchanged; a null id is sent as null, not rejected here.
     */
    override suspend fun getInvoice(id: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getInvoice(id)
        )
    }.asFlow()

    /**
     * query comes before id in both this signature and the service call.
     */
    override suspend fun getOrderTracking(query: String?, id: String?) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getOrderTracking(query, id)
        )
    }.asFlow()

    /**
     * userId travels alongside the refresh request body; pairing the refresh with an earlier
     * requestToken result is left to the caller.
     */
    override suspend fun refreshToken(userId: String?, request: TokenRefreshRequest) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.refreshToken(userId, request)
            )
        }.asFlow()

    override suspend fun getUserConsentPreferences(request: GetUserConsentPreferences) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.getUserConsentPreferences(request)
            )
        }.asFlow()

    /**
     * The trailing String type is forwarded last, after userId.
     */
    override suspend fun editKsProduct(
        request: EditKSProductRequest,
        token: String?,
        userId: String?,
        type: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.editKsProduct(
                request,
                token,
                userId,
                type
            )
        )
    }.asFlow()

    /**
     * Adds a type argument to the same locationId and eventId pair used by getOrderDetails and
     * fetchCartSummary.
     */
    override suspend fun getDeliveryOptions(locationId: String?, eventId: String?, type: String?) =
        object : NetworkResource<Any?>() {
            override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
                bffApiService.getDeliveryOptions(
                    locationId,
                    eventId,
                    type
                )
            )
        }.asFlow()

    /**
     * The Boolean type comes before locationId here, unlike getLorlaDorList, where locationId is
     * passed before its Boolean flag.
     */
    override suspend fun getRollUps(
        token: String?,
        type: Boolean?,
        locationId: String?
    ) = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getRollUps(
                token,
                type,
                locationId
            )
        )
    }.asFlow()

    /**
     * Takes no arguments, like getUserProfile; no user or account identifier is passed from this
     * class.
     */
    override suspend fun getAccountInfo() = object : NetworkResource<Any?>() {
        override suspend fun fetchFromNetwork() = ApiResponse.fromResponse(
            bffApiService.getAccountInfo()
        )
    }.asFlow()
}
