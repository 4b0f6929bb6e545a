/*
 * Forwards Kronos sync failures to the Datadog internal logger as maintainer-targeted errors, and
 * ignores sync start and success.
 */
package app.clock

import com.datadog.android.api.InternalLogger
import com.lyft.kronos.SyncListener

class KronosErrorLogger(
    private val internalLogger: InternalLogger
) : SyncListener {

    override fun onStartSync(host: String) {
        // do nothing
    }

    override fun onError(host: String, throwable: Throwable) {
        // The message is a lambda, so the string is built only when the logger evaluates it.
        internalLogger.log(
            InternalLogger.Level.ERROR,
            InternalLogger.Target.MAINTAINER,
            { "Kronos onError @host:$host" },
            throwable
        )
    }

    override fun onSuccess(ntp: Long, system: Long) {
        // do nothing
    }
}
