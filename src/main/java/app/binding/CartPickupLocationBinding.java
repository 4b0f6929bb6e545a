/*
 * Gives typed access to nine children of a pickup-location block whose root is a LinearLayout:
 * eight TextViews and one plain View. There is no inflate method, so an instance comes only from
 * calling bind on a view that already exists. bind looks each child up by ID, casts it, and passes
 * all nine to the private constructor. A built instance therefore always has every field set.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CartPickupLocationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cartChangePickupLocation;

  @NonNull
  public final TextView cartCurbsidePickupAvailable;

  @NonNull
  public final TextView cartPickupBranch;

  @NonNull
  public final TextView cartPickupLocation;

  /**
   * Typed as a plain View, so bind applies no cast here and accepts any widget class under this
   * ID.
   */
  @NonNull
  public final View cartPickupLocationErrorBar;

  @NonNull
  public final TextView cartPickupLocationHours;

  @NonNull
  public final TextView cartPickupLocationHoursLabel;

  @NonNull
  public final TextView cartPickupLocationPhone;

  @NonNull
  public final TextView cartPickupLocationPhoneLabel;

  /**
   * Eight parameters share the TextView type, so the compiler cannot catch a swap. The order here
   * must match the argument order in bind's return statement, or fields will point at the wrong
   * widgets.
   */
  private CartPickupLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cartChangePickupLocation, @NonNull TextView cartCurbsidePickupAvailable,
      @NonNull TextView cartPickupBranch, @NonNull TextView cartPickupLocation,
      @NonNull View cartPickupLocationErrorBar, @NonNull TextView cartPickupLocationHours,
      @NonNull TextView cartPickupLocationHoursLabel, @NonNull TextView cartPickupLocationPhone,
      @NonNull TextView cartPickupLocationPhoneLabel) {
    this.rootView = rootView;
    this.cartChangePickupLocation = cartChangePickupLocation;
    this.cartCurbsidePickupAvailable = cartCurbsidePickupAvailable;
    this.cartPickupBranch = cartPickupBranch;
    this.cartPickupLocation = cartPickupLocation;
    this.cartPickupLocationErrorBar = cartPickupLocationErrorBar;
    this.cartPickupLocationHours = cartPickupLocationHours;
    this.cartPickupLocationHoursLabel = cartPickupLocationHoursLabel;
    this.cartPickupLocationPhone = cartPickupLocationPhone;
    this.cartPickupLocationPhoneLabel = cartPickupLocationPhoneLabel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPickupLocationBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // The labeled block lets any failed lookup skip straight to the error code after it. The
    // lookup order decides which ID is reported: if both the branch and the phone views are
    // missing, the message names cart_pickup_branch.
    missingId: {
      id = R.id.cart_change_pickup_location;
      // The cast throws ClassCastException if the view under this ID is not a TextView; the same
      // holds for every cast lookup below.
      TextView cartChangePickupLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartChangePickupLocation == null) {
        break missingId;
      }

      id = R.id.cart_curbside_pickup_available;
      TextView cartCurbsidePickupAvailable = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartCurbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.cart_pickup_branch;
      TextView cartPickupBranch = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPickupBranch == null) {
        break missingId;
      }

      id = R.id.cart_pickup_location;
      TextView cartPickupLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocation == null) {
        break missingId;
      }

      id = R.id.cart_pickup_location_error_bar;
      View cartPickupLocationErrorBar = ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocationErrorBar == null) {
        break missingId;
      }

      id = R.id.cart_pickup_location_hours;
      TextView cartPickupLocationHours = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocationHours == null) {
        break missingId;
      }

      id = R.id.cart_pickup_location_hours_label;
      TextView cartPickupLocationHoursLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocationHoursLabel == null) {
        break missingId;
      }

      id = R.id.cart_pickup_location_phone;
      TextView cartPickupLocationPhone = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocationPhone == null) {
        break missingId;
      }

      id = R.id.cart_pickup_location_phone_label;
      TextView cartPickupLocationPhoneLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocationPhoneLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all nine lookups have passed, so a root of
      // another type fails here with ClassCastException.
      return new CartPickupLocationBinding((LinearLayout) rootView, cartChangePickupLocation,
          cartCurbsidePickupAvailable, cartPickupBranch, cartPickupLocation,
          cartPickupLocationErrorBar, cartPickupLocationHours, cartPickupLocationHoursLabel,
          cartPickupLocationPhone, cartPickupLocationPhoneLabel);
    }
    // id still holds the ID of the last lookup attempted, which is the one that returned null;
    // getResourceName turns it into a "package:type/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
