// Stand-in for LaunchDarkly's ContextBuilder, which the registry does not serve.
package com.launchdarkly.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ContextBuilder {
    private final String key;
    private String name;
    private boolean anonymous;
    private final Map<String, LDValue> attributes = new LinkedHashMap<>();

    ContextBuilder(String key) {
        this.key = key;
    }

    public ContextBuilder anonymous(boolean anonymous) {
        this.anonymous = anonymous;
        return this;
    }

    public ContextBuilder name(String name) {
        this.name = name;
        return this;
    }

    /**
     * Here built-in names such as name or anonymous also land in the map, while the library sets
     * those properties instead.
     */
    public ContextBuilder set(String attributeName, String value) {
        attributes.put(attributeName, LDValue.of(value));
        return this;
    }

    public ContextBuilder set(String attributeName, boolean value) {
        attributes.put(attributeName, LDValue.of(value));
        return this;
    }

    public LDContext build() {
        return new LDContext(key, name, anonymous, new LinkedHashMap<>(attributes));
    }
}
