/*
 * Receives the zzx overlay that OnGroundOverlayClickCallbackStub decodes from a binder.
 */
package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzx;

public interface OnGroundOverlayClickListener extends IInterface {
  void onGroundOverlayClick(zzx groundOverlay);
}
