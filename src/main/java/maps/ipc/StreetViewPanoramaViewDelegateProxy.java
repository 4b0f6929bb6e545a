/*
 * Client proxy that forwards a panorama view's lifecycle over a binder as a LifecycleDelegate.
 * Most calls send a parcel from zza() through zzc and read nothing back. onCreate and
 * onSaveInstanceState add the Bundle with zzc.zze. getView and onSaveInstanceState use zzJ and
 * recycle the reply only after reading it.
 */
package maps.ipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;

public final class StreetViewPanoramaViewDelegateProxy extends zza implements LifecycleDelegate {
  StreetViewPanoramaViewDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IStreetViewPanoramaViewDelegate");
  }

  @Override
  public final void getMapAsync(StreetViewReadyCallback streetViewReadyCallback) throws RemoteException {
    Parcel parcel = zza();
    zzc.zzg(parcel, streetViewReadyCallback);
    // Sends the StreetViewReadyCallback with code 9.
    zzc(9, parcel);
  }

  @Override
  public final IObjectWrapper getView() throws RemoteException {
    // The view comes back as a strong binder, wrapped through IObjectWrapper.Stub.
    Parcel reply = zzJ(8, zza());
    IObjectWrapper view = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return view;
  }

  @Override
  public final void onCreate(Bundle bundle) throws RemoteException {
    Parcel parcel = zza();
    zzc.zze(parcel, bundle);
    zzc(2, parcel);
  }

  @Override
  public final void onDestroy() throws RemoteException {
    // The lifecycle codes are onCreate 2, onStart 3, onStop 4, onDestroy 5, onLowMemory 6, onPause
    // 10 and onResume 11. Only onCreate adds anything to the zza() parcel.
    zzc(5, zza());
  }

  @Override
  public final void onLowMemory() throws RemoteException {
    zzc(6, zza());
  }

  @Override
  public final void onPause() throws RemoteException {
    zzc(10, zza());
  }

  @Override
  public final void onResume() throws RemoteException {
    zzc(11, zza());
  }

  @Override
  public final void onSaveInstanceState(Bundle bundle) throws RemoteException {
    Parcel parcel = zza();
    zzc.zze(parcel, bundle);
    // Unlike the other lifecycle calls, this one waits for a reply.
    Parcel reply = zzJ(7, parcel);
    // The remote side sends back the saved state, which is copied into the caller's bundle.
    if (reply.readInt() != 0) {
      // A 0 flag leaves the caller's bundle as it was. readFromParcel must run before recycle,
      // since the reply cannot be read afterwards.
      bundle.readFromParcel(reply);
    }
    reply.recycle();
  }

  @Override
  public final void onStart() throws RemoteException {
    zzc(3, zza());
  }

  @Override
  public final void onStop() throws RemoteException {
    zzc(4, zza());
  }
}
