/*
 * Forwards the lifecycle like MapFragmentDelegate, but the view comes from a no-argument getView
 * rather than onCreateView, and it has no initialize or onDestroyView. getView and
 * onSaveInstanceState declare no RemoteException.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface MapFragmentDelegateBase extends IInterface {
  void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException;

  IObjectWrapper getView();

  void onCreate(Bundle bundle) throws RemoteException;

  void onDestroy() throws RemoteException;

  void onLowMemory() throws RemoteException;

  void onPause() throws RemoteException;

  void onResume() throws RemoteException;

  void onSaveInstanceState(Bundle bundle);

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;
}
