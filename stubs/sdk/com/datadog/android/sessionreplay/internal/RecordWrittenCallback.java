// Stand-in for Datadog session replay's callback on each record written, which the registry does not serve.
package com.datadog.android.sessionreplay.internal;

import com.datadog.android.sessionreplay.model.SessionRecord;

public interface RecordWrittenCallback {
    void onWrittenRecord(SessionRecord record);
}
