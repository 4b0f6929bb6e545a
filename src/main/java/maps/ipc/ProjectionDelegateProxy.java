/*
 * Client proxy for ProjectionDelegate over a binder. getVisibleRegion sends code 3 with a parcel
 * from zza() that carries no arguments, then rebuilds the VisibleRegion from the reply.
 */
package maps.ipc;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.maps.model.VisibleRegion;

public final class ProjectionDelegateProxy extends zza implements ProjectionDelegate {
  ProjectionDelegateProxy(IBinder binder) {
    super(binder, "com.google.android.gms.maps.internal.IProjectionDelegate");
  }

  @Override
  public final VisibleRegion getVisibleRegion() throws RemoteException {
    Parcel reply = zzJ(3, zza());
    VisibleRegion visibleRegion = (VisibleRegion) zzc.zza(reply, VisibleRegion.CREATOR);
    // The region is read before the reply is recycled, because a recycled parcel cannot be read.
    reply.recycle();
    return visibleRegion;
  }
}
