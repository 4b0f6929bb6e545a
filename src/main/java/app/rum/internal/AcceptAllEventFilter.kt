/*
 * Event filter that lets every event through, whatever its bytes or type.
 */
package app.rum.internal

import events.Event
import events.EventFilter
import events.EventType

class AcceptAllEventFilter: EventFilter {
    override fun accept(event: Event, bytes: ByteArray?, eventType: EventType): Boolean {
        // All three arguments are ignored, so no event is ever rejected.
        return true
    }
}
