package maps.ipc;

import android.os.IInterface;

/**
 * What an InfoWindowAdapter is handed to draw its windows with; nothing is called on it here.
 */
public interface InfoWindowRenderer extends IInterface {
}
