/*
 * One remote query, which ProjectionDelegateProxy answers by sending code 3 and reading back a
 * VisibleRegion.
 */
package maps.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.VisibleRegion;

public interface ProjectionDelegate extends IInterface {
  VisibleRegion getVisibleRegion() throws RemoteException;
}
