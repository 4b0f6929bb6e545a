/*
 * Receives a StreetViewPanoramaDelegate; StreetViewPanoramaViewDelegateProxy.getMapAsync sends an
 * instance with code 9.
 */
package maps.ipc;

import android.os.IInterface;

public interface StreetViewReadyCallback extends IInterface {
  void onStreetViewPanoramaReady(StreetViewPanoramaDelegate streetViewPanoramaDelegate);
}
