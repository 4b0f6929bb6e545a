// Stand-in for LaunchDarkly's LDValue, which the registry does not serve: an immutable JSON value.
package com.launchdarkly.sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class LDValue {
    private static final LDValue NULL = new LDValue(JsonNull.INSTANCE);

    private final JsonElement json;

    private LDValue(JsonElement json) {
        this.json = json;
    }

    public static LDValue ofNull() {
        return NULL;
    }

    public static LDValue of(String value) {
        return value == null ? NULL : new LDValue(new JsonPrimitive(value));
    }

    public static LDValue of(boolean value) {
        return new LDValue(new JsonPrimitive(value));
    }

    /** A null reference stands for the JSON null value. */
    public static LDValue normalize(LDValue value) {
        return value == null ? NULL : value;
    }

    public static LDValue parse(String json) {
        JsonElement element = JsonParser.parseString(json);
        return element.isJsonNull() ? NULL : new LDValue(element);
    }

    public String toJsonString() {
        return json.toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LDValue && json.equals(((LDValue) other).json);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
