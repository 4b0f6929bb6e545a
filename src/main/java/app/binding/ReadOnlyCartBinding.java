package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of R.layout.activity_read_only_cart. bind fills every field once and throws
 * rather than build a partial binding, so no field is ever null. Fields typed as another binding
 * class wrap an included layout, bound through that class's own bind.
 */
public final class ReadOnlyCartBinding {
  /**
   * Kept private and returned by getRoot. The layout's root must be a RelativeLayout, because bind
   * casts it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CancelOmsOrderBinding cancelOmsOrderView;

  @NonNull
  public final CarrierExportOptionsBinding carrierExportOptionsView;

  @NonNull
  public final AdobeTargetMboxAlertBinding cartAdobeTargetMboxAlertView;

  @NonNull
  public final RoCartDeliveryBinding deliveryMethodView;

  @NonNull
  public final RoCartDestinationBinding finalDestinationView;

  @NonNull
  public final ApprovalStatusBinding omsApprovalStatusView;

  @NonNull
  public final OmsApprovalBinding omsCurrentApproverAndCcRecipientsView;

  @NonNull
  public final ActionHistoryBinding omsOrderActionHistoryView;

  @NonNull
  public final OmsOrderActionsHistoryBinding omsOrderActionHistoryViewV2;

  @NonNull
  public final TextView orderNumberLabel;

  @NonNull
  public final RoCartPaymentBinding paymentOptionsView;

  @NonNull
  public final PickupLocationBinding pickupLocationView;

  @NonNull
  public final ReviewOrderBinding productsView;

  @NonNull
  public final PurchaseOrderDialogBinding purchaseOrderNumberView;

  @NonNull
  public final OrderSummaryBinding readOnlyCartOrderSummaryInclude;

  @NonNull
  public final LinearLayout roCartLayout;

  @NonNull
  public final LinearLayout roCartParentLayout;

  @NonNull
  public final ScrollView roCartScrollView;

  @NonNull
  public final RelativeLayout roCartView;

  @NonNull
  public final SpendingLimitBinding roOmsCartSpendingLimitView;

  @NonNull
  public final ShippingAddressBinding shippingAddressView;

  @NonNull
  public final RoCartLabelsBinding shippingLabelPackingListView;

  @NonNull
  public final CartShippingMethodsBinding shippingMethodView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Private, so instances only come from bind, which has already checked every argument against
   * null.
   */
  private ReadOnlyCartBinding(@NonNull RelativeLayout rootView,
      @NonNull CancelOmsOrderBinding cancelOmsOrderView,
      @NonNull CarrierExportOptionsBinding carrierExportOptionsView,
      @NonNull AdobeTargetMboxAlertBinding cartAdobeTargetMboxAlertView,
      @NonNull RoCartDeliveryBinding deliveryMethodView,
      @NonNull RoCartDestinationBinding finalDestinationView,
      @NonNull ApprovalStatusBinding omsApprovalStatusView,
      @NonNull OmsApprovalBinding omsCurrentApproverAndCcRecipientsView,
      @NonNull ActionHistoryBinding omsOrderActionHistoryView,
      @NonNull OmsOrderActionsHistoryBinding omsOrderActionHistoryViewV2,
      @NonNull TextView orderNumberLabel, @NonNull RoCartPaymentBinding paymentOptionsView,
      @NonNull PickupLocationBinding pickupLocationView, @NonNull ReviewOrderBinding productsView,
      @NonNull PurchaseOrderDialogBinding purchaseOrderNumberView,
      @NonNull OrderSummaryBinding readOnlyCartOrderSummaryInclude,
      @NonNull LinearLayout roCartLayout, @NonNull LinearLayout roCartParentLayout,
      @NonNull ScrollView roCartScrollView, @NonNull RelativeLayout roCartView,
      @NonNull SpendingLimitBinding roOmsCartSpendingLimitView,
      @NonNull ShippingAddressBinding shippingAddressView,
      @NonNull RoCartLabelsBinding shippingLabelPackingListView,
      @NonNull CartShippingMethodsBinding shippingMethodView,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.cancelOmsOrderView = cancelOmsOrderView;
    this.carrierExportOptionsView = carrierExportOptionsView;
    this.cartAdobeTargetMboxAlertView = cartAdobeTargetMboxAlertView;
    this.deliveryMethodView = deliveryMethodView;
    this.finalDestinationView = finalDestinationView;
    this.omsApprovalStatusView = omsApprovalStatusView;
    this.omsCurrentApproverAndCcRecipientsView = omsCurrentApproverAndCcRecipientsView;
    this.omsOrderActionHistoryView = omsOrderActionHistoryView;
    this.omsOrderActionHistoryViewV2 = omsOrderActionHistoryViewV2;
    this.orderNumberLabel = orderNumberLabel;
    this.paymentOptionsView = paymentOptionsView;
    this.pickupLocationView = pickupLocationView;
    this.productsView = productsView;
    this.purchaseOrderNumberView = purchaseOrderNumberView;
    this.readOnlyCartOrderSummaryInclude = readOnlyCartOrderSummaryInclude;
    this.roCartLayout = roCartLayout;
    this.roCartParentLayout = roCartParentLayout;
    this.roCartScrollView = roCartScrollView;
    this.roCartView = roCartView;
    this.roOmsCartSpendingLimitView = roOmsCartSpendingLimitView;
    this.shippingAddressView = shippingAddressView;
    this.shippingLabelPackingListView = shippingLabelPackingListView;
    this.shippingMethodView = shippingMethodView;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is never attached and its XML layout_ attributes are not
   * turned into layout params.
   */
  @NonNull
  public static ReadOnlyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent may be true only with a non-null parent, since the root is handed to
   * parent.addView.
   */
  @NonNull
  public static ReadOnlyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent type. Attaching is left to the addView below, so bind always receives this layout's
    // own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_read_only_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes a view already inflated from this layout. Each child must have the type it is cast to
   * below, or a ClassCastException escapes instead of the missing-ID message.
   */
  @NonNull
  public static ReadOnlyCartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // A null result breaks out of this block to the throw below, and only the final return leaves
    // it normally. So code after the block always runs with id holding the ID that failed.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that was not found.
      // Reordering these steps only changes which ID is reported when several are missing.
      id = R.id.cancel_oms_order_view;
      View cancelOmsOrderView = ViewBindings.findChildViewById(rootView, id);
      if (cancelOmsOrderView == null) {
        break missingId;
      }
      // Included layouts are bound straight away; if a nested bind throws, the remaining IDs here
      // are never checked.
      CancelOmsOrderBinding binding_cancelOmsOrderView = CancelOmsOrderBinding.bind(cancelOmsOrderView);

      id = R.id.carrier_export_options_view;
      View carrierExportOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (carrierExportOptionsView == null) {
        break missingId;
      }
      CarrierExportOptionsBinding binding_carrierExportOptionsView = CarrierExportOptionsBinding.bind(carrierExportOptionsView);

      id = R.id.cart_adobe_target_mbox_alert_message;
      View cartAdobeTargetMboxAlertView = ViewBindings.findChildViewById(rootView, id);
      if (cartAdobeTargetMboxAlertView == null) {
        break missingId;
      }
      AdobeTargetMboxAlertBinding binding_cartAdobeTargetMboxAlertView = AdobeTargetMboxAlertBinding.bind(cartAdobeTargetMboxAlertView);

      id = R.id.delivery_method_view;
      View deliveryMethodView = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethodView == null) {
        break missingId;
      }
      RoCartDeliveryBinding binding_deliveryMethodView = RoCartDeliveryBinding.bind(deliveryMethodView);

