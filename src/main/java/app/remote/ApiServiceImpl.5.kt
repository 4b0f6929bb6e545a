package app.remote

import com.melraren.api.data.checkout.BranchLocationOptionData
import com.melraren.api.data.login.CreateNewPasswordRequest
import com.melraren.api.data.orderHistory.OsdrProofOfDeliveryRequest
import com.melraren.api.data.pendingOrders.OmsPendingOrderParameters
import com.melraren.api.data.retrofitrequests.RtaPayload
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkCall
import kotlinx.coroutines.flow.Flow

// Wraps each call of the remote service in a NetworkCall and returns its result as ApiResponse.
class ApiServiceImpl(private val api: app.api.ApiService) : ApiService {

    //common
    override suspend fun removeSavedProduct(productId: String) =
        object : NetworkCall() {
            // Each override wraps one api call, and every result goes through
            // ApiResponse.fromResponse, so callers always get the same wrapper type.
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {

                val response = api.deleteSavedProduct(productId)

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    override suspend fun loginWithToken(id: String, token: String) =
        object : NetworkCall() {
            // This call is typed ApiResponse<Any?>, unlike the others' ApiResponse<Any>, so
            // consumers must allow a null body here.
            override suspend fun fetchFromNetwork(): ApiResponse<Any?> {
                val response = api.loginWithToken(
                    id,
                    token
                )
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    override suspend fun getUserSettings() =
        object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.logout()

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    override suspend fun setBranchLocation(branchLocationOptionData: BranchLocationOptionData) =
        object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.selectBranch(branchLocationOptionData)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    override suspend fun clearCart() =
        object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                val response = api.getCheckoutOptions()
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    override suspend fun getProductDetails(
        materials: List<String>,
        pageData: String,
        excCh: Boolean
    ) =object : NetworkCall() {
        override suspend fun fetchFromNetwork(): ApiResponse<Any> {
            // An empty materials list is not short-circuited here. It still produces a request.
            val response = api.getProductDetails(materials,pageData,excCh)
            return ApiResponse.fromResponse(response)
        }
    }.asFlow()
    /**
     * params may be null and is passed through unchanged, so any null handling belongs to
     * api.getPendingOrders, not here.
     */
    override suspend fun getPendingOmsOrders(params: OmsPendingOrderParameters?): Flow<ApiResponse<PendingOrdersData>> {

        return object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<PendingOrdersData> {
                val response = api.getPendingOrders(params)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    }
    /**
     * resetPayload is nullable and is forwarded as is, with no check before the request is built.
     */
    override suspend fun resetPassword(resetPayload: CreateNewPasswordRequest?): Flow<ApiResponse<CreateNewPasswordResponse>> {

        return object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<CreateNewPasswordResponse> {
                val response = api.resetPassword(resetPayload)
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    }

    //delivery
    override suspend fun getPagedDeliveries(
        includeMoreData: Boolean,
        skipResults: Int,
        fetchResults: Int,
        sortBy: String
    ) =
        object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // skipResults and fetchResults go out with no range check, so zero or negative
                // values reach the server exactly as given.
                val response = api.getPageTypeResults(
                    includeMoreData,
                    skipResults,
                    fetchResults,
                    sortBy
                )
                return ApiResponse.fromResponse(response)
            }
        }.asFlow()

    //rta
    override suspend fun submitProofOfDelivery(osdrProofOfDeliveryRequest: OsdrProofOfDeliveryRequest?) =
        object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // A null request is forwarded unchanged. This wrapper adds no validation.
                val response =
                    api.submitProofOfDelivery(
                        osdrProofOfDeliveryRequest
                    )

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
    override suspend fun submitRta(payload: RtaPayload?) =
        object : NetworkCall() {
            override suspend fun fetchFromNetwork(): ApiResponse<Any> {
                // payload is nullable and reaches api.submitRta unchanged.
                val response =
                    api.submitRta(
                        payload
                    )

                return ApiResponse.fromResponse(response)
            }
        }.asFlow()
}
