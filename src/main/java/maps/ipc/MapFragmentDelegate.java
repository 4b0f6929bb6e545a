/*
 * Binder interface that forwards a map fragment's lifecycle, and its initialize call takes options
 * and saved state. getMapAsync takes an OnMapReadyCallback, which OnMapReadyCallbackStub
 * implements to deliver a GoogleMapDelegate. Unlike the rest of its methods, onCreateView and
 * onSaveInstanceState declare no RemoteException.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.GoogleMapOptions;

public interface MapFragmentDelegate extends IInterface {
  void getMapAsync(OnMapReadyCallback onMapReadyCallback) throws RemoteException;

  IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle bundle);

  void initialize(IObjectWrapper objectWrapper, GoogleMapOptions googleMapOptions, Bundle bundle) throws RemoteException;

  void onCreate(Bundle bundle) throws RemoteException;

  void onDestroy() throws RemoteException;

  void onDestroyView() throws RemoteException;

  void onLowMemory() throws RemoteException;

  void onPause() throws RemoteException;

  void onResume() throws RemoteException;

  void onSaveInstanceState(Bundle bundle);

  void onStart() throws RemoteException;

  void onStop() throws RemoteException;
}
