// Stand-in for LaunchDarkly's LDContext, which the registry does not serve: the key and attributes flags are evaluated for.
package com.launchdarkly.sdk;

import java.util.Collections;
import java.util.Map;

public final class LDContext {
    private final String key;
    private final String name;
    private final boolean anonymous;
    private final Map<String, LDValue> attributes;

    LDContext(String key, String name, boolean anonymous, Map<String, LDValue> attributes) {
        this.key = key;
        this.name = name;
        this.anonymous = anonymous;
        this.attributes = Collections.unmodifiableMap(attributes);
    }

    public static ContextBuilder builder(String key) {
        return new ContextBuilder(key);
    }

    @Override
    public String toString() {
        return "LDContext(key=" + key + ", name=" + name + ", anonymous=" + anonymous + ", " + attributes + ")";
    }
}
