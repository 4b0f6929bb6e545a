/*
 * Maps an event before serializing it. A null mapping returns null and skips the wrapped
 * serializer.
 */
package events.serialization

import com.datadog.android.core.persistence.Serializer

internal class EventSerializer(
    private val eventMapper: EventMapper,
    private val serializer: Serializer<Any>
) : Serializer<Any> {
    override fun serialize(model: Any): String? {
        return eventMapper.mapEvent(model)?.let { serializer.serialize(it) }
    }
}
