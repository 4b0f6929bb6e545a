/*
 * Binder interface that takes an InfoWindowRenderer and has a no-argument deactivate call.
 */
package maps.ipc;

import android.os.IInterface;

public interface InfoWindowAdapter extends IInterface {
  void deactivate();

  void setInfoWindowRenderer(InfoWindowRenderer infoWindowRenderer);
}
