/*
 * Controls a Street View panorama through binder calls. One getter returns the current panorama
 * location. Four setters register listeners for camera changes and for clicks and long clicks.
 * Four more boolean setters switch panning, zoom, street names and user navigation, and every call
 * may throw RemoteException.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.internal.zzbl;
import com.google.android.gms.maps.internal.zzbn;
import com.google.android.gms.maps.internal.zzbp;
import com.google.android.gms.maps.internal.zzbr;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

/**
 * Street View panorama controls reached through a binder interface. Every call may throw
 * RemoteException.
 */
public interface StreetViewPanoramaDelegate extends IInterface {

    StreetViewPanoramaLocation getStreetViewPanoramaLocation() throws RemoteException;

    /**
     * The listener setters each take a distinct type, zzbl, zzbp, zzbn or zzbr, so a listener
     * cannot be passed to another setter.
     */
    void setOnStreetViewPanoramaCameraChangeListener(zzbl listener) throws RemoteException;

    void setOnStreetViewPanoramaClickListener(zzbp listener) throws RemoteException;

    void setOnStreetViewPanoramaCameraChangeListenerRaw(zzbn listener) throws RemoteException;

    void setOnStreetViewPanoramaLongClickListener(zzbr listener) throws RemoteException;

    /**
     * Each of these boolean setters toggles one feature, and none of them takes a second argument.
     */
    void setPanningEnabled(boolean isEnabled) throws RemoteException;

    void setZoomEnabled(boolean isEnabled) throws RemoteException;

    void setStreetNamesEnabled(boolean isEnabled) throws RemoteException;

    void setUserNavigationEnabled(boolean isEnabled) throws RemoteException;
}
