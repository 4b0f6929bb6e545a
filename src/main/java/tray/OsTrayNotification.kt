package tray

/**
 * What a push shows in the system tray: its type, order and status, and the title and message, if
 * it is shown at all.
 */
data class OsTrayNotification(
    var type: String = "",
    var orderNumber: String = "",
    var status: String = "",
    var title: String = "",
    var message: String = "",
    var isShowInTray: Boolean = false,
)
