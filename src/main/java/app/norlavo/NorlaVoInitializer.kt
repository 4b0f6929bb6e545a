/*
 * Registers a Session Replay feature with an SDK core, building it from a NorlaVoConfiguration's
 * fields. The core must be a FeatureSdkCore for anything to be registered, and the configuration
 * is only read.
 */
package app.norlavo

import com.datadog.android.sessionreplay.internal.SessionReplayFeature
import com.datadog.android.api.SdkCore
import com.datadog.android.api.feature.FeatureSdkCore

object NorlaVoInitializer {

    @JvmStatic
    fun initialize(
        norlaVoConfiguration: NorlaVoConfiguration,
        sdkCore: SdkCore
    ) {
        val featureCompanion = SessionReplayFeature.Companion
        // Throws ClassCastException if sdkCore is not a FeatureSdkCore; nothing gets registered then.
        val featureSdkCore = sdkCore as FeatureSdkCore

        // The arguments are positional and must follow the SessionReplayFeature constructor's
        // order. Here imagePrivacy comes before customMappers, which is not the order the
        // configuration declares them.
        featureSdkCore.registerFeature(
            SessionReplayFeature(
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
