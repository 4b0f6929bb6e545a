/*
 * Gives typed access to an order summary view whose LinearLayout root holds subtotal, shipping,
 * non-LTL shipping, tax and total rows, promo code and promotion views, free freight and sourcing
 * messages, and an availability disclaimer. No inflate method is offered: the caller inflates or
 * includes the layout elsewhere and passes its root to bind. bind resolves the twenty children in
 * id order and throws a NullPointerException naming the first absent id, so every field of a built
 * instance is non-null.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OrderSummaryBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Found under R.id.order_summary_availability; several fields here are named apart from their
   * ids, so trace a field to the layout through bind, not by its name.
   */
  @NonNull
  public final TextView disclaimerText;

  /**
   * Found under R.id.ro_applied_promo_code_text; promoCodeLayout below is
   * R.id.ro_applied_promo_code_view.
   */
  @NonNull
  public final TextView promoCodeText;

  @NonNull
  public final LinearLayout promoCodeLayout;

  /**
   * Looked up among the root's descendants, so this is a child view and not the root, even though
   * its id names the summary layout.
   */
  @NonNull
  public final LinearLayout roCartOrderSummaryLayout;

  /**
   * Found under R.id.ro_cart_summary_free_freight_promotion.
   */
  @NonNull
  public final TextView freeFreightMessage;

  /**
   * Found under R.id.ro_cart_summary_sourcing_free_shipping.
   */
  @NonNull
  public final TextView sourcingFreeShippingMessage;

  /**
   * Shipping, non-LTL shipping, tax, total and subtotal each pair a Value field with the bare id,
   * here R.id.ro_estimated_non_ltl_shipping, and a Label field with the id plus _label.
   */
  @NonNull
  public final TextView nonLtlShippingValue;

  @NonNull
  public final TextView nonLtlShippingLabel;

  /**
   * Row containers take the id ending in _view, here R.id.ro_estimated_non_ltl_shipping_view.
   */
  @NonNull
  public final LinearLayout nonLtlShippingLayout;

  @NonNull
  public final TextView shippingValue;

  @NonNull
  public final TextView shippingLabel;

  @NonNull
  public final LinearLayout shippingLayout;

  @NonNull
  public final TextView taxValue;

  @NonNull
  public final TextView taxLabel;

  @NonNull
  public final TextView totalValue;

  @NonNull
  public final TextView totalLabel;

  /**
   * Found under R.id.ro_promotional_item_name.
   */
  @NonNull
  public final TextView promoAppliedMessage;

  /**
   * Found under R.id.ro_promotional_item_summary_view.
   */
  @NonNull
  public final LinearLayout promoAppliedLayout;

  @NonNull
  public final TextView subtotalValue;

  @NonNull
  public final TextView subtotalLabel;

  /**
   * Parameters, fields and lookups follow one order; most parameters are TextView, so two swapped
   * arguments would compile and bind the wrong views.
   */
  private OrderSummaryBinding(@NonNull LinearLayout root,
      @NonNull TextView disclaimerText, @NonNull TextView promoCodeText,
      @NonNull LinearLayout promoCodeLayout,
      @NonNull LinearLayout roCartOrderSummaryLayout,
      @NonNull TextView freeFreightMessage,
      @NonNull TextView sourcingFreeShippingMessage,
      @NonNull TextView nonLtlShippingValue,
      @NonNull TextView nonLtlShippingLabel,
      @NonNull LinearLayout nonLtlShippingLayout, @NonNull TextView shippingValue,
      @NonNull TextView shippingLabel,
      @NonNull LinearLayout shippingLayout, @NonNull TextView taxValue,
      @NonNull TextView taxLabel, @NonNull TextView totalValue,
      @NonNull TextView totalLabel, @NonNull TextView promoAppliedMessage,
      @NonNull LinearLayout promoAppliedLayout, @NonNull TextView subtotalValue,
      @NonNull TextView subtotalLabel) {
    this.root = root;
    this.disclaimerText = disclaimerText;
    this.promoCodeText = promoCodeText;
    this.promoCodeLayout = promoCodeLayout;
    this.roCartOrderSummaryLayout = roCartOrderSummaryLayout;
    this.freeFreightMessage = freeFreightMessage;
    this.sourcingFreeShippingMessage = sourcingFreeShippingMessage;
    this.nonLtlShippingValue = nonLtlShippingValue;
    this.nonLtlShippingLabel = nonLtlShippingLabel;
    this.nonLtlShippingLayout = nonLtlShippingLayout;
    this.shippingValue = shippingValue;
    this.shippingLabel = shippingLabel;
    this.shippingLayout = shippingLayout;
    this.taxValue = taxValue;
    this.taxLabel = taxLabel;
    this.totalValue = totalValue;
    this.totalLabel = totalLabel;
    this.promoAppliedMessage = promoAppliedMessage;
    this.promoAppliedLayout = promoAppliedLayout;
    this.subtotalValue = subtotalValue;
    this.subtotalLabel = subtotalLabel;
  }

  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out here with id naming the absent view; the only normal exit is
    // the return at the end.
    missingId: {
      // Lookups run in id name order and stop at the first failure; if both R.id.ro_estimated_tax
      // and R.id.ro_subtotal are absent, only ro_estimated_tax is named.
      id = R.id.order_summary_availability;
      // The cast turns a view of the wrong class under this id into a ClassCastException rather
      // than the missing-id message.
      TextView disclaimerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (disclaimerText == null) {
        break missingId;
      }

      id = R.id.ro_applied_promo_code_text;
      TextView promoCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoCodeText == null) {
        break missingId;
      }

      id = R.id.ro_applied_promo_code_view;
      LinearLayout promoCodeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_order_summary_layout;
      LinearLayout roCartOrderSummaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roCartOrderSummaryLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_summary_free_freight_promotion;
      TextView freeFreightMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (freeFreightMessage == null) {
        break missingId;
      }

      id = R.id.ro_cart_summary_sourcing_free_shipping;
      TextView sourcingFreeShippingMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sourcingFreeShippingMessage == null) {
        break missingId;
      }

      // Searched among all descendants, so a value nested in its row resolves without going
      // through the _view container.
      id = R.id.ro_estimated_non_ltl_shipping;
      TextView nonLtlShippingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nonLtlShippingValue == null) {
        break missingId;
      }

      id = R.id.ro_estimated_non_ltl_shipping_label;
      TextView nonLtlShippingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nonLtlShippingLabel == null) {
        break missingId;
      }

      id = R.id.ro_estimated_non_ltl_shipping_view;
      LinearLayout nonLtlShippingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (nonLtlShippingLayout == null) {
        break missingId;
      }

      id = R.id.ro_estimated_shipping;
      TextView shippingValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingValue == null) {
        break missingId;
      }

      id = R.id.ro_estimated_shipping_label;
      TextView shippingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingLabel == null) {
        break missingId;
      }

      id = R.id.ro_estimated_shipping_view;
      LinearLayout shippingLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shippingLayout == null) {
        break missingId;
      }

      id = R.id.ro_estimated_tax;
      TextView taxValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxValue == null) {
        break missingId;
      }

      id = R.id.ro_estimated_tax_label;
      TextView taxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (taxLabel == null) {
        break missingId;
      }

      id = R.id.ro_estimated_total;
      TextView totalValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalValue == null) {
        break missingId;
      }

      id = R.id.ro_estimated_total_label;
      TextView totalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalLabel == null) {
        break missingId;
      }

      id = R.id.ro_promotional_item_name;
      TextView promoAppliedMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (promoAppliedMessage == null) {
        break missingId;
      }

      id = R.id.ro_promotional_item_summary_view;
      LinearLayout promoAppliedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (promoAppliedLayout == null) {
        break missingId;
      }

      id = R.id.ro_subtotal;
      TextView subtotalValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtotalValue == null) {
        break missingId;
      }

      id = R.id.ro_subtotal_label;
      TextView subtotalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtotalLabel == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, which throws ClassCastException for another root class
      // even when all children were found.
      return new OrderSummaryBinding((LinearLayout) rootView, disclaimerText,
          promoCodeText, promoCodeLayout, roCartOrderSummaryLayout,
          freeFreightMessage, sourcingFreeShippingMessage,
          nonLtlShippingValue, nonLtlShippingLabel,
          nonLtlShippingLayout, shippingValue, shippingLabel,
          shippingLayout, taxValue, taxLabel, totalValue,
          totalLabel, promoAppliedMessage, promoAppliedLayout, subtotalValue,
          subtotalLabel);
    }
    // getResourceName gives the full package:type/name form, so a missing R.id.ro_subtotal yields
    // a message ending in id/ro_subtotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
