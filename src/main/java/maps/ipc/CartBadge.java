/*
 * Binder-capable entry point that takes a wrapped context and an int version and hands out the
 * camera update factory, the map feature factory and delegates for maps, Street View panoramas and
 * fragments, and reports the renderer type.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.StreetViewPanoramaOptions;

public interface CartBadge extends IInterface {

    /**
     * Only this method, initializeWithVersion and getStreetViewPanoramaFragmentDelegate declare
     * RemoteException; the rest declare no checked exception.
     */
    void initialize(IObjectWrapper context, int version) throws RemoteException;

    CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate();

    zzk getMapFeatureFactory();

    MapFragmentDelegateBase newMapDelegate(IObjectWrapper context, GoogleMapOptions options);

    LifecycleDelegate newStreetViewPanoramaDelegate(IObjectWrapper context, StreetViewPanoramaOptions options);

    MapFragmentDelegate getMapFragmentDelegate(IObjectWrapper context);

    void getStreetViewPanoramaFragmentDelegate(IObjectWrapper context) throws RemoteException;

    int getRendererType();

    void initializeWithVersion(IObjectWrapper context, int version) throws RemoteException;
}
