/*
 * Three marker callbacks, which OnMarkerDragCallbackStub calls for codes 3, 1 and 2 in declared
 * order.
 */
package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzaj;

public interface OnMarkerDragListener extends IInterface {
  void onMarkerDrag(zzaj marker);

  void onMarkerDragEnd(zzaj marker);

  void onMarkerDragStart(zzaj marker);
}
