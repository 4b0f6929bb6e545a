/*
 * Binds the review order layout to typed fields: a checkbox, two linear layouts, a text view, a
 * material switch and an empty cart message. An instance is built only by bind, on a view that is
 * already inflated. bind checks six child ids in a fixed order and returns only when every one is
 * found, so all public fields of a returned binding are non-null.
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

public final class ReviewOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by id ro_all_products_taxable_checkbox and typed as CheckBox; a view of another class at
   * that id fails the implicit cast in bind.
   */
  @NonNull
  public final CheckBox taxExemptSwitch;

  @NonNull
  public final LinearLayout roCartProductsHeader;

  @NonNull
  public final LinearLayout cartEntriesContainer;

  @NonNull
  public final TextView roShowReferenceInfo;

  /**
   * The lookup result is cast to SwitchMaterial, so the view at ro_show_reference_info_toggle must
   * be that class or a subclass.
   */
  @NonNull
  public final SwitchMaterial roShowReferenceInfoToggle;

  @NonNull
  public final TextView emptyCartMessage;

  private ReviewOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox taxExemptSwitch,
      @NonNull LinearLayout roCartProductsHeader, @NonNull LinearLayout cartEntriesContainer,
      @NonNull TextView roShowReferenceInfo,
      @NonNull SwitchMaterial roShowReferenceInfoToggle, @NonNull TextView emptyCartMessage) {
    this.rootView = rootView;
    this.taxExemptSwitch = taxExemptSwitch;
    this.roCartProductsHeader = roCartProductsHeader;
    this.cartEntriesContainer = cartEntriesContainer;
    this.roShowReferenceInfo = roShowReferenceInfo;
    this.roShowReferenceInfoToggle = roShowReferenceInfoToggle;
    this.emptyCartMessage = emptyCartMessage;
  }

  @NonNull
  public static ReviewOrderBinding bind(
      @NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ro_all_products_taxable_checkbox;
      CheckBox taxExemptSwitch = ViewBindings.findChildViewById(rootView, id);
      if (taxExemptSwitch == null) {
        break missingId;
      }

      id = R.id.ro_cart_products_header;
      LinearLayout roCartProductsHeader = ViewBindings.findChildViewById(rootView, id);
      if (roCartProductsHeader == null) {
        break missingId;
      }

      id = R.id.ro_products_layout;
      LinearLayout cartEntriesContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartEntriesContainer == null) {
        break missingId;
      }

      id = R.id.ro_show_reference_info;
      TextView roShowReferenceInfo = ViewBindings.findChildViewById(rootView, id);
      if (roShowReferenceInfo == null) {
        break missingId;
      }

      id = R.id.ro_show_reference_info_toggle;
      SwitchMaterial roShowReferenceInfoToggle = ViewBindings.findChildViewById(rootView, id);
      if (roShowReferenceInfoToggle == null) {
        break missingId;
      }

      id = R.id.ro_this_order_is_empty;
      TextView emptyCartMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartMessage == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root type throws ClassCastException
      // only after all six children have been found.
      return new ReviewOrderBinding((LinearLayout) rootView, taxExemptSwitch,
          roCartProductsHeader, cartEntriesContainer, roShowReferenceInfo,
          roShowReferenceInfoToggle, emptyCartMessage);
    }
    // If, say, ro_products_layout is absent, id holds R.id.ro_products_layout and the message
    // names it; the three ids after it are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
