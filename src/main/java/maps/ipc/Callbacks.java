/*
 * Binder-capable interface carrying a paired start and end notification.
 */
package maps.ipc;

import android.os.IInterface;

public interface Callbacks extends IInterface {
    void onStart();

    void onEnd();
}
