package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzu;
import com.google.android.gms.internal.maps.zzv;

public abstract class OnGroundOverlayClickCallbackStub extends zzb implements OnGroundOverlayClickListener {
  public OnGroundOverlayClickCallbackStub() {
    super("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener");
  }

  @Override
  protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
    // Only code 1 is handled; other codes return false.
    if (code != 1) {
      return false;
    }
    zzv groundOverlay = zzu.zzb(data.readStrongBinder());
    zzc.zzd(data);
    onGroundOverlayClick(groundOverlay);
    reply.writeNoException();
    return true;
  }
}
