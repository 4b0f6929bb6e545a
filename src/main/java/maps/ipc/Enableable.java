/*
 * Binder-capable interface that reports a single on-or-off flag.
 */
package maps.ipc;

import android.os.IInterface;

public interface Enableable extends IInterface {

    boolean isEnabled();
}
