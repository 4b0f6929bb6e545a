// Stand-in for the LaunchDarkly Android client's LDConfig, which the registry does not serve.
package com.launchdarkly.sdk.android;

public final class LDConfig {
    private final String mobileKey;

    private LDConfig(String mobileKey) {
        this.mobileKey = mobileKey;
    }

    String getMobileKey() {
        return mobileKey;
    }

    public static final class Builder {
        public enum AutoEnvAttributes {
            Enabled,
            Disabled
        }

        private String mobileKey;

        /** The stand-in collects no environment attributes either way. */
        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public LDConfig build() {
            return new LDConfig(mobileKey);
        }
    }
}
