package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds twenty views of an order summary. The constructor is private and bind is the only factory,
 * so this class wraps a view that already exists rather than inflating one.
 */
public final class OrderSummaryBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView orderSummaryAvailability;

  @NonNull
  public final TextView roAppliedPromoCodeText;

  @NonNull
  public final LinearLayout roAppliedPromoCodeView;

  @NonNull
  public final LinearLayout roCartOrderSummaryLayout;

  @NonNull
  public final TextView roCartSummaryFreeFreightPromotion;

  @NonNull
  public final TextView roCartSummarySourcingFreeShipping;

  @NonNull
  public final TextView roEstimatedNonLtlShipping;

  @NonNull
  public final TextView roEstimatedNonLtlShippingLabel;

  @NonNull
  public final LinearLayout roEstimatedNonLtlShippingView;

  @NonNull
  public final TextView roEstimatedShipping;

  @NonNull
  public final TextView roEstimatedShippingLabel;

  @NonNull
  public final LinearLayout roEstimatedShippingView;

  @NonNull
  public final TextView roEstimatedTax;

  @NonNull
  public final TextView roEstimatedTaxLabel;

  @NonNull
  public final TextView roEstimatedTotal;

  @NonNull
  public final TextView roEstimatedTotalLabel;

  @NonNull
  public final TextView roPromotionalItemName;

  @NonNull
  public final LinearLayout roPromotionalItemSummaryView;

  @NonNull
  public final TextView roSubtotal;

  @NonNull
  public final TextView roSubtotalLabel;

  private OrderSummaryBinding(@NonNull LinearLayout root,
      @NonNull TextView orderSummaryAvailability, @NonNull TextView roAppliedPromoCodeText,
      @NonNull LinearLayout roAppliedPromoCodeView,
      @NonNull LinearLayout roCartOrderSummaryLayout,
      @NonNull TextView roCartSummaryFreeFreightPromotion,
      @NonNull TextView roCartSummarySourcingFreeShipping,
      @NonNull TextView roEstimatedNonLtlShipping,
      @NonNull TextView roEstimatedNonLtlShippingLabel,
      @NonNull LinearLayout roEstimatedNonLtlShippingView, @NonNull TextView roEstimatedShipping,
      @NonNull TextView roEstimatedShippingLabel,
      @NonNull LinearLayout roEstimatedShippingView, @NonNull TextView roEstimatedTax,
      @NonNull TextView roEstimatedTaxLabel, @NonNull TextView roEstimatedTotal,
      @NonNull TextView roEstimatedTotalLabel, @NonNull TextView roPromotionalItemName,
      @NonNull LinearLayout roPromotionalItemSummaryView, @NonNull TextView roSubtotal,
      @NonNull TextView roSubtotalLabel) {
    this.root = root;
    this.orderSummaryAvailability = orderSummaryAvailability;
    this.roAppliedPromoCodeText = roAppliedPromoCodeText;
    this.roAppliedPromoCodeView = roAppliedPromoCodeView;
    this.roCartOrderSummaryLayout = roCartOrderSummaryLayout;
    this.roCartSummaryFreeFreightPromotion = roCartSummaryFreeFreightPromotion;
    this.roCartSummarySourcingFreeShipping = roCartSummarySourcingFreeShipping;
    this.roEstimatedNonLtlShipping = roEstimatedNonLtlShipping;
    this.roEstimatedNonLtlShippingLabel = roEstimatedNonLtlShippingLabel;
    this.roEstimatedNonLtlShippingView = roEstimatedNonLtlShippingView;
    this.roEstimatedShipping = roEstimatedShipping;
    this.roEstimatedShippingLabel = roEstimatedShippingLabel;
    this.roEstimatedShippingView = roEstimatedShippingView;
    this.roEstimatedTax = roEstimatedTax;
    this.roEstimatedTaxLabel = roEstimatedTaxLabel;
    this.roEstimatedTotal = roEstimatedTotal;
    this.roEstimatedTotalLabel = roEstimatedTotalLabel;
    this.roPromotionalItemName = roPromotionalItemName;
    this.roPromotionalItemSummaryView = roPromotionalItemSummaryView;
    this.roSubtotal = roSubtotal;
    this.roSubtotalLabel = roSubtotalLabel;
  }

  /**
   * rootView must be the LinearLayout that contains all twenty ids. It is cast to LinearLayout
   * only after every lookup succeeds.
   */
  @NonNull
  public static OrderSummaryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The twenty lookups run in this order, and the first null exits the block with id still set
    // to it. Only the first missing view is named, even if several are absent.
    missingId: {
      id = R.id.order_summary_availability;
      TextView orderSummaryAvailability = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryAvailability == null) {
        break missingId;
      }

      // Promo code text and its container are both required. A layout that drops the promo row
      // entirely fails bind rather than leaving these fields null.
      id = R.id.ro_applied_promo_code_text;
      TextView roAppliedPromoCodeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roAppliedPromoCodeText == null) {
        break missingId;
      }

      id = R.id.ro_applied_promo_code_view;
      LinearLayout roAppliedPromoCodeView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roAppliedPromoCodeView == null) {
        break missingId;
      }

      id = R.id.ro_cart_order_summary_layout;
      LinearLayout roCartOrderSummaryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roCartOrderSummaryLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_summary_free_freight_promotion;
      TextView roCartSummaryFreeFreightPromotion = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roCartSummaryFreeFreightPromotion == null) {
        break missingId;
      }

      id = R.id.ro_cart_summary_sourcing_free_shipping;
      TextView roCartSummarySourcingFreeShipping = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roCartSummarySourcingFreeShipping == null) {
        break missingId;
      }

      // Value, label and container are each required for both shipping rows. Hiding a row must be
      // done through visibility, not by removing its views from the layout.
      id = R.id.ro_estimated_non_ltl_shipping;
      TextView roEstimatedNonLtlShipping = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedNonLtlShipping == null) {
        break missingId;
      }

      id = R.id.ro_estimated_non_ltl_shipping_label;
      TextView roEstimatedNonLtlShippingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedNonLtlShippingLabel == null) {
        break missingId;
      }

      id = R.id.ro_estimated_non_ltl_shipping_view;
      LinearLayout roEstimatedNonLtlShippingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedNonLtlShippingView == null) {
        break missingId;
      }

      id = R.id.ro_estimated_shipping;
      TextView roEstimatedShipping = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedShipping == null) {
        break missingId;
      }

      id = R.id.ro_estimated_shipping_label;
      TextView roEstimatedShippingLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedShippingLabel == null) {
        break missingId;
      }

      id = R.id.ro_estimated_shipping_view;
      LinearLayout roEstimatedShippingView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedShippingView == null) {
        break missingId;
      }

      // Tax, total and subtotal each need a value and a label view. Removing either view makes
      // bind throw for every caller.
      id = R.id.ro_estimated_tax;
      TextView roEstimatedTax = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedTax == null) {
        break missingId;
      }

      id = R.id.ro_estimated_tax_label;
      TextView roEstimatedTaxLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedTaxLabel == null) {
        break missingId;
      }

      id = R.id.ro_estimated_total;
      TextView roEstimatedTotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedTotal == null) {
        break missingId;
      }

      id = R.id.ro_estimated_total_label;
      TextView roEstimatedTotalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roEstimatedTotalLabel == null) {
        break missingId;
      }

      id = R.id.ro_promotional_item_name;
      TextView roPromotionalItemName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roPromotionalItemName == null) {
        break missingId;
      }

      id = R.id.ro_promotional_item_summary_view;
      LinearLayout roPromotionalItemSummaryView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roPromotionalItemSummaryView == null) {
        break missingId;
      }

      id = R.id.ro_subtotal;
      TextView roSubtotal = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roSubtotal == null) {
        break missingId;
      }

      id = R.id.ro_subtotal_label;
      TextView roSubtotalLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (roSubtotalLabel == null) {
        break missingId;
      }

      // A rootView that is not a LinearLayout throws ClassCastException here, after all lookups
      // have passed.
      return new OrderSummaryBinding((LinearLayout) rootView, orderSummaryAvailability,
          roAppliedPromoCodeText, roAppliedPromoCodeView, roCartOrderSummaryLayout,
          roCartSummaryFreeFreightPromotion, roCartSummarySourcingFreeShipping,
          roEstimatedNonLtlShipping, roEstimatedNonLtlShippingLabel,
          roEstimatedNonLtlShippingView, roEstimatedShipping, roEstimatedShippingLabel,
          roEstimatedShippingView, roEstimatedTax, roEstimatedTaxLabel, roEstimatedTotal,
          roEstimatedTotalLabel, roPromotionalItemName, roPromotionalItemSummaryView, roSubtotal,
          roSubtotalLabel);
    }
    // getResourceName returns the package:type/entry form. A missing subtotal label is reported
    // ending in ":id/ro_subtotal_label".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
