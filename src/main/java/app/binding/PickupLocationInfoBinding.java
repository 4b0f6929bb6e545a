/*
 * Gives typed access to pickup location details inside a view that the caller has already
 * inflated: eight text views and a nested LinearLayout with id pickup_location_info. No inflate
 * method exists here, so callers pass the inflated root to bind. bind resolves nine ids in a fixed
 * order and builds the holder, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PickupLocationInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView osdrOrderDetailLocationCurbsidePickupAvailable;

  /**
   * Bound from id osdr_order_detail_location_offline_notice. osdrPickupBranch,
   * osdrPickupLocationHours and the other osdrPickup fields also drop the order_detail part of
   * their ids, so match fields to the layout by the ids used in bind.
   */
  @NonNull
  public final TextView osdrOfflineNotice;

  @NonNull
  public final TextView osdrPickupBranch;

  @NonNull
  public final TextView osdrOrderDetailPickupLocation;

  @NonNull
  public final TextView osdrPickupLocationHours;

  @NonNull
  public final TextView osdrPickupLocationHoursLabel;

  @NonNull
  public final TextView osdrPickupLocationPhone;

  @NonNull
  public final TextView osdrPickupLocationPhoneLabel;

  /**
   * Looked up by id among the root's descendants rather than taken from the root itself, unlike
   * the container fields in the other bindings, which are the root.
   */
  @NonNull
  public final LinearLayout pickupLocationInfo;

  private PickupLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView osdrOrderDetailLocationCurbsidePickupAvailable, @NonNull TextView osdrOfflineNotice,
      @NonNull TextView osdrPickupBranch, @NonNull TextView osdrOrderDetailPickupLocation,
      @NonNull TextView osdrPickupLocationHours, @NonNull TextView osdrPickupLocationHoursLabel,
      @NonNull TextView osdrPickupLocationPhone, @NonNull TextView osdrPickupLocationPhoneLabel,
      @NonNull LinearLayout pickupLocationInfo) {
    this.rootView = rootView;
    this.osdrOrderDetailLocationCurbsidePickupAvailable = osdrOrderDetailLocationCurbsidePickupAvailable;
    this.osdrOfflineNotice = osdrOfflineNotice;
    this.osdrPickupBranch = osdrPickupBranch;
    this.osdrOrderDetailPickupLocation = osdrOrderDetailPickupLocation;
    this.osdrPickupLocationHours = osdrPickupLocationHours;
    this.osdrPickupLocationHoursLabel = osdrPickupLocationHoursLabel;
    this.osdrPickupLocationPhone = osdrPickupLocationPhone;
    this.osdrPickupLocationPhoneLabel = osdrPickupLocationPhoneLabel;
    this.pickupLocationInfo = pickupLocationInfo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickupLocationInfoBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it names the failing view. Of the nine
    // required ids, only the first absent one in order is reported: if the phone and phone label
    // views are both missing, only osdr_order_detail_pickup_location_phone appears.
    int id;
    missingId: {
      // Every lookup here is typed as TextView except the last. A view of another class under one
      // of these ids fails its cast with ClassCastException, not the missing-view message.
      id = R.id.osdr_order_detail_location_curbside_pickup_available;
      TextView osdrOrderDetailLocationCurbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (osdrOrderDetailLocationCurbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_location_offline_notice;
      TextView osdrOfflineNotice = ViewBindings.findChildViewById(rootView, id);
      if (osdrOfflineNotice == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_pickup_branch;
      TextView osdrPickupBranch = ViewBindings.findChildViewById(rootView, id);
      if (osdrPickupBranch == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_pickup_location;
      TextView osdrOrderDetailPickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (osdrOrderDetailPickupLocation == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_pickup_location_hours;
      TextView osdrPickupLocationHours = ViewBindings.findChildViewById(rootView, id);
      if (osdrPickupLocationHours == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_pickup_location_hours_label;
      TextView osdrPickupLocationHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (osdrPickupLocationHoursLabel == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_pickup_location_phone;
      TextView osdrPickupLocationPhone = ViewBindings.findChildViewById(rootView, id);
      if (osdrPickupLocationPhone == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_pickup_location_phone_label;
      TextView osdrPickupLocationPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (osdrPickupLocationPhoneLabel == null) {
        break missingId;
      }

      id = R.id.pickup_location_info;
      LinearLayout pickupLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationInfo == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a LinearLayout.
      return new PickupLocationInfoBinding((LinearLayout) rootView, osdrOrderDetailLocationCurbsidePickupAvailable,
          osdrOfflineNotice, osdrPickupBranch, osdrOrderDetailPickupLocation, osdrPickupLocationHours,
          osdrPickupLocationHoursLabel, osdrPickupLocationPhone, osdrPickupLocationPhoneLabel,
          pickupLocationInfo);
    }
    // getResourceName gives the package:type/entry form, so the message reads like "Missing
    // required view with ID: <package>:id/pickup_location_info".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
