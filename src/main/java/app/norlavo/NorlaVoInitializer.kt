package app.norlavo

import com.datadog.android.sessionreplay.internal.g_2
import u5.b_2
import w5.e_2

object NorlaVoInitializer {

    /**
     * Exposed as a static method so Java callers need no INSTANCE reference.
     */
    @JvmStatic
    fun initialize(
        norlaVoConfiguration: NorlaVoConfiguration,
        sdkCore: b_2
    ) {
        val featureCompanion = g_2.p
        // Throws ClassCastException if sdkCore is not an e_2; nothing gets registered then.
        val featureSdkCore = sdkCore as e_2

        featureSdkCore.g(
            g_2(
                featureSdkCore,
                norlaVoConfiguration.customEndpointUrl,
                norlaVoConfiguration.privacy,
                norlaVoConfiguration.imagePrivacy,
                norlaVoConfiguration.customMappers,
                norlaVoConfiguration.customOptionSelectorDetectors,
                norlaVoConfiguration.sampleRate
            )
        )
    }
}
