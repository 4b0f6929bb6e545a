package norlavo.sink

import com.datadog.android.sessionreplay.model.SessionRecord

/**
 * Takes each session replay record once it is built.
 */
internal interface RecordConsumer {

    fun consume(record: SessionRecord)
}
