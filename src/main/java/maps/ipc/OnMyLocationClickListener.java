/*
 * Binder-capable listener that receives the Location tied to a my-location click.
 */
package maps.ipc;

import android.location.Location;
import android.os.IInterface;

public interface OnMyLocationClickListener extends IInterface {

    void onMyLocationClick(Location location);
}
