// Stand-in for LaunchDarkly's LDGson, which the registry does not serve: lets Gson read and write LDValue as plain JSON.
package com.launchdarkly.sdk.json;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.launchdarkly.sdk.LDValue;

import java.io.IOException;

public final class LDGson {
    private LDGson() {
    }

    public static TypeAdapterFactory typeAdapters() {
        return new TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                // Only LDValue gets an adapter here, while the library's factory also covers its
                // other JSON types such as LDContext.
                return type.getRawType() == LDValue.class ? (TypeAdapter<T>) new LDValueAdapter() : null;
            }
        };
    }

    private static final class LDValueAdapter extends TypeAdapter<LDValue> {
        @Override
        public void write(JsonWriter out, LDValue value) throws IOException {
            out.jsonValue(LDValue.normalize(value).toJsonString());
        }

        @Override
        public LDValue read(JsonReader in) throws IOException {
            return LDValue.parse(JsonParser.parseReader(in).toString());
        }
    }
}
