/*
 * Abstract binder stub that handles code 1. It reads a strong binder, turns it into a
 * GoogleMapDelegate, passes that to onMapReady and then writes a no-exception reply. Other codes
 * return false.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMapReadyCallbackStub extends zzb implements OnMapReadyCallback {
  public OnMapReadyCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    }
    IBinder binder = data.readStrongBinder();
    GoogleMapDelegate googleMapDelegate;
    // A null binder gives a null delegate rather than an exception, so onMapReady implementations
    // must accept null.
    if (binder == null) {
      googleMapDelegate = null;
    } else {
      // Use the local implementation when the binder lives in this process, otherwise wrap it in a proxy.
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
      googleMapDelegate = localInterface instanceof GoogleMapDelegate
          ? (GoogleMapDelegate) localInterface
          : new GoogleMapDelegateProxy(binder);
    }
    zzc.zzd(data);
    onMapReady(googleMapDelegate);
    reply.writeNoException();
    return true;
  }
}
