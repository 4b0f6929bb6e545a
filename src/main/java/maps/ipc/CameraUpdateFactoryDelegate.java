package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Every factory returns an IObjectWrapper rather than a typed camera update, and each may throw
 * RemoteException when the remote call fails.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
  IObjectWrapper newCameraPosition(CameraPosition cameraPosition) throws RemoteException;

  IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

  IObjectWrapper newLatLngBounds(LatLngBounds latLngBounds, int padding) throws RemoteException;

  IObjectWrapper newLatLngBoundsWithSize(LatLngBounds latLngBounds, int width, int height, int padding) throws RemoteException;

  IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

  IObjectWrapper zoomIn() throws RemoteException;

  IObjectWrapper zoomOut() throws RemoteException;
}
