/*
 * Holds the Session Replay settings: endpoint, privacy levels, custom mappers, option selector
 * detectors and sample rate. The nested Builder starts from fixed defaults and lets callers
 * replace the privacy level and the extension support. Mappers and detectors are read from the
 * extension support only inside build(), so they come from whichever extension support was set
 * last.
 */
package app.norlavo

import com.datadog.android.sessionreplay.ExtensionSupport
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.PrivacyLevel
import com.datadog.android.sessionreplay.internal.NoOpExtensionSupport

data class NorlaVoConfiguration internal constructor(
    val customEndpointUrl: String?,
    val privacy: PrivacyLevel,
    val customMappers: List<MapperTypeWrapper>,
    val customOptionSelectorDetectors: List<*>,
    val sampleRate: Float,
    val imagePrivacy: ImagePrivacy
) {

    /**
     * Builds a [NorlaVoConfiguration] to configure the behavior
     * of the Session Replay module.
     */
    class Builder(
        private val sampleRate: Float
    ) {
        /**
         * No Builder method assigns this, so every configuration built here carries null as its
         * endpoint.
         */
        private var customEndpointUrl: String? = null
        /**
         * Stays MASK unless privacy() is called before build().
         */
        private var privacy: PrivacyLevel = PrivacyLevel.MASK
        /**
         * No Builder method changes this, so built configurations always get MASK_LARGE_ONLY.
         */
        private var imagePrivacy: ImagePrivacy = ImagePrivacy.MASK_LARGE_ONLY
        /**
         * Starts as NoOpExtensionSupport until extensionSupport() replaces it.
         */
        private var extensionSupport: ExtensionSupport = NoOpExtensionSupport()

        private fun resolveCustomMappers(): List<MapperTypeWrapper> {
            return extensionSupport.getCustomMappers()
        }

        /**
         * Enables the custom extensions of the Session Replay module.
         */
        fun extensionSupport(extensionSupport: ExtensionSupport): Builder {
            this.extensionSupport = extensionSupport
            return this
        }

        /**
         * Updates the privacy level applied to the recorded views.
         */
        fun privacy(privacy: PrivacyLevel): Builder {
            this.privacy = privacy
            return this
        }

        /**
         * Each call makes a new configuration from the builder's current state, so later calls to
         * privacy() or extensionSupport() leave configurations already built unchanged.
         */
        fun build(): NorlaVoConfiguration {
            return NorlaVoConfiguration(
                customEndpointUrl = customEndpointUrl,
                privacy = privacy,
                customMappers = this.resolveCustomMappers(),
                customOptionSelectorDetectors = extensionSupport.getOptionSelectorDetectors(),
                sampleRate = sampleRate,
                imagePrivacy = imagePrivacy
            )
        }
    }
}
