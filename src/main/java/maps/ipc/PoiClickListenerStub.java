/*
 * Unpacks incoming point-of-interest click calls and hands the decoded PointOfInterest to the
 * subclass's onPoiClick.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

import com.google.android.gms.maps.model.PointOfInterest;

public abstract class PoiClickListenerStub extends zzb implements OnPoiClickListener {

    public PoiClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Code 1 is the only one handled: the PointOfInterest is rebuilt with its CREATOR and
        // zzc.zzd runs before dispatch; other codes return false with no reply written.
        if (code == 1) {
            PointOfInterest pointOfInterest = (PointOfInterest) zzc.zza(data, PointOfInterest.CREATOR);
            zzc.zzd(data);
            onPoiClick(pointOfInterest);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
