package maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import maps.dynamic.ObjectWrapper;

/**
 * Lifecycle events forwarded to a delegate. onSaveInstanceState and getView declare no
 * RemoteException; every other call may throw it.
 */
public interface LifecycleDelegate extends IInterface {

    void onCreate(Bundle savedState) throws RemoteException;

    void onResume() throws RemoteException;

    void onPause() throws RemoteException;

    void onDestroy() throws RemoteException;

    void onLowMemory() throws RemoteException;

    void getMapAsync(StreetViewReadyCallback callback) throws RemoteException;

    void onSaveInstanceState(Bundle outState);

    void onStart() throws RemoteException;

    void onStop() throws RemoteException;

    ObjectWrapper getView();
}
