package com.melraren.mobile.android.mvvm.model.network.impl

import api.KeepStockApi
import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import com.melraren.api.data.lorlador.refresh.EditProgramRequest

/**
 * Adapts LorlaDorEndpoints to KeepStockApi. Every method passes its arguments unchanged to the
 * endpoint method of the same name and returns the result as Any, so callers must cast or map it
 * themselves.
 */
class LorlaDorApiDelegate(private val api: LorlaDorEndpoints) : KeepStockApi {
    override suspend fun getProgram(programId: String): Any {
        return api.getProgram(programId)
    }

    override suspend fun getProgramsByIds(programIds: List<String>): Any {
        return api.getProgramsByIds(programIds)
    }

    override suspend fun getAllPrograms(): Any {
        return api.getAllPrograms()
    }

    override suspend fun getRefreshStatus(): Any {
        return api.getRefreshStatus()
    }

    override suspend fun getRefreshList(): Any {
        return api.getRefreshList()
    }

    override suspend fun editProgram(
        programId: String,
        customerPartNumber: String,
        editProgramRequest: EditProgramRequest
    ): Any {
        return api.editProgram(programId, customerPartNumber, editProgramRequest)
    }

    override suspend fun getPrintQueue(): Any {
        return api.getPrintQueue()
    }

    override suspend fun removeFromRefresh(
        removeItemsList: List<Map<String, String>>
    ): Any {
        return api.removeFromRefresh(removeItemsList)
    }

    override suspend fun deleteProgram(programId: String): Any {
        return api.deleteProgram(programId)
    }

    override suspend fun clearRefresh(): Any {
        return api.clearRefresh()
    }

    override suspend fun getPrintHistory(): Any {
        return api.getPrintHistory()
    }

    /**
     * Items are passed as untyped maps, and their keys and values are not checked here.
     */
    override suspend fun addToRefresh(addItemsList: List<Map<String, Any>>): Any {
        return api.addToRefresh(addItemsList)
    }

    override suspend fun addToPrintQueue(addToPrintQueueRequest: AddToPrintQueueRequest): Any {
        return api.addToPrintQueue(addToPrintQueueRequest)
    }
}
