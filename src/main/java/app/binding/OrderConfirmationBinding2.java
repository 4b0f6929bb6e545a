/*
 * Composes the order confirmation screen from twelve child sections, each held as its own binding
 * class rather than as a raw view. bind finds each section's view under the RelativeLayout root by
 * id, then hands that view to the section binding's own bind before moving to the next id. The
 * first section view that cannot be found stops the sequence, and its id is named in the thrown
 * exception. Otherwise all twelve section bindings go to the constructor together.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

/**
 * Each public field is assigned once in the constructor from the matching bind result, so a built
 * binding's sections cannot be swapped afterwards.
 */
public final class OrderConfirmationBinding2 {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final OrderConfirmationEmailsBinding emailsNotification;

  @NonNull
  public final OmsConfirmationBinding orderDetailsConfirmation;

  @NonNull
  public final OrderConfirmationDestinationBinding finalDestination;

  /**
   * omsOrderNumber and orderNumber bind two different views with two different classes,
   * OrderConfirmationBinding3 and OrderConfirmationBinding4, so the fields are not
   * interchangeable.
   */
  @NonNull
  public final OrderConfirmationBinding3 omsOrderNumber;

  @NonNull
  public final OrderConfirmationBinding4 orderNumber;

  @NonNull
  public final EproOrderConfirmationBinding orderSummary;

  @NonNull
  public final OrderConfirmationPaymentBinding paymentMethod;

  @NonNull
  public final OrderConfirmationPickupBinding pickupLocation;

  @NonNull
  public final OrderConfirmationProductsBinding purchasedProducts;

  /**
   * shippingAddress is typed OrderConfirmationBinding, a different class from this one despite the
   * similar name.
   */
  @NonNull
  public final OrderConfirmationBinding shippingAddress;

  @NonNull
  public final ShippingLabelListBinding shippingLabels;

  @NonNull
  public final OrderConfirmationShippingMethodBinding shippingMethod;

  private OrderConfirmationBinding2(@NonNull RelativeLayout rootView,
      @NonNull OrderConfirmationEmailsBinding emailsNotification,
      @NonNull OmsConfirmationBinding orderDetailsConfirmation,
      @NonNull OrderConfirmationDestinationBinding finalDestination,
      @NonNull OrderConfirmationBinding3 omsOrderNumber,
      @NonNull OrderConfirmationBinding4 orderNumber,
      @NonNull EproOrderConfirmationBinding orderSummary,
      @NonNull OrderConfirmationPaymentBinding paymentMethod,
      @NonNull OrderConfirmationPickupBinding pickupLocation,
      @NonNull OrderConfirmationProductsBinding purchasedProducts,
      @NonNull OrderConfirmationBinding shippingAddress,
      @NonNull ShippingLabelListBinding shippingLabels,
      @NonNull OrderConfirmationShippingMethodBinding shippingMethod) {
    this.rootView = rootView;
    this.emailsNotification = emailsNotification;
    this.orderDetailsConfirmation = orderDetailsConfirmation;
    this.finalDestination = finalDestination;
    this.omsOrderNumber = omsOrderNumber;
    this.orderNumber = orderNumber;
    this.orderSummary = orderSummary;
    this.paymentMethod = paymentMethod;
    this.pickupLocation = pickupLocation;
    this.purchasedProducts = purchasedProducts;
    this.shippingAddress = shippingAddress;
    this.shippingLabels = shippingLabels;
    this.shippingMethod = shippingMethod;
  }

