package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzah;

/**
 * Drag start, drag and drag end arrive under separate transaction codes.
 */
public interface OnMarkerDragListener extends IInterface {
  void onMarkerDrag(zzah marker);

  void onMarkerDragEnd(zzah marker);

  void onMarkerDragStart(zzah marker);
}
