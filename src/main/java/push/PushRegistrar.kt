package push

import android.content.Context
import com.evdenor.manager.EvdeNorManager

/**
 * The app's side of the bundled push SDK: turns push on and ties the device to the signed-in user.
 */
object PushRegistrar {

    /** The SDK's log level, one of EvdeNorManager.LOG_LEVEL_*. */
    @JvmStatic
    fun setMode(mode: Int) {
        EvdeNorManager.setLogLevel(mode)
    }

    @JvmStatic
    fun enable(context: Context) {
        val manager = EvdeNorManager.getInstance(context)
        manager.setPushEnabled(true)
        manager.syncConfig()
    }

    @JvmStatic
    fun register(context: Context, userId: String) {
        EvdeNorManager.getInstance(context).setUserIdentifier(userId)
    }

    @JvmStatic
    fun unregister(context: Context) {
        EvdeNorManager.getInstance(context).unregisterDevice()
    }
}
