// Stand-in for Datadog session replay's default, empty ExtensionSupport, which the registry does not serve.
package com.datadog.android.sessionreplay.internal;

import com.datadog.android.sessionreplay.ExtensionSupport;

import java.util.Collections;
import java.util.List;

import app.norlavo.MapperTypeWrapper;

public final class NoOpExtensionSupport implements ExtensionSupport {
    @Override
    public List<MapperTypeWrapper> getCustomMappers() {
        return Collections.emptyList();
    }

    @Override
    public List<?> getOptionSelectorDetectors() {
        return Collections.emptyList();
    }
}
