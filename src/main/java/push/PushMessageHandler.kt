package push

import com.evdenor.manager.EvdeNorManager
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands a Firebase push to the bundled push SDK, which shows it.
 */
object PushMessageHandler {

    @JvmStatic
    fun handle(remoteMessage: RemoteMessage) {
        EvdeNorManager.handleMessage(remoteMessage)
    }
}
