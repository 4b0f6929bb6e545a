/*
 * Contract for registering and removing network-change callbacks keyed by a subscriber ID.
 */
package com.melraren.mobile.android.network;

public interface NetworkSubscriber {
    void subscribe(String subscriberId, NetworkCallback callback);

    void unsubscribe(String subscriberId);

    boolean isSubscribed();
}
