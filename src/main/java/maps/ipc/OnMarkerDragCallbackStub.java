/*
 * Abstract binder stub that maps three transaction codes to marker drag events: 1 to
 * onMarkerDragEnd, 2 to onMarkerDragStart and 3 to onMarkerDrag. Each branch decodes the zzaj
 * marker the same way before its callback, and all three share the final no-exception reply. Any
 * other code returns false.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzai;
import com.google.android.gms.internal.maps.zzaj;
import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMarkerDragCallbackStub extends zzb implements OnMarkerDragListener {
  public OnMarkerDragCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnMarkerDragListener");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    if (code == 1) {
      zzaj marker = zzai.zzb(data.readStrongBinder());
      zzc.zzd(data);
      onMarkerDragEnd(marker);
    } else if (code == 2) {
      zzaj marker = zzai.zzb(data.readStrongBinder());
      zzc.zzd(data);
      onMarkerDragStart(marker);
    } else if (code != 3) {
      return false;
    } else {
      zzaj marker = zzai.zzb(data.readStrongBinder());
      zzc.zzd(data);
      onMarkerDrag(marker);
    }
    reply.writeNoException();
    return true;
  }
}
