package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzaj;

/**
 * The returned boolean is written back to the caller as 1 or 0.
 */
public interface OnMarkerClickListener extends IInterface {
  boolean onMarkerClick(zzaj marker);
}
