package norlavo.sink

import model.EnrichedResource

/**
 * Discards every enriched resource; consume has no effect.
 */
internal class NoOpResourceCallback : ResourceCallback {

    override fun consume(enrichedResource: EnrichedResource) {
    }
}
