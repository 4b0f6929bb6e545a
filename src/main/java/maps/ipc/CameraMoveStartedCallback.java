/*
 * Binder interface with a single callback that receives an int reason.
 */
package maps.ipc;

import android.os.IInterface;

public interface CameraMoveStartedCallback extends IInterface {
  void onCameraMoveStarted(int reason);
}
