// Stand-in for Datadog session replay's resource (an image) sent with records, which the registry does not serve.
package com.datadog.android.sessionreplay.model;

public final class EnrichedResource {
    private final byte[] resource;

    public EnrichedResource(byte[] resource) {
        this.resource = resource;
    }
}
