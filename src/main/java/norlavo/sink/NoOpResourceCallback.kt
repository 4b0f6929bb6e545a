/*
 * Resource callback that drops each enriched resource and does nothing.
 */
package norlavo.sink

import com.datadog.android.sessionreplay.model.EnrichedResource

internal class NoOpResourceCallback : ResourceCallback {

    override fun consume(enrichedResource: EnrichedResource) {
    }
}
