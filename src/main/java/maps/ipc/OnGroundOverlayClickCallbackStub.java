/*
 * Abstract binder stub that handles one transaction, code 1. zzw.zzb turns the incoming strong
 * binder into a zzx ground overlay, onGroundOverlayClick receives it, and a no-exception reply
 * follows. Any other code returns false before anything is read or written.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzw;
import com.google.android.gms.internal.maps.zzx;

public abstract class OnGroundOverlayClickCallbackStub extends zzb implements OnGroundOverlayClickListener {
  public OnGroundOverlayClickCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    }
    zzx groundOverlay = zzw.zzb(data.readStrongBinder());
    zzc.zzd(data);
    onGroundOverlayClick(groundOverlay);
    reply.writeNoException();
    return true;
  }
}
