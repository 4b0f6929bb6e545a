/*
 * Rates the device's default network as a NetworkStatus level from its internet capability,
 * transport and downstream bandwidth, and reports it either once through the companion or as a
 * flow. statusFlow emits the current rating, then one per default-network callback, and
 * unregisters that callback when collection ends. startMonitoring and stop register and unregister
 * a separate empty callback kept in the callback field, and isMonitoring only checks that field.
 * The rated link details are stored on the shared enum constant, so a later rating of the same
 * level overwrites them for every holder.
 */
package com.melraren.mobile.android.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.provider.Settings
import com.melraren.mobile.android.main.MelrarenMobileApplication
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Watches the device's default network and rates it as a NetworkStatus.
 */
class NetworkMonitor : NetworkStateSource {

    private var callback: ConnectivityManager.NetworkCallback? = null

    fun statusFlow(): Flow<NetworkStatus> = callbackFlow {
        // The first value is sent before any callback is registered, so a collector gets a status
        // at once.
        trySend(currentStatus())
        val networkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                trySend(currentStatus())
            }

            override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
                // Changed capabilities are rated directly instead of querying the active network
                // again.
                trySend(rate(capabilities))
            }

            override fun onLost(network: Network) {
                trySend(currentStatus())
            }
        }
        val manager = connectivityManager()
        manager?.registerDefaultNetworkCallback(networkCallback)
        // Keeps the flow open until the collector cancels; only then is this flow's own callback
        // unregistered.
        awaitClose {
            manager?.unregisterNetworkCallback(networkCallback)
        }
    }.distinctUntilChanged()

    fun stop() {
        callback?.let { connectivityManager()?.unregisterNetworkCallback(it) }
        callback = null
    }

    override fun startMonitoring() {
        // Prevents a second registration; stop clears the field so monitoring can start again.
        if (callback != null) return
        val networkCallback = object : ConnectivityManager.NetworkCallback() {}
        connectivityManager()?.registerDefaultNetworkCallback(networkCallback)
        callback = networkCallback
    }

    override fun isMonitoring(): Boolean = callback != null

    override fun observeNetworkState(): Flow<NetworkStatus> = statusFlow()

    companion object {
        // Callers reach the current status through the companion under these names too.
        val instance: Companion
            get() = this

        val monitor: Companion
            get() = this

        @JvmStatic
        val status: NetworkStatus
            get() = currentStatus()

        @JvmStatic
        val isAirplaneModeOn: Boolean
            get() = MelrarenMobileApplication.getInstance()?.let {
                Settings.Global.getInt(it.contentResolver, Settings.Global.AIRPLANE_MODE_ON, 0) != 0
            } ?: false

        private fun connectivityManager(): ConnectivityManager? =
            MelrarenMobileApplication.getInstance()?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        @JvmStatic
        fun currentStatus(): NetworkStatus {
            // Without the application instance or the connectivity service the device counts as
            // offline.
            val manager = connectivityManager() ?: return NetworkStatus.OFFLINE
            val network = manager.activeNetwork
            val capabilities = network?.let { manager.getNetworkCapabilities(it) }
            if (capabilities != null) return rate(capabilities)
            // Without capability details a connected network still counts as usable.
            @Suppress("DEPRECATION")
            return if (manager.activeNetworkInfo?.isConnected == true) NetworkStatus.GOOD else NetworkStatus.OFFLINE
        }

        @JvmStatic
        fun getCurrentStatus(): NetworkStatus = currentStatus()

        @JvmStatic
        fun getNetworkStatus(): NetworkStatus = currentStatus()

        @JvmStatic
        fun getCurrentNetworkStatus(): NetworkStatus = currentStatus()

        private fun rate(capabilities: NetworkCapabilities): NetworkStatus {
            // A network without internet capability is OFFLINE whatever its transport or speed.
            if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return NetworkStatus.OFFLINE
            val type = when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> NetworkType.VPN
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.CELLULAR
            }
            val speed = capabilities.linkDownstreamBandwidthKbps
            val level = when {
                // Zero or negative means the bandwidth is unknown and is rated GOOD; for example
                // 400 Kbps gives MODERATE and 2000 gives GREAT.
                speed <= 0 -> NetworkStatus.GOOD
                speed < 150 -> NetworkStatus.POOR
                speed < 550 -> NetworkStatus.MODERATE
                speed < 2000 -> NetworkStatus.GOOD
                else -> NetworkStatus.GREAT
            }
            return level.measured(type, capabilities.signalStrength, speed)
        }
    }
}
