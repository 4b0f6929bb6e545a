package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.internal.maps.zzaa;

/**
 * Indoor state callbacks: a building gains focus, or one of its levels is activated.
 */
public interface OnMapLoadedCallback extends IInterface {
  void onIndoorBuildingFocused();

  void onIndoorLevelActivated(zzaa building);
}
