package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binding for a LinearLayout block of seven text views. It has no inflate method, so callers pass
 * an already inflated view to bind.
 */
public final class PickupLocationBinding {
  @NonNull
  public final TextView curbsidePickupAvailable;

  @NonNull
  public final TextView pickupBranch;

  @NonNull
  public final TextView pickupLocation;

  @NonNull
  public final TextView pickupLocationHours;

  @NonNull
  public final TextView pickupLocationHoursLabel;

  @NonNull
  public final TextView pickupLocationPhone;

  @NonNull
  public final TextView pickupLocationPhoneLabel;

  @NonNull
  private final LinearLayout rootView;

  private PickupLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView curbsidePickupAvailable, @NonNull TextView pickupBranch,
      @NonNull TextView pickupLocation, @NonNull TextView pickupLocationHours,
      @NonNull TextView pickupLocationHoursLabel, @NonNull TextView pickupLocationPhone,
      @NonNull TextView pickupLocationPhoneLabel) {
    this.rootView = rootView;
    this.curbsidePickupAvailable = curbsidePickupAvailable;
    this.pickupBranch = pickupBranch;
    this.pickupLocation = pickupLocation;
    this.pickupLocationHours = pickupLocationHours;
    this.pickupLocationHoursLabel = pickupLocationHoursLabel;
    this.pickupLocationPhone = pickupLocationPhone;
    this.pickupLocationPhoneLabel = pickupLocationPhoneLabel;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * All seven ids are required. The first one not found below rootView stops the lookups and is
   * named in the thrown NullPointerException.
   */
  @NonNull
  public static PickupLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ro_cart_curbside_pickup_available;
      TextView curbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (curbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_branch;
      TextView pickupBranch = ViewBindings.findChildViewById(rootView, id);
      if (pickupBranch == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location;
      TextView pickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocation == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_hours;
      TextView pickupLocationHours = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationHours == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_hours_label;
      TextView pickupLocationHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationHoursLabel == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_phone;
      TextView pickupLocationPhone = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationPhone == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_phone_label;
      TextView pickupLocationPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationPhoneLabel == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, not the missing-view error.
      return new PickupLocationBinding((LinearLayout) rootView, curbsidePickupAvailable,
          pickupBranch, pickupLocation, pickupLocationHours, pickupLocationHoursLabel,
          pickupLocationPhone, pickupLocationPhoneLabel);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
