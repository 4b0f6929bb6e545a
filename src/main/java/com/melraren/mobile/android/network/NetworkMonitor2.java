package com.melraren.mobile.android.network;

import kotlinx.coroutines.flow.g_2;

/**
 * Exposes network state as a kotlinx flow, g_2, for collectors.
 */
public interface NetworkMonitor2 {
    void startMonitoring();

    boolean isMonitoring();

    g_2 observeNetworkState();
}
