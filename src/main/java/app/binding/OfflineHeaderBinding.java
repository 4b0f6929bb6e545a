/*
 * Gives typed access to a RelativeLayout root and three views beneath it: another RelativeLayout,
 * a logo image and a text view. Only bind creates instances; it finds each child by ID and throws
 * if any is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OfflineHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate RelativeLayout nested under the root and found by its own ID; it is not rootView
   * itself, since the lookup searches only beneath the root.
   */
  @NonNull
  public final RelativeLayout offlineHeader;

  @NonNull
  public final ImageView offlineHeaderLogo;

  @NonNull
  public final TextView yourDeviceIsOffline;

  private OfflineHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout offlineHeader, @NonNull ImageView offlineHeaderLogo,
      @NonNull TextView yourDeviceIsOffline) {
    this.rootView = rootView;
    this.offlineHeader = offlineHeader;
    this.offlineHeaderLogo = offlineHeaderLogo;
    this.yourDeviceIsOffline = yourDeviceIsOffline;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // Checks run header, logo, then text; a failure at any step skips the rest and reports that
    // step's ID.
    missingId: {
      id = R.id.offline_header;
      RelativeLayout offlineHeader = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (offlineHeader == null) {
        break missingId;
      }

      id = R.id.offline_header_logo;
      ImageView offlineHeaderLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (offlineHeaderLogo == null) {
        break missingId;
      }

      id = R.id.your_device_is_offline;
      TextView yourDeviceIsOffline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (yourDeviceIsOffline == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout fails here with
      // ClassCastException even when all three children are present.
      return new OfflineHeaderBinding((RelativeLayout) rootView, offlineHeader, offlineHeaderLogo,
          yourDeviceIsOffline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
