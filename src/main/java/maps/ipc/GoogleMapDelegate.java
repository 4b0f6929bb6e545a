package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzah;
import com.google.android.gms.internal.maps.zzam;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLngBounds;

import model.CircleOptions;
import model.MapStyleOptions;
import model.MarkerOptions;
import wrapper.ObjectWrapper;

/**
 * Most methods declare RemoteException, but addCircle, addMarker, getCameraPosition,
 * getProjection, getUiSettings, setIndoorEnabled and setMapStyle do not.
 */
public interface GoogleMapDelegate extends IInterface {
  zzam addCircle(CircleOptions circleOptions);

  zzah addMarker(MarkerOptions markerOptions);

  void animateCamera(ObjectWrapper objectWrapper) throws RemoteException;

  void animateCameraWithCallback(ObjectWrapper objectWrapper, Callbacks callback) throws RemoteException;

  /**
   * The duration is an int in milliseconds, passed alongside the completion callback.
   */
  void animateCameraWithDuration(ObjectWrapper objectWrapper, int durationMs, Callbacks callback) throws RemoteException;

  void clear() throws RemoteException;

  CameraPosition getCameraPosition();

  ProjectionDelegate getProjection();

  SettingsDelegate getUiSettings();

  void moveCamera(ObjectWrapper objectWrapper) throws RemoteException;

  void setBuildingsEnabled(boolean enabled) throws RemoteException;

  void setContentDescription(String contentDescription) throws RemoteException;

  /**
   * Unlike the other setters, this one returns a boolean result.
   */
  boolean setIndoorEnabled(boolean enabled);

  void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;

  void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

  /**
   * Returns a boolean result and declares no RemoteException, unlike most setters.
   */
  boolean setMapStyle(MapStyleOptions mapStyleOptions);

  void setMapColorScheme(int colorScheme) throws RemoteException;

  void setMapType(int mapType) throws RemoteException;

  void setMaxZoomPreference(float zoom) throws RemoteException;

  void setMinZoomPreference(float zoom) throws RemoteException;

  void setMyLocationEnabled(boolean enabled) throws RemoteException;

  void setOnCameraChangeListener(OnCameraChangeListener onCameraChangeListener) throws RemoteException;

  void setOnCameraIdleListener(OnCameraIdleListener onCameraIdleListener) throws RemoteException;

  void setOnCameraMoveCanceledListener(OnCameraMoveCanceledListener onCameraMoveCanceledListener) throws RemoteException;

  void setOnCameraMoveListener(OnCameraMoveListener onCameraMoveListener) throws RemoteException;

  /**
   * Takes the CameraMoveStartedCallback type, not a listener named after the setter.
   */
  void setOnCameraMoveStartedListener(CameraMoveStartedCallback cameraMoveStartedCallback) throws RemoteException;

  void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) throws RemoteException;

  void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException;

  void setOnIndoorStateChangeListener(OnIndoorStateChangeListener onIndoorStateChangeListener) throws RemoteException;

  void setOnInfoWindowCloseListener(OnInfoWindowCloseListener onInfoWindowCloseListener) throws RemoteException;

  void setOnInfoWindowClickListener(OnInfoWindowClickListener onInfoWindowClickListener) throws RemoteException;

  void setOnInfoWindowLongClickListener(OnInfoWindowLongClickListener onInfoWindowLongClickListener) throws RemoteException;

  void setOnMapClickListener(OnMapClickListener onMapClickListener) throws RemoteException;

  void setOnMapLoadedCallback(OnMapLoadedCallback onMapLoadedCallback) throws RemoteException;

  void setOnMapLongClickListener(OnMapLongClickListener onMapLongClickListener) throws RemoteException;

  void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException;

  void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) throws RemoteException;

  /**
   * The listener type is Enableable; its stub answers with an isEnabled result.
   */
  void setOnMyLocationButtonClickListener(Enableable enableable) throws RemoteException;

  void setOnMyLocationChangeListener(OnMyLocationChangeListener onMyLocationChangeListener) throws RemoteException;

  void setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException;

  void setOnPoiClickListener(OnPoiClickListener onPoiClickListener) throws RemoteException;

  void setOnPolygonClickListener(OnPolygonClickListener onPolygonClickListener) throws RemoteException;

  void setOnPolylineClickListener(OnPolylineClickListener onPolylineClickListener) throws RemoteException;

  /**
   * All four insets are passed as ints in left, top, right, bottom order.
   */
  void setPadding(int left, int top, int right, int bottom) throws RemoteException;

  void setTrafficEnabled(boolean enabled) throws RemoteException;

  void stopAnimation() throws RemoteException;
}
