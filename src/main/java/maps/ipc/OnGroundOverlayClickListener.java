package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzv;

/**
 * The ground overlay argument comes from the stub's strong binder.
 */
public interface OnGroundOverlayClickListener extends IInterface {
  void onGroundOverlayClick(zzv groundOverlay);
}
