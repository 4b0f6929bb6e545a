package events.serialization

/**
 * Changes an event before it is serialized; null drops it.
 */
internal interface EventMapper {

    fun mapEvent(event: Any): Any?
}
