/*
 * Receives incoming indoor-state binder calls and turns each one into a call on an abstract
 * handler that a subclass supplies.
 */
package maps.ipc;

import android.os.Parcel;

import com.google.android.gms.internal.maps.zzb;
import com.google.android.gms.internal.maps.zzc;
import com.google.android.gms.internal.maps.zzaa;
import com.google.android.gms.internal.maps.zzz;

public abstract class IndoorStateChangeListenerStub extends zzb implements OnMapLoadedCallback {

    public IndoorStateChangeListenerStub() {
        super("com.google.android.gms.maps.internal.IOnIndoorStateChangeListener");
    }

    @Override
    protected final boolean zza(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 and 2 are the only ones handled, and only they get a no-exception reply with a
        // true result; any other code returns false and leaves the reply untouched.
        switch (code) {
            case 1:
                onIndoorBuildingFocused();
                break;
            case 2:
                // Code 2 carries a binder that zzz.zzb turns into the building delegate before the
                // handler runs; code 1 carries no arguments.
                zzaa buildingDelegate = zzz.zzb(data.readStrongBinder());
                zzc.zzd(data);
                onIndoorLevelActivated(buildingDelegate);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
