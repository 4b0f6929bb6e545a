/*
 * Binder interface for one map: it adds circles and markers, moves or animates the camera, changes
 * map and UI settings, and registers listeners. Several of its types connect to this package. The
 * camera methods take the same IObjectWrapper type that the CameraUpdateFactoryDelegate factories
 * return. getProjection and getUiSettings return interfaces that ProjectionDelegateProxy and
 * UiSettingsDelegateProxy implement. The click, drag and my-location listener types are
 * implemented by the abstract stubs here. OnMapReadyCallbackStub hands out an instance: the local
 * object, or a GoogleMapDelegateProxy built around the binder.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzn;
import com.google.android.gms.maps.internal.zzab;
import com.google.android.gms.maps.internal.zzad;
import com.google.android.gms.maps.internal.zzaf;
import com.google.android.gms.maps.internal.zzah;
import com.google.android.gms.maps.internal.zzan;
import com.google.android.gms.maps.internal.zzap;
import com.google.android.gms.maps.internal.zzar;
import com.google.android.gms.maps.internal.zzbb;
import com.google.android.gms.maps.internal.zzbf;
import com.google.android.gms.maps.internal.zzbh;
import com.google.android.gms.maps.internal.zzbj;
import com.google.android.gms.maps.internal.zzp;
import com.google.android.gms.maps.internal.zzr;
import com.google.android.gms.maps.internal.zzt;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

public interface GoogleMapDelegate extends IInterface {
  /**
   * Returns zzn, the same type OnCircleClickListener.onCircleClick receives. This method declares
   * no RemoteException, and neither do addMarker, getCameraPosition, getProjection, getUiSettings,
   * setIndoorEnabled and setMapStyle, so implementations cannot throw that checked exception from
   * these seven.
   */
  zzn addCircle(CircleOptions circleOptions);

  /**
   * Returns zzaj, the marker type that the marker click and drag stubs decode from incoming
   * binders.
   */
  zzaj addMarker(MarkerOptions markerOptions);

  /**
   * Takes the IObjectWrapper type that the CameraUpdateFactoryDelegate factories return;
   * moveCamera takes the same type.
   */
  void animateCamera(IObjectWrapper objectWrapper) throws RemoteException;

  /**
   * The callback can be a CancelableCallbackStub subclass, whose onEnd and onStart run for
   * incoming codes 1 and 2.
   */
  void animateCameraWithCallback(IObjectWrapper objectWrapper, Callbacks callback) throws RemoteException;

  void animateCameraWithDuration(IObjectWrapper objectWrapper, int durationMs, Callbacks callback) throws RemoteException;

  void clear() throws RemoteException;

  CameraPosition getCameraPosition();

  ProjectionDelegate getProjection();

  SettingsDelegate getUiSettings();

  void moveCamera(IObjectWrapper objectWrapper) throws RemoteException;

  void setBuildingsEnabled(boolean enabled) throws RemoteException;

  void setContentDescription(String contentDescription) throws RemoteException;

  boolean setIndoorEnabled(boolean enabled);

  void setInfoWindowAdapter(InfoWindowAdapter infoWindowAdapter) throws RemoteException;

  void setLatLngBoundsForCameraTarget(LatLngBounds latLngBounds) throws RemoteException;

  boolean setMapStyle(MapStyleOptions mapStyleOptions);

  void setMapColorScheme(int colorScheme) throws RemoteException;

  void setMapType(int mapType) throws RemoteException;

  void setMaxZoomPreference(float zoom) throws RemoteException;

  void setMinZoomPreference(float zoom) throws RemoteException;

  void setMyLocationEnabled(boolean enabled) throws RemoteException;

  /**
   * The listener type is written fully qualified because the imported simple name zzn already
   * means com.google.android.gms.internal.maps.zzn, the circle type.
   */
  void setOnCameraChangeListener(com.google.android.gms.maps.internal.zzn onCameraChangeListener) throws RemoteException;

  void setOnCameraIdleListener(zzp onCameraIdleListener) throws RemoteException;

  void setOnCameraMoveCanceledListener(zzr onCameraMoveCanceledListener) throws RemoteException;

  void setOnCameraMoveListener(zzt onCameraMoveListener) throws RemoteException;

  void setOnCameraMoveStartedListener(CameraMoveStartedCallback cameraMoveStartedCallback) throws RemoteException;

  /**
   * OnCircleClickCallbackStub and OnGroundOverlayClickCallbackStub implement this parameter type
   * and the next one, and each accepts only transaction code 1.
   */
  void setOnCircleClickListener(OnCircleClickListener onCircleClickListener) throws RemoteException;

  void setOnGroundOverlayClickListener(OnGroundOverlayClickListener onGroundOverlayClickListener) throws RemoteException;

  void setOnIndoorStateChangeListener(zzab onIndoorStateChangeListener) throws RemoteException;

  void setOnInfoWindowCloseListener(zzaf onInfoWindowCloseListener) throws RemoteException;

  void setOnInfoWindowClickListener(zzad onInfoWindowClickListener) throws RemoteException;

  void setOnInfoWindowLongClickListener(zzah onInfoWindowLongClickListener) throws RemoteException;

  void setOnMapClickListener(zzan onMapClickListener) throws RemoteException;

  void setOnMapLoadedCallback(zzap onMapLoadedCallback) throws RemoteException;

  void setOnMapLongClickListener(zzar onMapLongClickListener) throws RemoteException;

  /**
   * OnMarkerClickCallbackStub implements this listener and returns its boolean result as 1 or 0.
   * OnMarkerDragCallbackStub implements the drag listener below.
   */
  void setOnMarkerClickListener(OnMarkerClickListener onMarkerClickListener) throws RemoteException;

  void setOnMarkerDragListener(OnMarkerDragListener onMarkerDragListener) throws RemoteException;

  /**
   * Takes an Enableable; OnMyLocationButtonClickCallbackStub answers code 1 by writing back
   * isEnabled as 1 or 0.
   */
  void setOnMyLocationButtonClickListener(Enableable enableable) throws RemoteException;

  void setOnMyLocationChangeListener(zzbb onMyLocationChangeListener) throws RemoteException;

  void setOnMyLocationClickListener(OnMyLocationClickListener onMyLocationClickListener) throws RemoteException;

  void setOnPoiClickListener(zzbf onPoiClickListener) throws RemoteException;

  void setOnPolygonClickListener(zzbh onPolygonClickListener) throws RemoteException;

  void setOnPolylineClickListener(zzbj onPolylineClickListener) throws RemoteException;

  void setPadding(int left, int top, int right, int bottom) throws RemoteException;

  void setTrafficEnabled(boolean enabled) throws RemoteException;

  void stopAnimation() throws RemoteException;
}
