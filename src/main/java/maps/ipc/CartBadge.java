package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zzi;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

import maps.dynamic.ObjectWrapper;

/**
 * Hands out the camera, map and panorama delegates. Only initialize, initializeWithVersion and the
 * panorama fragment call declare RemoteException.
 */
public interface CartBadge extends IInterface {

    void initialize(ObjectWrapper context, int version) throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate();

    zzi getMapFeatureFactory();

    MapFragmentDelegateBase newMapDelegate(ObjectWrapper context, GoogleMapOptions options);

    LifecycleDelegate newStreetViewPanoramaDelegate(ObjectWrapper context, StreetViewPanoramaOptions options);

    MapFragmentDelegate getMapFragmentDelegate(ObjectWrapper context);

    void getStreetViewPanoramaFragmentDelegate(ObjectWrapper context) throws RemoteException;

    int getRendererType();

    void initializeWithVersion(ObjectWrapper context, int version) throws RemoteException;
}
