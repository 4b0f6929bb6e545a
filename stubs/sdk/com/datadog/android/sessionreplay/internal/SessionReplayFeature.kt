// Stand-in for Datadog session replay's SDK feature, which the registry does not serve: it registers with the (served) Datadog core under the session-replay name but has no screen recorder, so nothing is recorded or uploaded.
package com.datadog.android.sessionreplay.internal

import android.content.Context
import android.util.Log
import app.norlavo.MapperTypeWrapper
import com.datadog.android.api.feature.Feature
import com.datadog.android.api.feature.FeatureSdkCore
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.PrivacyLevel

class SessionReplayFeature(
    sdkCore: FeatureSdkCore,
    customEndpointUrl: String?,
    privacy: PrivacyLevel,
    imagePrivacy: ImagePrivacy,
    customMappers: List<MapperTypeWrapper>,
    customOptionSelectorDetectors: List<*>,
    private val sampleRate: Float
) : Feature {
    override val name: String = FEATURE_NAME

    override fun onInitialize(appContext: Context) {
        Log.i(FEATURE_NAME, "session replay (sample rate $sampleRate) has no recorder in this build")
    }

    override fun onStop() {
        // Nothing was started, so there is nothing to stop.
    }

    companion object {
        const val FEATURE_NAME = Feature.SESSION_REPLAY_FEATURE_NAME
    }
}
