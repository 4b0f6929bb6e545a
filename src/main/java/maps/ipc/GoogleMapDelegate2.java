package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import maps.model.StreetViewPanoramaLocation;

/**
 * Street View panorama controls reached through a binder interface. Every setter may throw
 * RemoteException; the location getter declares none.
 */
public interface GoogleMapDelegate2 extends IInterface {

    StreetViewPanoramaLocation getStreetViewPanoramaLocation();

    void setOnStreetViewPanoramaCameraChangeListener(OnStreetViewPanoramaCameraChangeListener listener) throws RemoteException;

    void setOnStreetViewPanoramaClickListener(OnStreetViewPanoramaClickListener listener) throws RemoteException;

    void setOnStreetViewPanoramaCameraChangeListenerRaw(OnStreetViewPanoramaCameraChangeListenerRaw listener) throws RemoteException;

    void setOnStreetViewPanoramaLongClickListener(OnStreetViewPanoramaLongClickListener listener) throws RemoteException;

    void setPanningEnabled(boolean isEnabled) throws RemoteException;

    void setZoomEnabled(boolean isEnabled) throws RemoteException;

    void setStreetNamesEnabled(boolean isEnabled) throws RemoteException;

    void setUserNavigationEnabled(boolean isEnabled) throws RemoteException;
}
