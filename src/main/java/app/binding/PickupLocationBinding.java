/*
 * Wraps an inflated LinearLayout that shows a pickup branch: curbside availability, branch name,
 * location, hours and phone, with labels for the hours and phone. bind searches the root for seven
 * text children in order and throws naming the first absent id. Otherwise it builds the object
 * through the private constructor. The layout itself is inflated by the caller.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PickupLocationBinding {
  /**
   * Filled from the view with id ro_cart_curbside_pickup_available.
   */
  @NonNull
  public final TextView curbsideLabel;

  /**
   * Filled from the view with id ro_cart_pickup_branch.
   */
  @NonNull
  public final TextView branchName;

  @NonNull
  public final TextView roCartPickupLocation;

  @NonNull
  public final TextView branchHours;

  @NonNull
  public final TextView branchHoursLabel;

  @NonNull
  public final TextView branchPhone;

  @NonNull
  public final TextView branchPhoneLabel;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Private, so every instance comes from bind with all seven children found.
   */
  private PickupLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView curbsideLabel, @NonNull TextView branchName,
      @NonNull TextView roCartPickupLocation, @NonNull TextView branchHours,
      @NonNull TextView branchHoursLabel, @NonNull TextView branchPhone,
      @NonNull TextView branchPhoneLabel) {
    this.rootView = rootView;
    this.curbsideLabel = curbsideLabel;
    this.branchName = branchName;
    this.roCartPickupLocation = roCartPickupLocation;
    this.branchHours = branchHours;
    this.branchHoursLabel = branchHoursLabel;
    this.branchPhone = branchPhone;
    this.branchPhoneLabel = branchPhoneLabel;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * Gives the same result as getRootView.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * All seven lookups are typed as TextView, so a child with a matching id but another view type
   * fails with ClassCastException rather than the missing-view message.
   */
  @NonNull
  public static PickupLocationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.ro_cart_curbside_pickup_available;
      TextView curbsideLabel = ViewBindings.findChildViewById(rootView, id);
      if (curbsideLabel == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_branch;
      TextView branchName = ViewBindings.findChildViewById(rootView, id);
      if (branchName == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location;
      TextView roCartPickupLocation = ViewBindings.findChildViewById(rootView, id);
      if (roCartPickupLocation == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_hours;
      TextView branchHours = ViewBindings.findChildViewById(rootView, id);
      if (branchHours == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_hours_label;
      TextView branchHoursLabel = ViewBindings.findChildViewById(rootView, id);
      if (branchHoursLabel == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_phone;
      TextView branchPhone = ViewBindings.findChildViewById(rootView, id);
      if (branchPhone == null) {
        break missingId;
      }

      id = R.id.ro_cart_pickup_location_phone_label;
      TextView branchPhoneLabel = ViewBindings.findChildViewById(rootView, id);
      if (branchPhoneLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new PickupLocationBinding((LinearLayout) rootView, curbsideLabel,
          branchName, roCartPickupLocation, branchHours, branchHoursLabel,
          branchPhone, branchPhoneLabel);
    }
    // Example: with ro_cart_pickup_location_hours absent, the first three lookups succeed and id
    // holds R.id.ro_cart_pickup_location_hours, so the message names it. The labels and phone are
    // not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
