/*
 * Holds typed references to the views of an already-inflated layout whose root is a LinearLayout;
 * there is no inflate method, so the caller creates the view tree. bind finds twenty-two required
 * descendants by id, in alphabetical order of their resource names, and passes them to the private
 * constructor in that same order. If any lookup returns null, it stops and throws a
 * NullPointerException naming that id, so every binding that exists has all its fields set.
 * Callers then write to the public TextViews and containers and place getRoot() in the screen.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class EproOrderConfirmationBinding {
  /**
   * The same object that was passed to bind, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The estimated total value and its label are separate TextViews, so each can be set or hidden
   * on its own; the same value-and-label split holds for shipping, NonLtl shipping, subtotal, tax
   * and total.
   */
  @NonNull
  public final TextView eproConfirmationEstimatedTotal;

  @NonNull
  public final TextView eproConfirmationEstimatedTotalLabel;

  /**
   * Both order-summary containers are found among rootView's descendants just like the TextViews,
   * so a nested container and the views inside it are all reachable directly from this binding.
   */
  @NonNull
  public final LinearLayout eproConfirmationOrderSummaryLayout;

  @NonNull
  public final LinearLayout eproConfirmationOrderSummaryParentLayout;

  @NonNull
  public final LinearLayout orderConfirmationLayout;

  @NonNull
  public final TextView orderConfirmationNonLtlShipping;

  @NonNull
  public final TextView orderConfirmationNonLtlShippingLabel;

  @NonNull
  public final TextView orderConfirmationPromotionalItemName;

  @NonNull
  public final LinearLayout orderConfirmationPromotionalItemSummaryView;

  @NonNull
  public final TextView orderConfirmationShipping;

  @NonNull
  public final TextView orderConfirmationShippingLabel;

  @NonNull
  public final TextView orderConfirmationSubtotal;

  @NonNull
  public final TextView orderConfirmationSubtotalLabel;

  @NonNull
  public final TextView orderConfirmationSummaryFooter;

  /**
   * The NonLtl shipping and shipping entries each have a container view bound in addition to their
   * value and label text.
   */
  @NonNull
  public final LinearLayout orderConfirmationSummaryNonLtlShippingView;

  @NonNull
  public final LinearLayout orderConfirmationSummaryShippingView;

  @NonNull
  public final TextView orderConfirmationTax;

  @NonNull
  public final TextView orderConfirmationTaxLabel;

  @NonNull
  public final TextView orderConfirmationTotal;

  @NonNull
  public final TextView orderConfirmationTotalLabel;

  /**
   * The redpass container and text are the last two lookups, so the container is reported missing
   * only when the twenty views before it were all found.
   */
  @NonNull
  public final LinearLayout redpassDiscountOrderConfirmationSummaryLayout;

  @NonNull
  public final TextView redpassDiscountOrderConfirmationSummaryText;

  /**
   * Private, so bind is the only way to get an instance, which keeps every field non-null.
   */
  private EproOrderConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView eproConfirmationEstimatedTotal,
      @NonNull TextView eproConfirmationEstimatedTotalLabel,
      @NonNull LinearLayout eproConfirmationOrderSummaryLayout,
      @NonNull LinearLayout eproConfirmationOrderSummaryParentLayout,
      @NonNull LinearLayout orderConfirmationLayout,
      @NonNull TextView orderConfirmationNonLtlShipping,
      @NonNull TextView orderConfirmationNonLtlShippingLabel,
      @NonNull TextView orderConfirmationPromotionalItemName,
      @NonNull LinearLayout orderConfirmationPromotionalItemSummaryView,
      @NonNull TextView orderConfirmationShipping, @NonNull TextView orderConfirmationShippingLabel,
      @NonNull TextView orderConfirmationSubtotal,
      @NonNull TextView orderConfirmationSubtotalLabel,
      @NonNull TextView orderConfirmationSummaryFooter,
      @NonNull LinearLayout orderConfirmationSummaryNonLtlShippingView,
      @NonNull LinearLayout orderConfirmationSummaryShippingView,
      @NonNull TextView orderConfirmationTax, @NonNull TextView orderConfirmationTaxLabel,
      @NonNull TextView orderConfirmationTotal, @NonNull TextView orderConfirmationTotalLabel,
      @NonNull LinearLayout redpassDiscountOrderConfirmationSummaryLayout,
      @NonNull TextView redpassDiscountOrderConfirmationSummaryText) {
    this.rootView = rootView;
    this.eproConfirmationEstimatedTotal = eproConfirmationEstimatedTotal;
    this.eproConfirmationEstimatedTotalLabel = eproConfirmationEstimatedTotalLabel;
    this.eproConfirmationOrderSummaryLayout = eproConfirmationOrderSummaryLayout;
    this.eproConfirmationOrderSummaryParentLayout = eproConfirmationOrderSummaryParentLayout;
    this.orderConfirmationLayout = orderConfirmationLayout;
    this.orderConfirmationNonLtlShipping = orderConfirmationNonLtlShipping;
    this.orderConfirmationNonLtlShippingLabel = orderConfirmationNonLtlShippingLabel;
    this.orderConfirmationPromotionalItemName = orderConfirmationPromotionalItemName;
    this.orderConfirmationPromotionalItemSummaryView = orderConfirmationPromotionalItemSummaryView;
    this.orderConfirmationShipping = orderConfirmationShipping;
    this.orderConfirmationShippingLabel = orderConfirmationShippingLabel;
    this.orderConfirmationSubtotal = orderConfirmationSubtotal;
    this.orderConfirmationSubtotalLabel = orderConfirmationSubtotalLabel;
    // Fields are assigned straight from the arguments with no checks; the non-null guarantee rests
    // on bind having tested every lookup.
    this.orderConfirmationSummaryFooter = orderConfirmationSummaryFooter;
    this.orderConfirmationSummaryNonLtlShippingView = orderConfirmationSummaryNonLtlShippingView;
    this.orderConfirmationSummaryShippingView = orderConfirmationSummaryShippingView;
    this.orderConfirmationTax = orderConfirmationTax;
    this.orderConfirmationTaxLabel = orderConfirmationTaxLabel;
    this.orderConfirmationTotal = orderConfirmationTotal;
    this.orderConfirmationTotalLabel = orderConfirmationTotalLabel;
    this.redpassDiscountOrderConfirmationSummaryLayout = redpassDiscountOrderConfirmationSummaryLayout;
    this.redpassDiscountOrderConfirmationSummaryText = redpassDiscountOrderConfirmationSummaryText;
  }

  /**
   * Returns the LinearLayout given to bind; since this class has no inflate, creating and
   * attaching that view is the caller's job.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EproOrderConfirmationBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    // The labeled block stands in for nested ifs: a failed check breaks to the code after the
    // block with id still set, while success returns from inside, so the throw below runs only on
    // failure.
    missingId: {
      id = R.id.epro_confirmation_estimated_total;
      // findChildViewById searches rootView's descendants, not rootView itself, and its result is
      // cast to the declared type, so a view with this id but a different class throws
      // ClassCastException here rather than returning null.
      TextView eproConfirmationEstimatedTotal = ViewBindings.findChildViewById(rootView, id);
      if (eproConfirmationEstimatedTotal == null) {
        break missingId;
      }

      id = R.id.epro_confirmation_estimated_total_label;
      TextView eproConfirmationEstimatedTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (eproConfirmationEstimatedTotalLabel == null) {
        break missingId;
      }

      // These two LinearLayouts share the epro_confirmation_order_summary prefix and are checked
      // layout before parent_layout, matching their alphabetical order.
      id = R.id.epro_confirmation_order_summary_layout;
      LinearLayout eproConfirmationOrderSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (eproConfirmationOrderSummaryLayout == null) {
        break missingId;
      }

      id = R.id.epro_confirmation_order_summary_parent_layout;
      LinearLayout eproConfirmationOrderSummaryParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (eproConfirmationOrderSummaryParentLayout == null) {
        break missingId;
      }

      id = R.id.order_confirmation_layout;
      LinearLayout orderConfirmationLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationLayout == null) {
        break missingId;
      }

      // Shipping ids containing non_ltl sort before the plain shipping ids, so a missing non_ltl
      // view is reported ahead of a missing shipping view.
      id = R.id.order_confirmation_non_ltl_shipping;
      TextView orderConfirmationNonLtlShipping = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationNonLtlShipping == null) {
        break missingId;
      }

      id = R.id.order_confirmation_non_ltl_shipping_label;
      TextView orderConfirmationNonLtlShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationNonLtlShippingLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_promotional_item_name;
      TextView orderConfirmationPromotionalItemName = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationPromotionalItemName == null) {
        break missingId;
      }

      id = R.id.order_confirmation_promotional_item_summary_view;
      LinearLayout orderConfirmationPromotionalItemSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationPromotionalItemSummaryView == null) {
        break missingId;
      }

      id = R.id.order_confirmation_shipping;
      TextView orderConfirmationShipping = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationShipping == null) {
        break missingId;
      }

      id = R.id.order_confirmation_shipping_label;
      TextView orderConfirmationShippingLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationShippingLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_subtotal;
      TextView orderConfirmationSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationSubtotal == null) {
        break missingId;
      }

      id = R.id.order_confirmation_subtotal_label;
      TextView orderConfirmationSubtotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationSubtotalLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_summary_footer;
      TextView orderConfirmationSummaryFooter = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationSummaryFooter == null) {
        break missingId;
      }

      id = R.id.order_confirmation_summary_non_ltl_shipping_view;
      LinearLayout orderConfirmationSummaryNonLtlShippingView = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationSummaryNonLtlShippingView == null) {
        break missingId;
      }

      id = R.id.order_confirmation_summary_shipping_view;
      LinearLayout orderConfirmationSummaryShippingView = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationSummaryShippingView == null) {
        break missingId;
      }

      // With order_confirmation_tax and order_confirmation_total both absent, the tax check breaks
      // first, so the message names only order_confirmation_tax; once that is restored, binding
      // again would report the total.
      id = R.id.order_confirmation_tax;
      TextView orderConfirmationTax = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationTax == null) {
        break missingId;
      }

      id = R.id.order_confirmation_tax_label;
      TextView orderConfirmationTaxLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationTaxLabel == null) {
        break missingId;
      }

      id = R.id.order_confirmation_total;
      TextView orderConfirmationTotal = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationTotal == null) {
        break missingId;
      }

      id = R.id.order_confirmation_total_label;
      TextView orderConfirmationTotalLabel = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationTotalLabel == null) {
        break missingId;
      }

      id = R.id.redpass_discount_order_confirmation_summary_layout;
      LinearLayout redpassDiscountOrderConfirmationSummaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (redpassDiscountOrderConfirmationSummaryLayout == null) {
        break missingId;
      }

      // Last check; passing it means all twenty-two lookups succeeded and the constructor call
      // below is reached.
      id = R.id.redpass_discount_order_confirmation_summary_text;
      TextView redpassDiscountOrderConfirmationSummaryText = ViewBindings.findChildViewById(rootView, id);
      if (redpassDiscountOrderConfirmationSummaryText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; because most of them are
      // TextViews, swapping two still compiles and silently binds the wrong views to fields.
      return new EproOrderConfirmationBinding((LinearLayout) rootView,
          eproConfirmationEstimatedTotal, eproConfirmationEstimatedTotalLabel,
          eproConfirmationOrderSummaryLayout, eproConfirmationOrderSummaryParentLayout,
          orderConfirmationLayout, orderConfirmationNonLtlShipping,
          orderConfirmationNonLtlShippingLabel, orderConfirmationPromotionalItemName,
          orderConfirmationPromotionalItemSummaryView, orderConfirmationShipping,
          orderConfirmationShippingLabel, orderConfirmationSubtotal,
          orderConfirmationSubtotalLabel, orderConfirmationSummaryFooter,
          orderConfirmationSummaryNonLtlShippingView, orderConfirmationSummaryShippingView,
          orderConfirmationTax, orderConfirmationTaxLabel, orderConfirmationTotal,
          orderConfirmationTotalLabel, redpassDiscountOrderConfirmationSummaryLayout,
          redpassDiscountOrderConfirmationSummaryText);
    }
    // Reached only through a break; getResourceName turns the int id into its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind need no try block, and a missing view
    // fails at bind time rather than at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
