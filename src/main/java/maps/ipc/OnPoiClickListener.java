package maps.ipc;

import android.os.IInterface;

import com.google.android.gms.maps.model.PointOfInterest;

/**
 * Callback that receives the clicked point of interest. It declares no RemoteException.
 */
public interface OnPoiClickListener extends IInterface {

    void onPoiClick(PointOfInterest pointOfInterest);
}
