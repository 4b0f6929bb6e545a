/*
 * Receives the zzn circle that OnCircleClickCallbackStub decodes from a binder.
 */
package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzn;

public interface OnCircleClickListener extends IInterface {
  void onCircleClick(zzn circle);
}
