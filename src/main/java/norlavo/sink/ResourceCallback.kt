package norlavo.sink

import com.datadog.android.sessionreplay.model.EnrichedResource

/**
 * Takes each image resource that goes with the session replay records.
 */
internal interface ResourceCallback {

    fun consume(enrichedResource: EnrichedResource)
}