  @NonNull
  public static OrderConfirmationBinding2 bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // A null lookup breaks out of this block with id still set to that lookup's id, skipping every
    // later lookup and the return. Only a run in which all twelve views are found reaches the
    // constructor.
    missingId: {
      id = R.id.oms_order_confirmation_emails_notification_view;
      View emailsNotificationView = ViewBindings.findChildViewById(rootView, id);
      if (emailsNotificationView == null) {
        break missingId;
      }
      // The section binding is built before the next lookup, so anything thrown by a section's own
      // bind propagates from here, before later ids are checked.
      OrderConfirmationEmailsBinding emailsNotification = OrderConfirmationEmailsBinding.bind(emailsNotificationView);

      id = R.id.oms_order_details_confirmation_view;
      View orderDetailsConfirmationView = ViewBindings.findChildViewById(rootView, id);
      if (orderDetailsConfirmationView == null) {
        break missingId;
      }
      OmsConfirmationBinding orderDetailsConfirmation = OmsConfirmationBinding.bind(orderDetailsConfirmationView);

      id = R.id.order_confirmation_final_destination_view;
      View finalDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationView == null) {
        break missingId;
      }
      OrderConfirmationDestinationBinding finalDestination = OrderConfirmationDestinationBinding.bind(finalDestinationView);

      id = R.id.order_confirmation_oms_order_number_view;
      View omsOrderNumberView = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderNumberView == null) {
        break missingId;
      }
      OrderConfirmationBinding3 omsOrderNumber = OrderConfirmationBinding3.bind(omsOrderNumberView);

      id = R.id.order_confirmation_order_number_view;
      View orderNumberView = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberView == null) {
        break missingId;
      }
      OrderConfirmationBinding4 orderNumber = OrderConfirmationBinding4.bind(orderNumberView);

      id = R.id.order_confirmation_order_summary_view;
      View orderSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryView == null) {
        break missingId;
      }
      EproOrderConfirmationBinding orderSummary = EproOrderConfirmationBinding.bind(orderSummaryView);

      id = R.id.order_confirmation_payment_method_view;
      View paymentMethodView = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodView == null) {
        break missingId;
      }
      OrderConfirmationPaymentBinding paymentMethod = OrderConfirmationPaymentBinding.bind(paymentMethodView);

      id = R.id.order_confirmation_pickup_location_view;
      View pickupLocationView = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationView == null) {
        break missingId;
      }
      OrderConfirmationPickupBinding pickupLocation = OrderConfirmationPickupBinding.bind(pickupLocationView);

      // Trace: if every section through pickup location exists but purchased products is absent,
      // eight section bindings have already been built and then discarded. id stays at the
      // purchased products id, and the throw names it.
      id = R.id.order_confirmation_purchased_products_view;
      View purchasedProductsView = ViewBindings.findChildViewById(rootView, id);
      if (purchasedProductsView == null) {
        break missingId;
      }
      OrderConfirmationProductsBinding purchasedProducts = OrderConfirmationProductsBinding.bind(purchasedProductsView);

      id = R.id.order_confirmation_shipping_address_view;
      View shippingAddressView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressView == null) {
        break missingId;
      }
      OrderConfirmationBinding shippingAddress = OrderConfirmationBinding.bind(shippingAddressView);

      id = R.id.order_confirmation_shipping_labels_view;
      View shippingLabelsView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelsView == null) {
        break missingId;
      }
      ShippingLabelListBinding shippingLabels = ShippingLabelListBinding.bind(shippingLabelsView);

      id = R.id.order_confirmation_shipping_method_view;
      View shippingMethodView = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodView == null) {
        break missingId;
      }
      OrderConfirmationShippingMethodBinding shippingMethod = OrderConfirmationShippingMethodBinding.bind(shippingMethodView);

      // The RelativeLayout cast happens only here, after all twelve lookups. A root of another
      // type passes every lookup and then throws ClassCastException.
      return new OrderConfirmationBinding2((RelativeLayout) rootView, emailsNotification,
          orderDetailsConfirmation, finalDestination, omsOrderNumber, orderNumber, orderSummary,
          paymentMethod, pickupLocation, purchasedProducts, shippingAddress, shippingLabels,
          shippingMethod);
    }
    // The id is resolved through the root's Resources, so the message shows the section's id entry
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
