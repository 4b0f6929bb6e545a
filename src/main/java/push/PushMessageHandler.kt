package push

import android.content.Context
import android.os.Bundle
import app.notifications.NotificationsUtils
import com.evdenor.manager.EvdeNorManager
import com.google.firebase.messaging.RemoteMessage

/**
 * Hands a Firebase push to the bundled push SDK, which shows it; a type and status the app words
 * itself get its title and message.
 */
object PushMessageHandler {

    @JvmStatic
    fun handle(context: Context, remoteMessage: RemoteMessage) {
        val data = Bundle()
        remoteMessage.data.forEach { (key, value) -> data.putString(key, value) }
        val tray = NotificationsUtils.getOsTrayNotificationData(context, data)
        val shown = if (tray.isShowInTray) mapOf("title" to tray.title, "alert" to tray.message) else emptyMap()
        EvdeNorManager.handleMessage(remoteMessage, remoteMessage.data + shown)
    }
}
