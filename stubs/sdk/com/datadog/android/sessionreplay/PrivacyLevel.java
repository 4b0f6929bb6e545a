// Stand-in for Datadog session replay's text and input privacy level, which the registry does not serve.
package com.datadog.android.sessionreplay;

public enum PrivacyLevel {
    MASK
}
