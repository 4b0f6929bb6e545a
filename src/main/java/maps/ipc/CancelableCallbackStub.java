/*
 * Abstract binder stub that maps incoming code 1 to onEnd and code 2 to onStart, then writes a
 * no-exception reply and returns true. Any other code returns false and leaves reply untouched. No
 * branch reads from data.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;

public abstract class CancelableCallbackStub extends zzb implements Callbacks {
  public CancelableCallbackStub() {
    super("com.google.android.gms.maps.internal.ICancelableCallback");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code == 1) {
      onEnd();
    } else if (code != 2) {
      return false;
    } else {
      onStart();
    }
    reply.writeNoException();
    return true;
  }
}
