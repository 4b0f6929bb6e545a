/*
 * Client proxy that implements StreetViewPanoramaDelegate over the binder given to its
 * package-private constructor, so only code in maps.ipc can create one. Each call starts from a
 * parcel from zza(). The four boolean setters write 1 or 0 and send with zzc, reading nothing
 * back. The four listener setters hand the listener to zzc.zzg before sending. Only
 * getStreetViewPanoramaLocation uses zzJ, and it reads a StreetViewPanoramaLocation from the
 * reply.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.internal.zzbl;
import com.google.android.gms.maps.internal.zzbn;
import com.google.android.gms.maps.internal.zzbp;
import com.google.android.gms.maps.internal.zzbr;
import com.google.android.gms.maps.model.StreetViewPanoramaLocation;

public final class StreetViewPanoramaDelegateProxy extends zza implements StreetViewPanoramaDelegate {
  StreetViewPanoramaDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaDelegate");
  }

  @Override
  public final void setPanningEnabled(boolean enabled) throws RemoteException {
    // For example, setPanningEnabled(false) writes 0 and sends code 1. The four boolean setters
    // differ only in the code passed to zzc (1, 4, 2 and 3 in file order), so that number alone
    // tells them apart.
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(1, parcel);
  }

  @Override
  public final void setStreetNamesEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(4, parcel);
  }

  @Override
  public final void setUserNavigationEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(2, parcel);
  }

  @Override
  public final void setZoomEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(3, parcel);
  }

  @Override
  public final StreetViewPanoramaLocation getStreetViewPanoramaLocation() throws RemoteException {
    Parcel reply = zzJ(14, zza());
    StreetViewPanoramaLocation streetViewPanoramaLocation = (StreetViewPanoramaLocation) zzc.zza(reply, StreetViewPanoramaLocation.CREATOR);
    // The location is read before the reply is recycled; reading after recycling would use a
    // parcel that has already been released.
    reply.recycle();
    return streetViewPanoramaLocation;
  }

  @Override
  public final void setOnStreetViewPanoramaCameraChangeListener(zzbl onStreetViewPanoramaCameraChangeListener) throws RemoteException {
    // The listener setters send codes 17, 15, 20 and 16 in file order. As with the boolean
    // setters, each code must stay paired with its method.
    Parcel parcel = zza();
    zzc.zzg(parcel, onStreetViewPanoramaCameraChangeListener);
    zzc(17, parcel);
  }

  @Override
  public final void setOnStreetViewPanoramaCameraChangeListenerRaw(zzbn onStreetViewPanoramaCameraChangeListenerRaw) throws RemoteException {
    Parcel parcel = zza();
    zzc.zzg(parcel, onStreetViewPanoramaCameraChangeListenerRaw);
    zzc(15, parcel);
  }

  @Override
  public final void setOnStreetViewPanoramaClickListener(zzbp onStreetViewPanoramaClickListener) throws RemoteException {
    Parcel parcel = zza();
    zzc.zzg(parcel, onStreetViewPanoramaClickListener);
    zzc(20, parcel);
  }

  @Override
  public final void setOnStreetViewPanoramaLongClickListener(zzbr onStreetViewPanoramaLongClickListener) throws RemoteException {
    Parcel parcel = zza();
    zzc.zzg(parcel, onStreetViewPanoramaLongClickListener);
    zzc(16, parcel);
  }
}
