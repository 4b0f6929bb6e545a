// Stand-in for the LaunchDarkly Android client's FeatureFlagChangeListener, which the registry does not serve.
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
