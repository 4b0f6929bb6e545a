package com.melraren.mobile.android.network;

/**
 * Interface to handle network state change callbacks.
 */
public interface NetworkCallback {
    /**
     * Callback triggered when the network state changes.
     *
     * @param status The new NetworkStatus.
     */
    void onNetworkChange(NetworkStatus status);
}
