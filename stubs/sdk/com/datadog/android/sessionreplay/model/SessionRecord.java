// Stand-in for Datadog session replay's record of one recorded screen, which the registry does not serve.
package com.datadog.android.sessionreplay.model;

import com.google.gson.JsonObject;

public final class SessionRecord {
    private final JsonObject json;

    public SessionRecord(JsonObject json) {
        this.json = json;
    }

    public String toJson() {
        return json.toString();
    }
}
