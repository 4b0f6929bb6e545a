/*
 * Parses a stored string into a Gson JsonObject and returns null instead of throwing when the text
 * cannot be used. Each failure is logged as an error to both the maintainer and telemetry targets,
 * with the raw input in the message.
 */
package app.rum.internal

import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import java.util.Locale
import com.datadog.android.api.InternalLogger
import com.datadog.android.core.internal.persistence.Deserializer

/**
 * A [Deserializer] implementation which is in charge of parsing events from [String] format.
 */
internal class RumEventDeserializer(private val internalLogger: InternalLogger) :
    Deserializer<String, JsonObject> {

    // region Deserializer

    override fun deserialize(model: String): JsonObject? = try {
        // asJsonObject throws IllegalStateException when the text is valid JSON but not an object,
        // for example the array [1,2]; the second catch handles that case.
        JsonParser.parseString(model).asJsonObject
    } catch (e: JsonParseException) {
        // Malformed text lands here; the lambda builds the message only when it is needed, and
        // Locale.US keeps the formatting independent of the device locale.
        internalLogger.log(
            InternalLogger.Level.ERROR,
            listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
            { msgTemplateParseModel.format(Locale.US, model) },
            e
        )
        null
    } catch (e: IllegalStateException) {
        // Same logging as above, for input that parsed but was not an object.
        internalLogger.log(
            InternalLogger.Level.ERROR,
            listOf(InternalLogger.Target.MAINTAINER, InternalLogger.Target.TELEMETRY),
            { msgTemplateParseModel.format(Locale.US, model) },
            e
        )
        null
    }

    // endregion

    // region Internal

    companion object {
        /**
         * %s receives the whole input string unchanged.
         */
        private const val msgTemplateParseModel = "Error while trying to deserialize the RumEvent: %s"
    }

    // endregion
}
