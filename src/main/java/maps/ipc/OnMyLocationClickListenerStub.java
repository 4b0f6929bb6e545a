/*
 * Unpacks incoming my-location click calls and passes the decoded Location to the subclass's
 * onMyLocationClick.
 */
package maps.ipc;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;

public abstract class OnMyLocationClickListenerStub extends zzb implements OnMyLocationClickListener {

    public OnMyLocationClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationClickListener");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Only code 1 is handled: its Location is read with Location.CREATOR and zzc.zzd runs on
        // the data before the handler; any other code returns false without writing a reply.
        if (code == 1) {
            Location location = (Location) zzc.zza(data, Location.CREATOR);
            zzc.zzd(data);
            onMyLocationClick(location);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
