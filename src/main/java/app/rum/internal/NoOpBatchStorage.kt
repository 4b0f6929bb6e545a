/*
 * BatchStorage that keeps no batches, so reads find nothing and writes have no effect.
 */
package app.rum.internal

import com.datadog.android.api.context.DatadogContext

/**
 * No op implementation of a [BatchStorage] interface.
 */
class NoOpBatchStorage : BatchStorage {

    /**
     * The callback is never invoked, so a caller must not wait on it.
     */
    override fun uploadContext(
        datadogContext: DatadogContext,
        force: Boolean,
        callback: (Any) -> Unit
    ) {
    }

    override fun getLastBatch(): Batch? {
        return null
    }

    /**
     * There is nothing to remove; the removal reason and force flag are ignored.
     */
    override fun removeBatch(batchId: BatchId, removalReason: RemovalReason, force: Boolean) {
    }
}
