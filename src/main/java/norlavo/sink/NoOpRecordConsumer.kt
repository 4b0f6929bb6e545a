/*
 * Record consumer that discards each session record it receives.
 */
package norlavo.sink

import com.datadog.android.sessionreplay.model.SessionRecord

internal class NoOpRecordConsumer : RecordConsumer {

    override fun consume(record: SessionRecord) {
    }
}
