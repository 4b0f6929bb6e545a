package com.melraren.mobile.android.network;

import kotlinx.coroutines.flow.Flow;

/**
 * Exposes network state as a kotlinx flow, Flow, for collectors.
 */
public interface NetworkStateSource {
    void startMonitoring();

    boolean isMonitoring();

    Flow observeNetworkState();
}
