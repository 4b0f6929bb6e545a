// Stand-in for Datadog session replay's ExtensionSupport, which the registry does not serve.
package com.datadog.android.sessionreplay;

import java.util.List;

import app.norlavo.MapperTypeWrapper;

public interface ExtensionSupport {
    List<MapperTypeWrapper> getCustomMappers();

    List<?> getOptionSelectorDetectors();
}
