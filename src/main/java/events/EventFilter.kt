package events

import com.datadog.android.api.storage.RawBatchEvent

typealias Event = RawBatchEvent

typealias EventType = com.datadog.android.api.storage.EventType

/**
 * Decides, before an event is written to its batch, whether it is kept.
 */
interface EventFilter {

    fun accept(event: Event, bytes: ByteArray?, eventType: EventType): Boolean
}
