/*
 * Binder-capable interface through which host lifecycle steps, saved-state bundles, a ready
 * callback and a view request reach a delegate; CartBadge.newStreetViewPanoramaDelegate returns
 * one.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Lifecycle events forwarded to a delegate. Every call may throw RemoteException.
 */
public interface LifecycleDelegate extends IInterface {

    void onCreate(Bundle savedState) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void getMapAsync(StreetViewReadyCallback callback) throws RemoteException;

    void onSaveInstanceState(Bundle outState) throws RemoteException;

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    /**
     * The view comes back wrapped in an IObjectWrapper rather than as a View object.
     */
    IObjectWrapper getView() throws RemoteException;
}
