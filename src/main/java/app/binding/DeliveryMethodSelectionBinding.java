/*
 * Binds the delivery method selection view, whose LinearLayout root holds an availability label, a
 * card, a tab layout, a separator and two included sub-layouts. bind finds each child by id in a
 * fixed order. For the pickup and ship includes, it immediately builds a nested RtaPickupBinding
 * and RtaShippingInfoBinding from the found views. The first absent top-level id ends the lookup
 * with a NullPointerException naming it.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.melraren.mobile.android.R;

public final class DeliveryMethodSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView availability;

  @NonNull
  public final MaterialCardView deliveryMethodSelection;

  /**
   * Holds a nested binding, not a view, so code reaches the included pickup layout through this
   * object rather than through a direct view field.
   */
  @NonNull
  public final RtaPickupBinding pickup;

  /**
   * Looked up and held only as a plain View; its concrete type is never checked.
   */
  @NonNull
  public final View rtaSeparator;

  @NonNull
  public final RtaShippingInfoBinding ship;

  @NonNull
  public final TabLayout tabLayout;

  private DeliveryMethodSelectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView availability, @NonNull MaterialCardView deliveryMethodSelection,
      @NonNull RtaPickupBinding pickup, @NonNull View rtaSeparator,
      @NonNull RtaShippingInfoBinding ship, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.availability = availability;
    this.deliveryMethodSelection = deliveryMethodSelection;
    this.pickup = pickup;
    this.rtaSeparator = rtaSeparator;
    this.ship = ship;
    this.tabLayout = tabLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryMethodSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.availability;
      TextView availability = ViewBindings.findChildViewById(rootView, id);
      if (availability == null) {
        break missingId;
      }

      id = R.id.delivery_method_selection;
      MaterialCardView deliveryMethodSelection = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodSelection == null) {
        break missingId;
      }

      id = R.id.pickup;
      View pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }
      // Whatever RtaPickupBinding.bind does with a faulty include happens before rta_separator,
      // ship and tabLayout are checked. If one of those is then missing, the nested binding just
      // built is discarded and only the outer id is reported.
      RtaPickupBinding binding_pickup = RtaPickupBinding.bind(pickup);

      id = R.id.rta_separator;
      View rtaSeparator = ViewBindings.findChildViewById(rootView, id);
      if (rtaSeparator == null) {
        break missingId;
      }

      id = R.id.ship;
      View ship = ViewBindings.findChildViewById(rootView, id);
      if (ship == null) {
        break missingId;
      }
      RtaShippingInfoBinding binding_ship = RtaShippingInfoBinding.bind(ship);

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new DeliveryMethodSelectionBinding((LinearLayout) rootView, availability,
          deliveryMethodSelection, binding_pickup, rtaSeparator, binding_ship, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
