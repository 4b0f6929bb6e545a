/*
 * Wraps an existing pickup confirmation layout, whose root must be a LinearLayout, in typed
 * references to its seven TextViews. Only bind is offered, with no inflate method, so the tree
 * must already be built before bind is called on its root. bind checks the seven ids in order and
 * throws a NullPointerException naming the first absent one.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderConfirmationPickupBinding {
  private final LinearLayout rootView;

  public final TextView curbsidePickupAvailable;

  public final TextView pickupBranch;

  public final TextView pickupLocation;

  public final TextView pickupLocationHours;

  public final TextView pickupLocationHoursLabel;

  public final TextView pickupLocationPhone;

  public final TextView pickupLocationPhoneLabel;

  /**
   * Private; bind is the only caller and has checked every argument for null first.
   */
  private OrderConfirmationPickupBinding(LinearLayout rootView, TextView curbsidePickupAvailable,
      TextView pickupBranch, TextView pickupLocation, TextView pickupLocationHours,
      TextView pickupLocationHoursLabel, TextView pickupLocationPhone,
      TextView pickupLocationPhoneLabel) {
    this.rootView = rootView;
    this.curbsidePickupAvailable = curbsidePickupAvailable;
    this.pickupBranch = pickupBranch;
    this.pickupLocation = pickupLocation;
    this.pickupLocationHours = pickupLocationHours;
    this.pickupLocationHoursLabel = pickupLocationHoursLabel;
    this.pickupLocationPhone = pickupLocationPhone;
    this.pickupLocationPhoneLabel = pickupLocationPhoneLabel;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OrderConfirmationPickupBinding bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Each lookup casts straight to TextView, so a view of another type under one of these ids
    // throws ClassCastException instead of being reported as missing. Example: with the hours
    // label absent, the first four lookups pass, id holds
    // R.id.order_confirmation_pickup_location_hours_label at the break, and the message names it.
    missingId: {
      id = R.id.order_confirmation_curbside_pickup_available;
      TextView curbsidePickupAvailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (curbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_branch;
      TextView pickupBranch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupBranch == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_location;
      TextView pickupLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupLocation == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_location_hours;
      TextView pickupLocationHours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationHours == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_location_hours_label;
      TextView pickupLocationHoursLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationHoursLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_location_phone;
      TextView pickupLocationPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationPhone == null) {
        break missingId;
      }

      id = R.id.order_confirmation_pickup_location_phone_label;
      TextView pickupLocationPhoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationPhoneLabel == null) {
        break missingId;
      }

      // All seven arguments are TextViews, so the compiler cannot catch a swapped pair; the order
      // here must match the constructor's parameter order exactly.
      return new OrderConfirmationPickupBinding((LinearLayout) rootView, curbsidePickupAvailable,
          pickupBranch, pickupLocation, pickupLocationHours, pickupLocationHoursLabel,
          pickupLocationPhone, pickupLocationPhoneLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
