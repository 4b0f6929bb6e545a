/*
 * Returns every event unchanged. All instances are equal and share one hash code.
 */
package events.serialization

internal class IdentityEventMapper : EventMapper {
    override fun mapEvent(event: Any): Any? {
        return event
    }

    override fun equals(other: Any?): Boolean {
        return other is IdentityEventMapper
    }

    override fun hashCode(): Int {
        return 0
    }
}
