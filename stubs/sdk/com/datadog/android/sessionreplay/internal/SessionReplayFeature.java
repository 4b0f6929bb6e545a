// Stand-in for Datadog session replay's SDK feature, which the registry does not serve: it registers with the (served) Datadog core under the session-replay name but has no screen recorder, so nothing is recorded or uploaded.
package com.datadog.android.sessionreplay.internal;

import android.content.Context;
import android.util.Log;

import com.datadog.android.api.feature.Feature;
import com.datadog.android.api.feature.FeatureSdkCore;
import com.datadog.android.sessionreplay.ImagePrivacy;
import com.datadog.android.sessionreplay.PrivacyLevel;

import java.util.List;

import app.norlavo.MapperTypeWrapper;

public final class SessionReplayFeature implements Feature {
    public static final String FEATURE_NAME = Feature.SESSION_REPLAY_FEATURE_NAME;

    private final float sampleRate;

    public SessionReplayFeature(FeatureSdkCore sdkCore, String customEndpointUrl, PrivacyLevel privacy,
            ImagePrivacy imagePrivacy, List<MapperTypeWrapper> customMappers,
            List<?> customOptionSelectorDetectors, float sampleRate) {
        this.sampleRate = sampleRate;
    }

    @Override
    public String getName() {
        return FEATURE_NAME;
    }

    @Override
    public void onInitialize(Context appContext) {
        Log.i(FEATURE_NAME, "session replay (sample rate " + sampleRate + ") has no recorder in this build");
    }

    @Override
    public void onStop() {
        // Nothing was started, so there is nothing to stop.
    }
}
