package maps.ipc;

import android.os.IInterface;

import model.VisibleRegion;

/**
 * The visible region is read from the reply parcel through its CREATOR.
 */
public interface ProjectionDelegate extends IInterface {
  VisibleRegion getVisibleRegion();
}
