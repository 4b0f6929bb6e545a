/*
 * Receives a GoogleMapDelegate, which OnMapReadyCallbackStub passes as null when the binder it
 * reads is null.
 */
package maps.ipc;

import android.os.IInterface;

public interface OnMapReadyCallback extends IInterface {
  void onMapReady(GoogleMapDelegate googleMapDelegate);
}
