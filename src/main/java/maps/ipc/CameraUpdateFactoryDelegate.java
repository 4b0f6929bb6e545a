package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import wrapper.ObjectWrapper;

/**
 * Every factory returns an ObjectWrapper rather than a typed camera update, and none declares
 * RemoteException.
 */
public interface CameraUpdateFactoryDelegate extends IInterface {
  ObjectWrapper newCameraPosition(CameraPosition cameraPosition);

  ObjectWrapper newLatLng(LatLng latLng);

  ObjectWrapper newLatLngBounds(LatLngBounds latLngBounds, int padding);

  ObjectWrapper newLatLngBoundsWithSize(LatLngBounds latLngBounds, int width, int height, int padding);

  ObjectWrapper newLatLngZoom(LatLng latLng, float zoom);

  ObjectWrapper zoomIn();

  ObjectWrapper zoomOut();
}
