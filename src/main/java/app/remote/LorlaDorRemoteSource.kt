package app.remote

import api.ApiService
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.EditProgramRequest
import com.melraren.mobile.android.mvvm.model.network.impl.ApiResponse
import com.melraren.mobile.android.mvvm.model.network.impl.ConfigPayload
import com.melraren.mobile.android.mvvm.model.network.impl.NetworkCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import retrofit2.Response

/**
 * Each method wraps one ApiService call in an anonymous NetworkCall and returns its asFlow(). The
 * request is made only when NetworkCall invokes fetchFromNetwork, not when the object is built.
 */
class LorlaDorRemoteSource(private val apiService: ApiService) : PrintQueueApi {

    /**
     * queue may be null and is passed to apiService.getPrintQueue unchanged; no default is filled
     * in here.
     */
    override suspend fun getPrintQueue(queue: String?): MutableStateFlow<NetworkResult<Response<List<String>>>> {
        return object : NetworkCall<Response<List<String>>>() {
            /**
             * Endpoints with a typed body go through ApiResponse.create. Endpoints returning
             * ConfigPayload use ConfigPayload.fromResponse instead.
             */
            override suspend fun fetchFromNetwork(): ApiResponse<List<String>> {
                return ApiResponse.create(apiService.getPrintQueue(queue))
            }
        }.asFlow()

    }

    /**
     * uuids is captured by the anonymous object and handed to the service when fetchFromNetwork
     * runs. An empty list is not filtered out here, so it still reaches the service.
     */
    override suspend fun enqueueLabels(uuids: List<String>): MutableStateFlow<NetworkResult<ConfigPayload>> {
        return object : NetworkCall<ConfigPayload>() {
            override suspend fun fetchFromNetwork(): ConfigPayload {
                return ConfigPayload.fromResponse(apiService.enqueueLabels(uuids))
            }
        }.asFlow()
    }

    override suspend fun getPrintQueueSize(): MutableStateFlow<NetworkResult<Response<Long>>> {
        return object : NetworkCall<Response<Long>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Long> {
                return ApiResponse.create(apiService.getPrintQueueSize())
            }
        }.asFlow()
    }

    override suspend fun printQueue(): MutableStateFlow<NetworkResult<Response<Long>>> {
        return object : NetworkCall<Response<Long>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Long> {
                return ApiResponse.create(apiService.printQueue())
            }
        }.asFlow()
    }

    override suspend fun cancelPrintJobs(): MutableStateFlow<NetworkResult<Response<Long>>> {
        return object : NetworkCall<Response<Long>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<Long> {
                return ApiResponse.create(apiService.cancelPrintJobs())
            }
        }.asFlow()
    }

    /**
     * This is declared as Flow rather than MutableStateFlow, so callers cannot push values into
     * the result. The same holds for deletePrintJobs, getProgramById and refreshPrinters.
     */
    override suspend fun editProgram(
        storeId: String,
        programId: String,
        request: EditProgramRequest
    ): Flow<NetworkResult<Response<ProgramDetails>>> {
        return object : NetworkCall<Response<ProgramDetails>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<ProgramDetails> {
                // storeId comes before programId. Swapping them still compiles because both are
                // String.
                return ApiResponse.create(apiService.editProgram(storeId, programId, request))
            }
        }.asFlow()
    }

    override suspend fun getProgramList(): MutableStateFlow<NetworkResult<Response<List<ProgramDetails>>>> {
        return object : NetworkCall<Response<List<ProgramDetails>>>() {
            override suspend fun fetchFromNetwork(): ApiResponse<List<ProgramDetails>> {
                return ApiResponse.create(apiService.getProgramList())
            }
        }.asFlow()
    }

    override suspend fun deletePrintJobs(jobIds: List<String>): Flow<NetworkResult<ConfigPayload>> {
        return object : NetworkCall<ConfigPayload>(){
            override suspend fun fetchFromNetwork(): ConfigPayload {
                return ConfigPayload.fromResponse(apiService.deletePrintJobs(jobIds));
            }
        }.asFlow()
    }

    override suspend fun getProgramById(programId: String): Flow<NetworkResult<ConfigPayload>> {
        return object : NetworkCall<ConfigPayload>() {
            override suspend fun fetchFromNetwork(): ConfigPayload {
                return ConfigPayload.fromResponse(apiService.getProgramById(programId))
            }
        }.asFlow()
    }

    override suspend fun getPrinters(): MutableStateFlow<NetworkResult<ConfigPayload>> {
        return object : NetworkCall<ConfigPayload>() {
            override suspend fun fetchFromNetwork(): ConfigPayload {
                return ConfigPayload.fromResponse(apiService.getPrinters())
            }
        }.asFlow()
    }

    override suspend fun refreshPrinters(): Flow<NetworkResult<ConfigPayload>> {
        return object : NetworkCall<ConfigPayload>() {
            override suspend fun fetchFromNetwork(): ConfigPayload {
                return ConfigPayload.fromResponse(apiService.refreshPrinters())
            }
        }.asFlow()
    }

    /**
     * This calls apiService.removePrintJobs, a separate service method from the
     * apiService.deletePrintJobs used above.
     */
    override suspend fun removePrintJobs(jobIds: List<String>): MutableStateFlow<NetworkResult<ConfigPayload>> {
        return object : NetworkCall<ConfigPayload>(){
            override suspend fun fetchFromNetwork(): ConfigPayload {
                return ConfigPayload.fromResponse(apiService.removePrintJobs(jobIds))            }
        }.asFlow()
    }

    override suspend fun addToPrintQueue(request: AddToPrintQueueRequest): MutableStateFlow<NetworkResult<Response<List<String>>>> {
        return object : NetworkCall<Response<List<String>>>(){
            override suspend fun fetchFromNetwork(): ApiResponse<List<String>> {
                return ApiResponse.create(apiService.addToPrintQueue(request))
            }
        }.asFlow()
    }

}
