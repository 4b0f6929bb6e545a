// Stand-in for Datadog session replay's WireframeMapper (dd-sdk-android-session-replay), which the registry does not serve: the stand-in records no screens, so no mapper is ever applied.
package com.datadog.android.sessionreplay.recorder.mapper;

import android.view.View;

public interface WireframeMapper<T extends View> {
}
