/*
 * Builds an AddToPrintQueueRequest from the optional bin id and the view model's program id, then
 * collects the repository's resulting flow with a PrintQueueCollector that receives the calling
 * scope.
 */
package com.melraren.mobile.android.mvvm.viewmodel

import com.melraren.api.data.lorlador.refresh.AddToPrintQueueRequest
import kotlinx.coroutines.CoroutineScope

// Sends the given bin to the program's print queue and collects the outcome.
internal class AddToPrintQueueLambda(
    private val binId: Int?,
    private val vm: LorlaDorProductViewModel,
) {

    /**
     * As a member extension on CoroutineScope, this can only be called with a scope receiver in
     * context.
     */
    suspend operator fun CoroutineScope.invoke() {
        val binId = this@AddToPrintQueueLambda.binId
        // A null binId sends null ids rather than an empty list; a bin id of 42 becomes
        // listOf(42).
        var ids: List<Int>? = null
        if (binId != null) {
            ids = listOf(binId)
        }
        val programId = this@AddToPrintQueueLambda.vm.productDetails.programId.toInt()
        val request = AddToPrintQueueRequest(null, ids, programId, "", false)
        val collector = PrintQueueCollector(this@AddToPrintQueueLambda.vm, this)
        val flow = vm.lorlaDorRepository.addToPrintQueue(request)
        flow.collect(collector)
    }
}
