/*
 * Binds the activity_order_details_v2 layout, whose root is a RelativeLayout, into one object.
 * That object mixes plain views with bindings for included sections: offline banner, order info,
 * payment, pickup location, shipping address, packing list, summary, unavailable statuses,
 * products and return details. bind looks up fourteen IDs in a fixed order and builds each
 * included section's binding as soon as its view is found. Every section is required, so the first
 * absent ID ends bind with a NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderDetailsV2Binding {
  /**
   * bind casts the incoming view to RelativeLayout only after all fourteen lookups succeed.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Plain TextView, not a nested binding, found under activity_order_detail_unavailable_view.
   */
  @NonNull
  public final TextView activityOrderDetailUnavailableView;

  @NonNull
  public final OfflineHeaderBinding offlineBanner;

  @NonNull
  public final OsdrOrderDetailBinding orderInfoView;

  @NonNull
  public final OrderPaymentBinding paymentOptionsView;

  /**
   * The field keeps the long osdr name, while the constructor parameter and the local in bind use
   * shorter names. getPickupLocationView returns this same object.
   */
  @NonNull
  public final PickupLocationInfoBinding osdrOrderDetailPickupLocationView;

  @NonNull
  public final OrderDetailShippingBinding shippingAddressView;

  @NonNull
  public final PackingListBinding packingListView;

  @NonNull
  public final OsdrOrderDetailSummaryBinding summaryView;

  /**
   * Plain RelativeLayout found under osdr_order_detail_view. The lookup searches the root's
   * children, so this is a separate view from the root even though both have the same type.
   */
  @NonNull
  public final RelativeLayout osdrOrderDetailView;

  @NonNull
  public final OrderStatusUnavailableBinding statusesUnavailableView;

  /**
   * Products with statuses is held as a raw LinearLayout, while products without statuses is
   * wrapped in OsdrOrderProductsBinding. The with-statuses children must therefore be reached
   * through the view itself.
   */
  @NonNull
  public final LinearLayout productsWithStatusesView;

  @NonNull
  public final OsdrOrderProductsBinding productsWithoutStatusesView;

  @NonNull
  public final OsdrReturnOrderBinding returnOrderDetailsView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Fifteen arguments matching the fields in order. rootView and orderDetailView are both
   * RelativeLayout, so swapping them at a call site would still compile.
   */
  private OrderDetailsV2Binding(@NonNull RelativeLayout rootView, @NonNull TextView unavailableView,
      @NonNull OfflineHeaderBinding offlineBanner, @NonNull OsdrOrderDetailBinding orderInfoView,
      @NonNull OrderPaymentBinding paymentOptionsView,
      @NonNull PickupLocationInfoBinding osdrOrderDetailPickupLocationView,
      @NonNull OrderDetailShippingBinding shippingAddressView,
      @NonNull PackingListBinding packingListView,
      @NonNull OsdrOrderDetailSummaryBinding summaryView, @NonNull RelativeLayout orderDetailView,
      @NonNull OrderStatusUnavailableBinding statusesUnavailableView,
      @NonNull LinearLayout productsWithStatusesView,
      @NonNull OsdrOrderProductsBinding productsWithoutStatusesView,
      @NonNull OsdrReturnOrderBinding returnOrderDetailsView,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.activityOrderDetailUnavailableView = unavailableView;
    this.offlineBanner = offlineBanner;
    this.orderInfoView = orderInfoView;
    this.paymentOptionsView = paymentOptionsView;
    this.osdrOrderDetailPickupLocationView = osdrOrderDetailPickupLocationView;
    this.shippingAddressView = shippingAddressView;
    this.packingListView = packingListView;
    this.summaryView = summaryView;
    this.osdrOrderDetailView = orderDetailView;
    this.statusesUnavailableView = statusesUnavailableView;
    this.productsWithStatusesView = productsWithStatusesView;
    this.productsWithoutStatusesView = productsWithoutStatusesView;
    this.returnOrderDetailsView = returnOrderDetailsView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  // One branch of the order details screen reads the pickup view under its layout name.
  public PickupLocationInfoBinding getPickupLocationView() {
    // Returns the same object as the public osdrOrderDetailPickupLocationView field, so both
    // routes reach the same child views.
    return osdrOrderDetailPickupLocationView;
  }

  @NonNull
  public static OrderDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built standalone and its layout parameters are not resolved
    // against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the root rather than parent. addView below then
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_order_details_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsV2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.activity_order_detail_unavailable_view;
      TextView unavailableView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unavailableView == null) {
        break missingId;
      }

      id = R.id.offline_banner;
      View offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }
      // Each section is bound right after its view is found. If a section binding throws, bind
      // stops before the later IDs are checked.
      OfflineHeaderBinding binding_offlineBanner = OfflineHeaderBinding.bind(offlineBanner);

      id = R.id.osdr_order_detail_info_view;
      View orderInfoView = ViewBindings.findChildViewById(rootView, id);
      if (orderInfoView == null) {
        break missingId;
      }
      OsdrOrderDetailBinding binding_orderInfoView = OsdrOrderDetailBinding.bind(orderInfoView);

      id = R.id.osdr_order_detail_payment_options_view;
      View paymentOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsView == null) {
        break missingId;
      }
      OrderPaymentBinding binding_paymentOptionsView = OrderPaymentBinding.bind(paymentOptionsView);

      id = R.id.osdr_order_detail_pickup_location_view;
      View osdrOrderDetailPickupLocationView = ViewBindings.findChildViewById(rootView, id);
      if (osdrOrderDetailPickupLocationView == null) {
        break missingId;
      }
      PickupLocationInfoBinding binding_pickupLocationView = PickupLocationInfoBinding.bind(osdrOrderDetailPickupLocationView);

      id = R.id.osdr_order_detail_shipping_address_view;
      View shippingAddressView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressView == null) {
        break missingId;
      }
      OrderDetailShippingBinding binding_shippingAddressView = OrderDetailShippingBinding.bind(shippingAddressView);

      id = R.id.osdr_order_detail_shipping_label_packing_list_view;
      View packingListView = ViewBindings.findChildViewById(rootView, id);
      if (packingListView == null) {
        break missingId;
      }
      PackingListBinding binding_packingListView = PackingListBinding.bind(packingListView);

      id = R.id.osdr_order_detail_summary_view;
      View summaryView = ViewBindings.findChildViewById(rootView, id);
      if (summaryView == null) {
        break missingId;
      }
      OsdrOrderDetailSummaryBinding binding_summaryView = OsdrOrderDetailSummaryBinding.bind(summaryView);

      id = R.id.osdr_order_detail_view;
      RelativeLayout orderDetailView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderDetailView == null) {
        break missingId;
      }

      id = R.id.osdr_order_statuses_unavailable;
      View statusesUnavailableView = ViewBindings.findChildViewById(rootView, id);
      if (statusesUnavailableView == null) {
        break missingId;
      }
      OrderStatusUnavailableBinding binding_statusesUnavailableView = OrderStatusUnavailableBinding.bind(statusesUnavailableView);

      id = R.id.osdr_products_with_order_statues;
      // The with-statuses products view is cast to LinearLayout. Unlike its without-statuses
      // sibling, it gets no binding of its own.
      LinearLayout productsWithStatusesView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsWithStatusesView == null) {
        break missingId;
      }

      id = R.id.osdr_products_without_order_statues;
      View productsWithoutStatusesView = ViewBindings.findChildViewById(rootView, id);
      if (productsWithoutStatusesView == null) {
        break missingId;
      }
      OsdrOrderProductsBinding binding_productsWithoutStatusesView = OsdrOrderProductsBinding.bind(productsWithoutStatusesView);

      id = R.id.osdr_return_order_details;
      View returnOrderDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (returnOrderDetailsView == null) {
        break missingId;
      }
      OsdrReturnOrderBinding binding_returnOrderDetailsView = OsdrReturnOrderBinding.bind(returnOrderDetailsView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root cast happens here, after all lookups. A wrong root type therefore shows up as a
      // ClassCastException only in layouts that are otherwise complete.
      return new OrderDetailsV2Binding((RelativeLayout) rootView, unavailableView,
          binding_offlineBanner, binding_orderInfoView, binding_paymentOptionsView,
          binding_pickupLocationView, binding_shippingAddressView, binding_packingListView,
          binding_summaryView, orderDetailView, binding_statusesUnavailableView,
          productsWithStatusesView, binding_productsWithoutStatusesView,
          binding_returnOrderDetailsView, binding_toolbar);
    }
    // Worked case: if osdr_order_detail_summary_view is absent, the seven lookups before it pass
    // and six section bindings are built and then discarded. id still holds the summary ID when
    // control lands here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
