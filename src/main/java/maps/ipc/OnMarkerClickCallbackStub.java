/*
 * Abstract binder stub that decodes a zzaj marker for code 1 and sends back the boolean result of
 * onMarkerClick. Other codes return false.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMarkerClickCallbackStub extends zzb implements OnMarkerClickListener {
  public OnMarkerClickCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerClickListener");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code != 1) {
      return false;
    }
    zzaj marker = zzai.zzb(data.readStrongBinder());
    zzc.zzd(data);
    boolean onMarkerClick = onMarkerClick(marker);
    // The no-exception header goes into the reply first and the int result after it, so the
    // reading side meets the header before the value. For example, true is written as 1.
    reply.writeNoException();
    reply.writeInt(onMarkerClick ? 1 : 0);
    return true;
  }
}
