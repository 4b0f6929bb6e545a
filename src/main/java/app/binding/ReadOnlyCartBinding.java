/*
 * Binds the read-only cart screen: a RelativeLayout root, four plain containers, one label, and
 * nineteen included sections. Each included section is stored as its own nested binding rather
 * than as a raw view. Both inflate overloads end in bind, which walks the children in a fixed
 * order. For each included section, bind finds its root view by ID and passes it to that section's
 * bind before moving on. The private constructor runs only after all twenty-four lookups succeed,
 * so every field of a returned instance is set.
 */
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
 * The constructor is private, so instances exist only through bind, and each field refers to a
 * view or binding from that one inflated tree.
 */
public final class ReadOnlyCartBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names often differ from the IDs they are bound from, so trace a field through bind by
   * its variable rather than guessing its ID; here cancelOrder comes from cancel_oms_order_view.
   */
  @NonNull
  public final CancelOmsOrderBinding cancelOrder;

  @NonNull
  public final CarrierExportOptionsBinding carrierOptions;

  @NonNull
  public final AdobeTargetMboxAlertBinding emergencyMessage;

  @NonNull
  public final RoCartDeliveryBinding deliveryMethod;

  @NonNull
  public final RoCartDestinationBinding finalDestination;

  @NonNull
  public final ApprovalStatusBinding approvalStatus;

  @NonNull
  public final OmsApprovalBinding omsApprover;

  /**
   * orderActions comes from oms_order_action_history_view and actionHistory from its _v2
   * counterpart. The two use different binding types, so they are not interchangeable.
   */
  @NonNull
  public final ActionHistoryBinding orderActions;

  @NonNull
  public final OmsOrderActionsHistoryBinding actionHistory;

  @NonNull
  public final TextView orderNumberLabel;

  @NonNull
  public final RoCartPaymentBinding payment;

  @NonNull
  public final PickupLocationBinding pickup;

  @NonNull
  public final ReviewOrderBinding cartItems;

  @NonNull
  public final PurchaseOrderDialogBinding purchaseOrder;

  @NonNull
  public final OrderSummaryBinding orderSummary;

  /**
   * cartContainer is bound to ro_cart_layout and summaryContainer to ro_cart_parent_layout. Both
   * are LinearLayouts, so a mix-up between them would still compile.
   */
  @NonNull
  public final LinearLayout cartContainer;

  @NonNull
  public final LinearLayout summaryContainer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RelativeLayout roCartView;

  @NonNull
  public final SpendingLimitBinding spendingLimit;

  @NonNull
  public final ShippingAddressBinding shippingAddress;

  @NonNull
  public final RoCartLabelsBinding labels;

  @NonNull
  public final CartShippingMethodsBinding shippingMethod;

  /**
   * Taken from the toolbar ID but bound with the persisted-search toolbar binding type.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbarLayout;

  /**
   * bind passes its arguments by position, and two of these parameters share the LinearLayout
   * type. The order here and the argument order in bind must stay in step.
   */
  private ReadOnlyCartBinding(@NonNull RelativeLayout rootView,
      @NonNull CancelOmsOrderBinding cancelOrder,
      @NonNull CarrierExportOptionsBinding carrierOptions,
      @NonNull AdobeTargetMboxAlertBinding emergencyMessage,
      @NonNull RoCartDeliveryBinding deliveryMethod,
      @NonNull RoCartDestinationBinding finalDestination,
      @NonNull ApprovalStatusBinding approvalStatus,
      @NonNull OmsApprovalBinding omsApprover,
      @NonNull ActionHistoryBinding orderActions,
      @NonNull OmsOrderActionsHistoryBinding actionHistory,
      @NonNull TextView orderNumberLabel, @NonNull RoCartPaymentBinding payment,
      @NonNull PickupLocationBinding pickup, @NonNull ReviewOrderBinding cartItems,
      @NonNull PurchaseOrderDialogBinding purchaseOrder,
      @NonNull OrderSummaryBinding orderSummary,
      @NonNull LinearLayout cartContainer, @NonNull LinearLayout summaryContainer,
      @NonNull ScrollView scrollView, @NonNull RelativeLayout roCartView,
      @NonNull SpendingLimitBinding spendingLimit,
      @NonNull ShippingAddressBinding shippingAddress,
      @NonNull RoCartLabelsBinding labels,
      @NonNull CartShippingMethodsBinding shippingMethod,
      @NonNull ToolbarPersistedSearchBinding toolbarLayout) {
    this.rootView = rootView;
    this.cancelOrder = cancelOrder;
    this.carrierOptions = carrierOptions;
    this.emergencyMessage = emergencyMessage;
    this.deliveryMethod = deliveryMethod;
    this.finalDestination = finalDestination;
    this.approvalStatus = approvalStatus;
    this.omsApprover = omsApprover;
    this.orderActions = orderActions;
    this.actionHistory = actionHistory;
    this.orderNumberLabel = orderNumberLabel;
    this.payment = payment;
    this.pickup = pickup;
    this.cartItems = cartItems;
    this.purchaseOrder = purchaseOrder;
    this.orderSummary = orderSummary;
    this.cartContainer = cartContainer;
    this.summaryContainer = summaryContainer;
    this.scrollView = scrollView;
    this.roCartView = roCartView;
    this.spendingLimit = spendingLimit;
    this.shippingAddress = shippingAddress;
    this.labels = labels;
    this.shippingMethod = shippingMethod;
    this.toolbarLayout = toolbarLayout;
  }

  /**
   * Returns the view bind received, which for inflate is the freshly inflated layout root.
   */
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadOnlyCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadOnlyCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, addView below adds the root
    // instead, and it throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.activity_read_only_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a RelativeLayout with all twenty-four IDs beneath it.
   * Otherwise bind throws NullPointerException for a missing ID or ClassCastException for a wrong
   * type.
   */
  @NonNull
  public static ReadOnlyCartBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // With all lookups in one sequence, the earliest missing view in this order is the one named;
    // if both the payment and shipping address sections are absent, payment_options_view is
    // reported.
    missingId: {
      id = R.id.cancel_oms_order_view;
      View cancelOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOrder == null) {
        break missingId;
      }
      // Each nested bind runs as soon as its root is found, before any later lookup, so a missing
      // view further down is detected only after the earlier sections' bind calls have already
      // run.
      CancelOmsOrderBinding binding_cancelOmsOrderView = CancelOmsOrderBinding.bind(cancelOrder);

      id = R.id.carrier_export_options_view;
      View carrierOptions = ViewBindings.findChildViewById(rootView, id);
      if (carrierOptions == null) {
        break missingId;
      }
      CarrierExportOptionsBinding binding_carrierExportOptionsView = CarrierExportOptionsBinding.bind(carrierOptions);

      id = R.id.cart_adobe_target_mbox_alert_message;
      View emergencyMessage = ViewBindings.findChildViewById(rootView, id);
      if (emergencyMessage == null) {
        break missingId;
      }
      AdobeTargetMboxAlertBinding binding_cartAdobeTargetMboxAlertView = AdobeTargetMboxAlertBinding.bind(emergencyMessage);

      id = R.id.delivery_method_view;
      View deliveryMethod = ViewBindings.findChildViewById(rootView, id);
      if (deliveryMethod == null) {
        break missingId;
      }
      RoCartDeliveryBinding binding_deliveryMethodView = RoCartDeliveryBinding.bind(deliveryMethod);

      id = R.id.final_destination_view;
      View finalDestination = ViewBindings.findChildViewById(rootView, id);
      if (finalDestination == null) {
        break missingId;
      }
      RoCartDestinationBinding binding_finalDestinationView = RoCartDestinationBinding.bind(finalDestination);

      id = R.id.oms_approval_status_view;
      View approvalStatus = ViewBindings.findChildViewById(rootView, id);
      if (approvalStatus == null) {
        break missingId;
      }
      ApprovalStatusBinding binding_omsApprovalStatusView = ApprovalStatusBinding.bind(approvalStatus);

      id = R.id.oms_current_approver_and_cc_recipients_view;
      View omsApprover = ViewBindings.findChildViewById(rootView, id);
      if (omsApprover == null) {
        break missingId;
      }
      OmsApprovalBinding binding_omsCurrentApproverAndCcRecipientsView = OmsApprovalBinding.bind(omsApprover);

      id = R.id.oms_order_action_history_view;
      View orderActions = ViewBindings.findChildViewById(rootView, id);
      if (orderActions == null) {
        break missingId;
      }
      ActionHistoryBinding binding_omsOrderActionHistoryView = ActionHistoryBinding.bind(orderActions);

      id = R.id.oms_order_action_history_view_v2;
      View actionHistory = ViewBindings.findChildViewById(rootView, id);
      if (actionHistory == null) {
        break missingId;
      }
      OmsOrderActionsHistoryBinding binding_omsOrderActionHistoryViewV2 = OmsOrderActionsHistoryBinding.bind(actionHistory);

      id = R.id.order_number_label;
      // One of the five direct lookups; a view under this ID that is not a TextView makes the cast
      // throw ClassCastException.
      TextView orderNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.payment_options_view;
      View payment = ViewBindings.findChildViewById(rootView, id);
      if (payment == null) {
        break missingId;
      }
      RoCartPaymentBinding binding_paymentOptionsView = RoCartPaymentBinding.bind(payment);

      id = R.id.pickup_location_view;
      View pickup = ViewBindings.findChildViewById(rootView, id);
      if (pickup == null) {
        break missingId;
      }
      PickupLocationBinding binding_pickupLocationView = PickupLocationBinding.bind(pickup);

      id = R.id.products_view;
      View cartItems = ViewBindings.findChildViewById(rootView, id);
      if (cartItems == null) {
        break missingId;
      }
      ReviewOrderBinding binding_productsView = ReviewOrderBinding.bind(cartItems);

      id = R.id.purchase_order_number_view;
      View purchaseOrder = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOrder == null) {
        break missingId;
      }
      PurchaseOrderDialogBinding binding_purchaseOrderNumberView = PurchaseOrderDialogBinding.bind(purchaseOrder);

      id = R.id.read_only_cart_order_summary_include;
      View orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }
      OrderSummaryBinding binding_readOnlyCartOrderSummaryInclude = OrderSummaryBinding.bind(orderSummary);

      id = R.id.ro_cart_layout;
      LinearLayout cartContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.ro_cart_parent_layout;
      LinearLayout summaryContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (summaryContainer == null) {
        break missingId;
      }

      id = R.id.ro_cart_scroll_view;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // roCartView is a RelativeLayout found beneath the root and is distinct from rootView, even
      // though both are RelativeLayouts; getRoot returns rootView, not this view.
      id = R.id.ro_cart_view;
      RelativeLayout roCartView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (roCartView == null) {
        break missingId;
      }

      id = R.id.ro_oms_cart_spending_limit_view;
      View spendingLimit = ViewBindings.findChildViewById(rootView, id);
      if (spendingLimit == null) {
        break missingId;
      }
      SpendingLimitBinding binding_roOmsCartSpendingLimitView = SpendingLimitBinding.bind(spendingLimit);

      id = R.id.shipping_address_view;
      View shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }
      ShippingAddressBinding binding_shippingAddressView = ShippingAddressBinding.bind(shippingAddress);

      id = R.id.shipping_label_packing_list_view;
      View labels = ViewBindings.findChildViewById(rootView, id);
      if (labels == null) {
        break missingId;
      }
      RoCartLabelsBinding binding_shippingLabelPackingListView = RoCartLabelsBinding.bind(labels);

      id = R.id.shipping_method_view;
      View shippingMethod = ViewBindings.findChildViewById(rootView, id);
      if (shippingMethod == null) {
        break missingId;
      }
      CartShippingMethodsBinding binding_shippingMethodView = CartShippingMethodsBinding.bind(shippingMethod);

      id = R.id.toolbar;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbarLayout);

      // Arguments follow the constructor's parameter order. Every included section is passed as
      // its binding object and the five direct views as found, and the root is cast to
      // RelativeLayout last, after every lookup.
      return new ReadOnlyCartBinding((RelativeLayout) rootView, binding_cancelOmsOrderView,
          binding_carrierExportOptionsView, binding_cartAdobeTargetMboxAlertView,
          binding_deliveryMethodView, binding_finalDestinationView, binding_omsApprovalStatusView,
          binding_omsCurrentApproverAndCcRecipientsView, binding_omsOrderActionHistoryView,
          binding_omsOrderActionHistoryViewV2, orderNumberLabel, binding_paymentOptionsView,
          binding_pickupLocationView, binding_productsView, binding_purchaseOrderNumberView,
          binding_readOnlyCartOrderSummaryInclude, cartContainer, summaryContainer,
          scrollView, roCartView, binding_roOmsCartSpendingLimitView,
          binding_shippingAddressView, binding_shippingLabelPackingListView,
          binding_shippingMethodView, binding_toolbar);
    }
    // id still holds the last ID assigned before the break, so the message names the section or
    // view whose lookup returned null, in "package:type/name" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
