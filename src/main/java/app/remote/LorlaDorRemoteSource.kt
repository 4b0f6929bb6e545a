/*
 * Adapts the injected API service to the PrintQueueApi contract by turning each service call into
 * a Flow of Resource values. A caller invokes a method and collects the returned flow.
 * NetworkResource then runs fetchFromNetwork, which calls the matching apiService method and
 * converts the raw response with ApiResponse.fromResponse. The only state is the injected
 * apiService, and no method depends on another having run first. Every flow is widened to
 * Resource<Any>, so collectors must cast the payload to the type named in that method's
 * NetworkResource.
 */
package app.remote

import app.api.LorlaDorDataSource as ApiService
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
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkResource
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody

/**
 * Each method wraps one ApiService call in an anonymous NetworkResource and returns its asFlow(). The
 * request is made only when the flow invokes fetchFromNetwork, not when the object is built.
 */
class LorlaDorRemoteSource(private val apiService: ApiService) : PrintQueueApi {

    /**
     * The nullable queue is passed to apiService.getPrintQueue unchanged, with no default
     * substituted. A successful payload arrives as an AccountTaxStatusResponse inside the
     * Resource<Any>.
     */
    override suspend fun getPrintQueue(queue: String?): Flow<Resource<Any>> {
        return object : NetworkResource<AccountTaxStatusResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<AccountTaxStatusResponse> {
                return ApiResponse.fromResponse(apiService.getPrintQueue(queue))
            }
        }.asFlow()

    }

    /**
     * The uuids list goes to the service as given. An empty list is not short-circuited here and
     * still results in a request. The payload is a SpotBuyResponse.
     */
    override suspend fun enqueueLabels(uuids: List<SpotBuyPayloadRequest>): Flow<Resource<Any>> {
        return object : NetworkResource<SpotBuyResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<SpotBuyResponse> {
                return ApiResponse.fromResponse(apiService.enqueueLabels(uuids))
            }
        }.asFlow()
    }

    /**
     * Takes no arguments, and its payload is a KSAccountInfoResponse.
     */
    override suspend fun getPrintQueueSize(): Flow<Resource<Any>> {
        return object : NetworkResource<KSAccountInfoResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<KSAccountInfoResponse> {
                return ApiResponse.fromResponse(apiService.getPrintQueueSize())
            }
        }.asFlow()
    }

    /**
     * The payload is a KSUserCapabilitiesResponse, so collectors should cast to that type.
     */
    override suspend fun printQueue(): Flow<Resource<Any>> {
        return object : NetworkResource<KSUserCapabilitiesResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<KSUserCapabilitiesResponse> {
                return ApiResponse.fromResponse(apiService.printQueue())
            }
        }.asFlow()
    }

    /**
     * The payload is a KSProgramsSummaryV2.
     */
    override suspend fun cancelPrintJobs(): Flow<Resource<Any>> {
        return object : NetworkResource<KSProgramsSummaryV2>() {
            override suspend fun fetchFromNetwork(): ApiResponse<KSProgramsSummaryV2> {
                return ApiResponse.fromResponse(apiService.cancelPrintJobs())
            }
        }.asFlow()
    }

    /**
     * storeId and programId may both be null and are forwarded as they are, alongside the request
     * body. The payload is the raw OkHttp ResponseBody rather than a parsed model. Because a
     * ResponseBody can be read only once, only one consumer should read it.
     */
    override suspend fun editProgram(
        storeId: String?,
        programId: String?,
        request: EditProgramRequest
    ): Flow<Resource<Any>> {
        return object : NetworkResource<ResponseBody>() {
            override suspend fun fetchFromNetwork(): ApiResponse<ResponseBody> {
                return ApiResponse.fromResponse(apiService.editProgram(storeId, programId, request))
            }
        }.asFlow()
    }

    /**
     * The payload type here is LorlaDorAuthResponse.
     */
    override suspend fun getProgramList(): Flow<Resource<Any>> {
        return object : NetworkResource<LorlaDorAuthResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<LorlaDorAuthResponse> {
                return ApiResponse.fromResponse(apiService.getProgramList())
            }
        }.asFlow()
    }

    /**
     * The jobIds list of KSAddItemsToMobileCartPayload is forwarded unchanged. The response is
     * parsed as KSAddItemsToMobileCartsResponse.
     */
    override suspend fun deletePrintJobs(jobIds: List<KSAddItemsToMobileCartPayload>): Flow<Resource<Any>> {
        return object : NetworkResource<KSAddItemsToMobileCartsResponse>(){
            override suspend fun fetchFromNetwork(): ApiResponse<KSAddItemsToMobileCartsResponse> {
                return ApiResponse.fromResponse(apiService.deletePrintJobs(jobIds));
            }
        }.asFlow()
    }

    /**
     * programId is non-null here, unlike editProgram's ids. The payload is a
     * ProgramsAssociatedResponse.
     */
    override suspend fun getProgramById(programId: String): Flow<Resource<Any>> {
        return object : NetworkResource<ProgramsAssociatedResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<ProgramsAssociatedResponse> {
                return ApiResponse.fromResponse(apiService.getProgramById(programId))
            }
        }.asFlow()
    }

    /**
     * The payload is a KSMobileCartsResponse.
     */
    override suspend fun getPrinters(): Flow<Resource<Any>> {
        return object : NetworkResource<KSMobileCartsResponse>() {
            override suspend fun fetchFromNetwork(): ApiResponse<KSMobileCartsResponse> {
                return ApiResponse.fromResponse(apiService.getPrinters())
            }
        }.asFlow()
    }

    /**
     * The payload is a bare Int, so collectors cast the Resource data to Int.
     */
    override suspend fun refreshPrinters(): Flow<Resource<Any>> {
        return object : NetworkResource<Int>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Int> {
                return ApiResponse.fromResponse(apiService.refreshPrinters())
            }
        }.asFlow()
    }

    /**
     * The string ids are forwarded as they are, with no filtering for duplicates or blanks. The
     * payload is a KSBarcodeLookupResponse.
     */
    override suspend fun removePrintJobs(jobIds: List<String>): Flow<Resource<Any>> {
        return object : NetworkResource<KSBarcodeLookupResponse>(){
            override suspend fun fetchFromNetwork(): ApiResponse<KSBarcodeLookupResponse> {
                return ApiResponse.fromResponse(apiService.removePrintJobs(jobIds))            }
        }.asFlow()
    }

    /**
     * The request object is captured by the anonymous resource and sent only when fetchFromNetwork
     * runs. The payload is an AddToPrintQueueResponse.
     */
    override suspend fun addToPrintQueue(request: AddToPrintQueueRequest): Flow<Resource<Any>> {
        return object : NetworkResource<AddToPrintQueueResponse>(){
            override suspend fun fetchFromNetwork(): ApiResponse<AddToPrintQueueResponse> {
                return ApiResponse.fromResponse(apiService.addToPrintQueue(request))
            }
        }.asFlow()
    }

}
