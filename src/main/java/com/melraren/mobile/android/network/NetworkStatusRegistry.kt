package com.melraren.mobile.android.network

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.melraren.mobile.android.util.AppLogger2
import com.melraren.mobile.android.util.UserSingleton
import kotlinx.coroutines.launch

/**
 * Manager that provides network status listener subscription, notification, and unsubscription
 *
 * A "client" is a conceptual component of the application that subscribes for network monitoring.
 *
 */
class NetworkStatusRegistry constructor(private val activity: AppCompatActivity) : NetworkSubscriber {

    /** Map to store the registered client names and their listeners. */
    private val listeners = mutableMapOf<String, NetworkCallback>()

    /** The monitor whose status flow is being collected */
    private var collectJob: NetworkMonitor? = null


    /**
     * Shared by every registry instance and kept through clearListeners, so a new registry reports
     * the status last collected by an earlier one until its own monitor emits.
     */
    companion object {
        /** The last emitted network status */
        private var lastStatus: NetworkStatus? = null
    }


    /**
     * Drops the monitor reference, so the next subscribe starts a fresh collection.
     */
    fun clearListeners() {
        listeners.clear()
        collectJob?.stop()
        collectJob = null
    }

    /**
     * Stops the monitor but keeps the reference, so later subscribes add listeners without
     * starting a new collection. Returns null when no monitor exists.
     */
    fun stopCollectJob(): Unit? = collectJob?.stop()

    /**
     * Whether the current user session is valid.
     */
    override fun isSubscribed(): Boolean = UserSingleton.getInstance().isSessionValid

    fun hasWifi() : Boolean {
        return UserSingleton.getInstance().isOfflineOrderHistoryAvailable
    }

    /**
     * The last emitted network status, or the monitor's current status if none was emitted yet.
     *
     * @return The current network status.
     */
    val currentStatus: NetworkStatus
        get() {
            return if (lastStatus != null) lastStatus!! else NetworkMonitor.currentStatus()
        }

    /** Whether a monitor is collecting the status for this registry. */
    fun isMonitoring(): Boolean = collectJob != null

    fun getNetworkStatus(): NetworkStatus = currentStatus

    val isNetworkAvailable : Boolean
        get() = UserSingleton.getInstance().canAccessCart()

    override fun subscribe(
        clientName: String,
        networkStatusListener: NetworkCallback,
    ) {
        // Subscriptions are ignored entirely unless the session is valid or canAccessCart is true.
        if (this.isSubscribed() || this.isNetworkAvailable) {
            // Duplicates are detected by listener, not by name: the same listener under a second
            // name is skipped. A different listener under an existing name replaces the old one.
            if (!listeners.containsValue(networkStatusListener)) {
                listeners[clientName] = networkStatusListener
                // Only later subscribers get the current status at once. The first subscriber
                // waits for the flow's first emission.
                if (collectJob != null) {
                    networkStatusListener.onNetworkChange(this.currentStatus)
                }
            }

            if (collectJob == null) {
                // If no monitors of the network status exist,
                // then create a new monitor subscription
                val monitor = NetworkMonitor()
                // Collection is bound to the activity's lifecycle and is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch {
                    monitor.statusFlow().collect { status ->
                        // Retain the status for later subscribers and emit it to the callbacks
                        lastStatus = status

                        for ((client, callback) in listeners) {
                            val statusName = status.name
                            val statusType = status.type().name
                            val statusSignal = status.signalLevel()
                            val statusSpeed = status.linkSpeed()
                            AppLogger2.logDebug(
                                "NetworkStatusUtil",
                                "trackNetworkStatus: notify $client of $statusName($statusType, $statusSignal, $statusSpeed)",
                            )
                            callback.onNetworkChange(status)
                        }
                    }
                }
                collectJob = monitor
            }
        }
    }

    /**
     * Subscribes the activity itself with no action of its own, so the status is collected and
     * currentStatus stays current for it.
     */
    fun registerListener() = subscribe(activity.javaClass.simpleName, NetworkCallback { })

    /**
     * Removes the listener associated with the given client name.
     *
     * @param clientName The name of the client to unsubscribe.
     */
    override fun unsubscribe(clientName: String) {
        // Unknown names are a no-op.
        if (listeners.containsKey(clientName)) {
            listeners.remove(clientName)
        }
    }
}
