/*
 * Abstract binder stub that answers only code 1. It turns the incoming strong binder into a zzn
 * circle with zzm.zzb, calls onCircleClick and writes a no-exception reply. Any other code returns
 * false without reading data.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzm;
import com.google.android.gms.internal.maps.zzn;

public abstract class OnCircleClickCallbackStub extends zzb implements OnCircleClickListener {
  public OnCircleClickCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnCircleClickListener");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    }
    zzn circle = zzm.zzb(data.readStrongBinder());
    zzc.zzd(data);
    onCircleClick(circle);
    reply.writeNoException();
    return true;
  }
}
