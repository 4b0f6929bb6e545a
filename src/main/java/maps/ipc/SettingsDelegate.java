/*
 * Binder-capable interface that switches map UI controls, gestures, indoor display and lite mode
 * on or off, each through a single boolean.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

public interface SettingsDelegate extends IInterface {

    /**
     * Every setter takes one boolean and may throw RemoteException, so each change is a separate
     * remote call that the caller must guard.
     */
    void setZoomControlsEnabled(boolean isEnabled) throws RemoteException;

    void setCompassEnabled(boolean isEnabled) throws RemoteException;

    void setTiltGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setRotateGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setScrollGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setZoomGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setMapToolbarEnabled(boolean isEnabled) throws RemoteException;

    void setIndoorEnabled(boolean isEnabled) throws RemoteException;

    void setAllGesturesEnabled(boolean isEnabled) throws RemoteException;

    void setLiteMode(boolean isEnabled) throws RemoteException;
}
