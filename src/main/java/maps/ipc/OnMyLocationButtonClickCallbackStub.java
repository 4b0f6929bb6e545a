/*
 * Abstract binder stub, implementing Enableable, that answers code 1 with a no-exception reply
 * followed by isEnabled as 1 or 0. It reads nothing from data, and other codes return false.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;

public abstract class OnMyLocationButtonClickCallbackStub extends zzb implements Enableable {
  public OnMyLocationButtonClickCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    }
    boolean isEnabled = isEnabled();
    reply.writeNoException();
    reply.writeInt(isEnabled ? 1 : 0);
    return true;
  }
}
