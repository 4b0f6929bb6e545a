package com.melraren.mobile.android.network

/**
 * Connection quality, from no connection to a fast one. NetworkMonitor records on the level it
 * reports the link it measured, so a listener can show its type and strength.
 */
enum class NetworkStatus {
    OFFLINE,
    POOR,
    MODERATE,
    GOOD,
    GREAT;

    private var networkType: NetworkType? = null
    private var signal: Int = 0
    private var speedKbps: Int = 0

    internal fun measured(type: NetworkType?, signalStrength: Int, linkSpeedKbps: Int): NetworkStatus {
        networkType = type
        signal = signalStrength
        speedKbps = linkSpeedKbps
        return this
    }

    fun type(): NetworkType = networkType ?: NetworkType.CELLULAR

    fun getNetworkType(): NetworkType? = networkType

    fun signalLevel(): Int = signal

    fun linkSpeed(): Int = speedKbps

    fun getCellularStrength(): Int = if (networkType == NetworkType.CELLULAR) signal else 0

    fun getWifiStrength(): Int = if (networkType == NetworkType.WIFI) signal else 0
}