      id = R.id.final_destination_view;
      View finalDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationView == null) {
        break missingId;
      }
      RoCartDestinationBinding binding_finalDestinationView = RoCartDestinationBinding.bind(finalDestinationView);

      id = R.id.oms_approval_status_view;
      View omsApprovalStatusView = ViewBindings.findChildViewById(rootView, id);
      if (omsApprovalStatusView == null) {
        break missingId;
      }
      ApprovalStatusBinding binding_omsApprovalStatusView = ApprovalStatusBinding.bind(omsApprovalStatusView);

      id = R.id.oms_current_approver_and_cc_recipients_view;
      View omsCurrentApproverAndCcRecipientsView = ViewBindings.findChildViewById(rootView, id);
      if (omsCurrentApproverAndCcRecipientsView == null) {
        break missingId;
      }
      OmsApprovalBinding binding_omsCurrentApproverAndCcRecipientsView = OmsApprovalBinding.bind(omsCurrentApproverAndCcRecipientsView);

      // This view and the V2 variant below are both required. The layout must keep both IDs,
      // because removing either makes bind throw.
      id = R.id.oms_order_action_history_view;
      View omsOrderActionHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderActionHistoryView == null) {
        break missingId;
      }
      ActionHistoryBinding binding_omsOrderActionHistoryView = ActionHistoryBinding.bind(omsOrderActionHistoryView);

      id = R.id.oms_order_action_history_view_v2;
      View omsOrderActionHistoryViewV2 = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderActionHistoryViewV2 == null) {
        break missingId;
      }
      OmsOrderActionsHistoryBinding binding_omsOrderActionHistoryViewV2 = OmsOrderActionsHistoryBinding.bind(omsOrderActionHistoryViewV2);

      id = R.id.order_number_label;
      // Plain widgets are cast straight to their type and are not wrapped in a binding.
      TextView orderNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.payment_options_view;
      View paymentOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (paymentOptionsView == null) {
        break missingId;
      }
      RoCartPaymentBinding binding_paymentOptionsView = RoCartPaymentBinding.bind(paymentOptionsView);

      id = R.id.pickup_location_view;
      View pickupLocationView = ViewBindings.findChildViewById(rootView, id);
      if (pickupLocationView == null) {
        break missingId;
      }
      PickupLocationBinding binding_pickupLocationView = PickupLocationBinding.bind(pickupLocationView);

      id = R.id.products_view;
      View productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }
      ReviewOrderBinding binding_productsView = ReviewOrderBinding.bind(productsView);

      id = R.id.purchase_order_number_view;
      View purchaseOrderNumberView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrderNumberView == null) {
        break missingId;
      }
      PurchaseOrderDialogBinding binding_purchaseOrderNumberView = PurchaseOrderDialogBinding.bind(purchaseOrderNumberView);

      id = R.id.read_only_cart_order_summary_include;
      View readOnlyCartOrderSummaryInclude = ViewBindings.findChildViewById(rootView, id);
      if (readOnlyCartOrderSummaryInclude == null) {
        break missingId;
      }
      OrderSummaryBinding binding_readOnlyCartOrderSummaryInclude = OrderSummaryBinding.bind(readOnlyCartOrderSummaryInclude);

      id = R.id.ro_cart_layout;
      LinearLayout roCartLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roCartLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_parent_layout;
      LinearLayout roCartParentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (roCartParentLayout == null) {
        break missingId;
      }

      id = R.id.ro_cart_scroll_view;
      ScrollView roCartScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (roCartScrollView == null) {
        break missingId;
      }

      id = R.id.ro_cart_view;
      RelativeLayout roCartView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (roCartView == null) {
        break missingId;
      }

      id = R.id.ro_oms_cart_spending_limit_view;
      View roOmsCartSpendingLimitView = ViewBindings.findChildViewById(rootView, id);
      if (roOmsCartSpendingLimitView == null) {
        break missingId;
      }
      SpendingLimitBinding binding_roOmsCartSpendingLimitView = SpendingLimitBinding.bind(roOmsCartSpendingLimitView);

      id = R.id.shipping_address_view;
      View shippingAddressView = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressView == null) {
        break missingId;
      }
      ShippingAddressBinding binding_shippingAddressView = ShippingAddressBinding.bind(shippingAddressView);

      id = R.id.shipping_label_packing_list_view;
      View shippingLabelPackingListView = ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelPackingListView == null) {
        break missingId;
      }
      RoCartLabelsBinding binding_shippingLabelPackingListView = RoCartLabelsBinding.bind(shippingLabelPackingListView);

      id = R.id.shipping_method_view;
      View shippingMethodView = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethodView == null) {
        break missingId;
      }
      CartShippingMethodsBinding binding_shippingMethodView = CartShippingMethodsBinding.bind(shippingMethodView);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // rootView itself is cast only here, after every child is found, so a wrong root type
      // surfaces only when all IDs are present.
      return new ReadOnlyCartBinding((RelativeLayout) rootView, binding_cancelOmsOrderView,
          binding_carrierExportOptionsView, binding_cartAdobeTargetMboxAlertView,
          binding_deliveryMethodView, binding_finalDestinationView, binding_omsApprovalStatusView,
          binding_omsCurrentApproverAndCcRecipientsView, binding_omsOrderActionHistoryView,
          binding_omsOrderActionHistoryViewV2, orderNumberLabel, binding_paymentOptionsView,
          binding_pickupLocationView, binding_productsView, binding_purchaseOrderNumberView,
          binding_readOnlyCartOrderSummaryInclude, roCartLayout, roCartParentLayout,
          roCartScrollView, roCartView, binding_roOmsCartSpendingLimitView,
          binding_shippingAddressView, binding_shippingLabelPackingListView,
          binding_shippingMethodView, binding_toolbar);
    }
    // getResourceName returns the package:type/entry form. For example, if delivery_method_view is
    // absent, the message ends with ":id/delivery_method_view".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers that handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
