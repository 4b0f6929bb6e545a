/*
 * Binds the cart products section: a taxable checkbox, a header, the products container, the
 * reference-info label and its switch, and an empty-order message. Only bind is offered, so the
 * caller must already hold the inflated root. Each child is looked up in a fixed order, and the
 * first one not found aborts construction with an exception naming its resource id. So any
 * instance returned holds all six non-null views.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;

public final class CartProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox allProductsTaxableCheckbox;

  @NonNull
  public final LinearLayout cartProductsHeader;

  @NonNull
  public final LinearLayout productsLayout;

  @NonNull
  public final TextView showReferenceInfo;

  @NonNull
  public final SwitchMaterial showReferenceInfoToggle;

  @NonNull
  public final TextView thisOrderIsEmpty;

  private CartProductsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox allProductsTaxableCheckbox, @NonNull LinearLayout cartProductsHeader,
      @NonNull LinearLayout productsLayout, @NonNull TextView showReferenceInfo,
      @NonNull SwitchMaterial showReferenceInfoToggle, @NonNull TextView thisOrderIsEmpty) {
    this.rootView = rootView;
    this.allProductsTaxableCheckbox = allProductsTaxableCheckbox;
    this.cartProductsHeader = cartProductsHeader;
    this.productsLayout = productsLayout;
    this.showReferenceInfo = showReferenceInfo;
    this.showReferenceInfoToggle = showReferenceInfoToggle;
    this.thisOrderIsEmpty = thisOrderIsEmpty;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout and must contain every listed id, or this method throws
   * instead of returning.
   */
  @NonNull
  public static CartProductsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A break here skips the constructor and lands on the throw with id holding the failed lookup.
    // If the checkbox and the empty-order text are both missing, only the checkbox is reported,
    // because it is checked first.
    missingId: {
      id = R.id.all_products_taxable_checkbox;
      CheckBox allProductsTaxableCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (allProductsTaxableCheckbox == null) {
        break missingId;
      }

      id = R.id.cart_products_header;
      LinearLayout cartProductsHeader = ViewBindings.findChildViewById(rootView, id);
      if (cartProductsHeader == null) {
        break missingId;
      }

      id = R.id.products_layout;
      LinearLayout productsLayout = ViewBindings.findChildViewById(rootView, id);
      if (productsLayout == null) {
        break missingId;
      }

      id = R.id.show_reference_info;
      TextView showReferenceInfo = ViewBindings.findChildViewById(rootView, id);
      if (showReferenceInfo == null) {
        break missingId;
      }

      id = R.id.show_reference_info_toggle;
      SwitchMaterial showReferenceInfoToggle = ViewBindings.findChildViewById(rootView, id);
      if (showReferenceInfoToggle == null) {
        break missingId;
      }

      id = R.id.this_order_is_empty;
      TextView thisOrderIsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (thisOrderIsEmpty == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the supplied root is not a LinearLayout, even
      // when all the children were found.
      return new CartProductsBinding((LinearLayout) rootView, allProductsTaxableCheckbox,
          cartProductsHeader, productsLayout, showReferenceInfo, showReferenceInfoToggle,
          thisOrderIsEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
