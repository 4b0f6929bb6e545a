package com.evdenor.manager;

/**
 * Provides interface to listen to network connectivity change.
 */
public interface ConnectivityListener {
    /**
     * This is a connectivity callback interface used by various request
     * managers to get network connectivity status change.
     */
    void onConnectivityChanged(boolean isConnected);
}
