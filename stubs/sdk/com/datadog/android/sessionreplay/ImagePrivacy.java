// Stand-in for Datadog session replay's ImagePrivacy, which the registry does not serve.
package com.datadog.android.sessionreplay;

public enum ImagePrivacy {
    MASK_LARGE_ONLY
}
