/*
 * Holds one list of connectivity listeners and one context for the whole process, in a single enum
 * constant. The receiver calls dispatchBroadcast, which asks ConnectivityManager for the current
 * state and passes the same result to every listener. setContext must be called before any check,
 * or the state is reported as disconnected.
 */
package com.evdenor.manager;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tracks network connectivity and notifies registered {@link ConnectivityListener}s.
 */
enum NetworkMonitor {
    INSTANCE;
    /**
     * CopyOnWriteArrayList lets listeners register while a dispatch is iterating, since iteration
     * runs over a snapshot.
     */
    private List listeners;
    private Context context;

    NetworkMonitor() {
        listeners = new CopyOnWriteArrayList();
    }

    /**
     * Checks if the application has access to network connection.
     *
     * @return <b>true</b> if network is connected, <b>false</b> otherwise.
     */
    public boolean isNetworkConnected() {

        if (null == context) {
            PushLog.logWarning("PIOCM hIC Context missing.. call init");
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.
                getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isConnected = false;

        // The result becomes true as soon as any network is connected or connecting; networks
        // without info are skipped.
        Network[] networks = cm.getAllNetworks();
        if (networks != null) {
            for (int i = 0; i < networks.length; ++i) {
                NetworkInfo networkInfo = cm.getNetworkInfo(networks[i]);
                if (networkInfo != null) {
                    PushLog.logInfo("PIOCM hIC network: " + networkInfo.toString());
                    if (networkInfo.isConnectedOrConnecting()) {
                        isConnected = true;
                        break;
                    }
                }
            }
        }

        PushLog.logInfo("PIOCM hIC " + isConnected);
        return isConnected;
    }

    public void setContext(final Context context) {
        this.context = context;
    }

    public void dispatchBroadcast(final Intent intent) {
        // The state is read once and shared by all listeners; the intent's contents are not
        // consulted.
        final boolean isConnected = isNetworkConnected();
        if (null != listeners) {
            for (final Object listener : listeners) {
                ((ConnectivityListener) listener).onConnectivityChanged(isConnected);
            }
        }
    }

    /**
     * Registers listener to listen for network connectivity change event.
     *
     * @param listener Network connectivity change listener.
     */
    void addListener(final ConnectivityListener listener) {
        listeners.add(listener);
    }
}
