/*
 * Declares the print queue, printer and program calls, each returning a Flow of Resource whose
 * payload is typed Any, so nothing here fixes the type a caller gets back. Callers collect the
 * flow to get each call's result.
 */
package app.remote

import com.melraren.api.data.lorlador.addtocart.KSAddItemsToMobileCartPayload
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.EditProgramRequest
import com.melraren.api.data.lorlador.spotbuy.SpotBuyPayloadRequest
import com.melraren.mobile.android.mvvm.model.network.impl.Resource
import kotlinx.coroutines.flow.Flow

/**
 * Every member suspends.
 */
interface PrintQueueApi {

    /**
     * The id is nullable, and this interface leaves open what a null id selects.
     */
    suspend fun getPrintQueue(id: String?): Flow<Resource<Any>>

    suspend fun enqueueLabels(request: List<SpotBuyPayloadRequest>): Flow<Resource<Any>>

    suspend fun getPrintQueueSize(): Flow<Resource<Any>>

    suspend fun printQueue(): Flow<Resource<Any>>

    suspend fun cancelPrintJobs(): Flow<Resource<Any>>

    suspend fun editProgram(accountNumber: String?, programId: String?, request: EditProgramRequest): Flow<Resource<Any>>

    suspend fun getProgramList(): Flow<Resource<Any>>

    /**
     * Takes cart item payloads, while removePrintJobs takes plain strings.
     */
    suspend fun deletePrintJobs(request: List<KSAddItemsToMobileCartPayload>): Flow<Resource<Any>>

    suspend fun getProgramById(id: String): Flow<Resource<Any>>

    suspend fun getPrinters(): Flow<Resource<Any>>

    suspend fun refreshPrinters(): Flow<Resource<Any>>

    suspend fun removePrintJobs(request: List<String>): Flow<Resource<Any>>

    suspend fun addToPrintQueue(request: AddToPrintQueueRequest): Flow<Resource<Any>>
}
