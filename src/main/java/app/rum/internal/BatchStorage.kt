package app.rum.internal

import com.datadog.android.api.context.DatadogContext

/**
 * Stored batches of events waiting for upload, read one at a time and removed once handled.
 */
interface BatchStorage {

    fun uploadContext(datadogContext: DatadogContext, force: Boolean, callback: (Any) -> Unit)

    fun getLastBatch(): Batch?

    fun removeBatch(batchId: BatchId, removalReason: RemovalReason, force: Boolean)
}

data class BatchId(val id: String)

class Batch(val id: BatchId, val data: ByteArray)

/**
 * Why a batch leaves the storage.
 */
enum class RemovalReason {
    FLUSHED, INVALID, OBSOLETE, PURGED
}
