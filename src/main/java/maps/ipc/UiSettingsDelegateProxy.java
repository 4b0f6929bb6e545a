/*
 * Client proxy that implements SettingsDelegate over a binder. Every setter takes a parcel from
 * zza(), writes its boolean as 1 or 0 and sends it with zzc, reading nothing back. The ten setters
 * differ only in the code passed, so each code must stay with its method. In file order the codes
 * are 4, 6, 20, 3, 5, 1, 16, 7, 18 and 2.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;

public final class UiSettingsDelegateProxy extends zza implements SettingsDelegate {
  /**
   * The constructor is package-private, so only code in maps.ipc can wrap a binder in this proxy.
   */
  UiSettingsDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
  }

  @Override
  public final void setAllGesturesEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(4, parcel);
  }

  @Override
  public final void setCompassEnabled(boolean enabled) throws RemoteException {
    // For example, setCompassEnabled(false) writes 0 into the parcel and sends it with code 6.
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(6, parcel);
  }

  @Override
  public final void setIndoorEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(20, parcel);
  }

  @Override
  public final void setLiteMode(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(3, parcel);
  }

  @Override
  public final void setMapToolbarEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(5, parcel);
  }

  @Override
  public final void setRotateGesturesEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(1, parcel);
  }

  @Override
  public final void setScrollGesturesEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(16, parcel);
  }

  @Override
  public final void setTiltGesturesEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(7, parcel);
  }

  @Override
  public final void setZoomControlsEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(18, parcel);
  }

  @Override
  public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
    Parcel parcel = zza();
    parcel.writeInt(enabled ? 1 : 0);
    zzc(2, parcel);
  }
}
