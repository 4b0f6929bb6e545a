/*
 * Writes session replay records as UTF-8 JSON into the batch storage of the "session-replay"
 * feature, and reports each record that is stored. When that feature is not registered, the record
 * is dropped without notice.
 */
package norlavo.sink

import com.datadog.android.api.feature.FeatureSdkCore
import com.datadog.android.api.storage.EventType
import com.datadog.android.api.storage.RawBatchEvent
import com.datadog.android.sessionreplay.internal.RecordWrittenCallback
import com.datadog.android.sessionreplay.model.SessionRecord

internal class NorlaVoRecordWriter(
    private val sdkCore: FeatureSdkCore,
    private val recordCallback: RecordWrittenCallback
) : RecordConsumer {

    override fun consume(record: SessionRecord) {
        sdkCore.getFeature("session-replay")?.withWriteContext { _, writeScope -> writeScope { eventBatchWriter ->
            val serializedRecord = record.toJson().toByteArray(Charsets.UTF_8)

            // The write and the callback run under a lock on this writer. The callback fires only
            // after a successful write, and calls from different threads run one at a time.
            synchronized(this) {
                if (eventBatchWriter.write(
                        RawBatchEvent(data = serializedRecord),
                        batchMetadata = null,
                        eventType = EventType.DEFAULT
                    )
                ) {
                    notifyCallback(record)
                }
            }
        } }
    }

    private fun notifyCallback(record: SessionRecord) {
        recordCallback.onWrittenRecord(record)
    }
}
