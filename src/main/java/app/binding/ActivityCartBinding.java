/*
 * Holds typed references to the views of the cart screen layout, so callers reach them through
 * fields instead of repeated id lookups. The inflate methods build the view tree from
 * R.layout.activity_cart and hand its root to bind, and bind can also be called on a tree inflated
 * elsewhere. bind finds each child by id in a fixed order, wraps each included sub-layout in that
 * sub-layout's own binding class, and constructs this object only after every lookup succeeds. The
 * first id it cannot find ends the method with a NullPointerException naming that id. The fields
 * are final and set once by the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Each public field is either a platform view cast to its layout type or a nested binding for an
 * included layout; the field set and the constructor's parameter order must stay in step with the
 * argument list built at the end of bind.
 */
public final class ActivityCartBinding {
  /**
   * The layout's top-level view, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so the layout's root must be one.
   */
  private final RelativeLayout rootView;

  /**
   * Nested binding built by CancelOmsOrderBinding.bind on the view found under
   * cancel_oms_order_view; the field name and the id differ, so searching by id name will not find
   * this field directly.
   */
  public final CancelOmsOrderBinding cancelOmsOrder;

  public final LinearLayout cartActivityLayout;

  public final AdobeTargetMboxAlertBinding cartAdobeTargetMboxAlertMessage;

  public final CartCarrierBinding cartCarrierExportOptionsView;

  public final LinearLayout cartConfirmationsView;

  public final CartDeliveryOptionsBinding cartDeliveryMethodView;

  public final CartErrorBinding cartErrorView;

  public final CartDestinationBinding cartFinalDestinationView;

  public final LinearLayout cartLayout;

  public final CartOrderSummaryBinding cartOrderSummary;

  public final LinearLayout cartOrderSummaryV2;

  public final LinearLayout cartParentLayout;

  public final CartPaymentMethodBinding cartPaymentOptionsView;

  public final CartPickupLocationBinding cartPickupLocationView;

  public final CartProductsBinding cartProductsView;

  public final PurchaseOrderDialogBinding cartPurchaseOrderNumberView;

  public final SavedProductsBinding cartSaveForLaterProductsView;

  public final NestedScrollView cartScrollView;

  public final LinearLayout cartSelectApproverLayout;

  public final ApproverOptionsBinding cartSelectApproverView;

  public final CartApproverBinding cartSelectEproMobileRecipientView;

  public final ShippingRecipientBinding cartShippingAddressView;

  public final CartLabelsBinding cartShippingLabelPackingListView;

  public final ShippingMethodsBinding cartShippingMethodView;

  public final CartSourcingItemsWarningBinding cartSourcingItemsWarningView;

  public final SpendingLimitBinding cartSpendingLimitView;

  public final LinearLayout cartTopLayout;

  /**
   * Kept as a plain View because bind does no cast for this id, so any view type in the layout is
   * accepted here.
   */
  public final View cartTopPaddingView;

  public final RelativeLayout cartView;

  public final LinearLayout cartWarningsView;

  /**
   * A Compose host inside this view-based layout; the binding only finds it and does not give it
   * any content.
   */
  public final ComposeView composePoFilter;

  public final RelativeLayout composePoFilterLayout;

  public final EmptyCartBinding emptyCartLayout;

  public final ActionHistoryBinding omsOrderActionHistoryView;

  public final OmsOrderActionsHistoryBinding omsOrderActionHistoryViewV2;

  public final OmsWarningBinding omsOrderRequiredApprovalView;

  /**
   * Binding for the included confirmation layout, distinct from orderConfirmationView, which is
   * the RelativeLayout found under order_confirmation_view.
   */
  public final OrderConfirmationBinding2 orderConfirmationInclude;

  public final RelativeLayout orderConfirmationView;

  public final TextView orderNumberLabel;

  public final TextView submitOrder;

  public final RelativeLayout submitOrderView;

  /**
   * Nested binding for the included toolbar layout; it is the last id bind checks, so a tree
   * missing only this view fails after all other lookups and nested binds have run.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; the constructor itself only copies the references and checks nothing.
   */
  private ActivityCartBinding(RelativeLayout rootView, CancelOmsOrderBinding cancelOmsOrder,
      LinearLayout cartActivityLayout, AdobeTargetMboxAlertBinding cartAdobeTargetMboxAlertMessage,
      CartCarrierBinding cartCarrierExportOptionsView, LinearLayout cartConfirmationsView,
      CartDeliveryOptionsBinding cartDeliveryMethodView, CartErrorBinding cartErrorView,
      CartDestinationBinding cartFinalDestinationView, LinearLayout cartLayout,
      CartOrderSummaryBinding cartOrderSummary, LinearLayout cartOrderSummaryV2,
      LinearLayout cartParentLayout, CartPaymentMethodBinding cartPaymentOptionsView,
      CartPickupLocationBinding cartPickupLocationView, CartProductsBinding cartProductsView,
      PurchaseOrderDialogBinding cartPurchaseOrderNumberView,
      SavedProductsBinding cartSaveForLaterProductsView, NestedScrollView cartScrollView,
      LinearLayout cartSelectApproverLayout, ApproverOptionsBinding cartSelectApproverView,
      CartApproverBinding cartSelectEproMobileRecipientView,
      ShippingRecipientBinding cartShippingAddressView,
      CartLabelsBinding cartShippingLabelPackingListView, ShippingMethodsBinding cartShippingMethodView,
      CartSourcingItemsWarningBinding cartSourcingItemsWarningView,
      SpendingLimitBinding cartSpendingLimitView, LinearLayout cartTopLayout,
      View cartTopPaddingView, RelativeLayout cartView, LinearLayout cartWarningsView,
      ComposeView composePoFilter, RelativeLayout composePoFilterLayout,
      EmptyCartBinding emptyCartLayout, ActionHistoryBinding omsOrderActionHistoryView,
      OmsOrderActionsHistoryBinding omsOrderActionHistoryViewV2,
      OmsWarningBinding omsOrderRequiredApprovalView, OrderConfirmationBinding2 orderConfirmationInclude,
      RelativeLayout orderConfirmationView, TextView orderNumberLabel, TextView submitOrder,
      RelativeLayout submitOrderView, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.cancelOmsOrder = cancelOmsOrder;
    this.cartActivityLayout = cartActivityLayout;
    this.cartAdobeTargetMboxAlertMessage = cartAdobeTargetMboxAlertMessage;
    this.cartCarrierExportOptionsView = cartCarrierExportOptionsView;
    this.cartConfirmationsView = cartConfirmationsView;
    this.cartDeliveryMethodView = cartDeliveryMethodView;
    this.cartErrorView = cartErrorView;
    this.cartFinalDestinationView = cartFinalDestinationView;
    this.cartLayout = cartLayout;
    this.cartOrderSummary = cartOrderSummary;
    this.cartOrderSummaryV2 = cartOrderSummaryV2;
    this.cartParentLayout = cartParentLayout;
    this.cartPaymentOptionsView = cartPaymentOptionsView;
    this.cartPickupLocationView = cartPickupLocationView;
    this.cartProductsView = cartProductsView;
    this.cartPurchaseOrderNumberView = cartPurchaseOrderNumberView;
    this.cartSaveForLaterProductsView = cartSaveForLaterProductsView;
    this.cartScrollView = cartScrollView;
    this.cartSelectApproverLayout = cartSelectApproverLayout;
    this.cartSelectApproverView = cartSelectApproverView;
    this.cartSelectEproMobileRecipientView = cartSelectEproMobileRecipientView;
    this.cartShippingAddressView = cartShippingAddressView;
    this.cartShippingLabelPackingListView = cartShippingLabelPackingListView;
    this.cartShippingMethodView = cartShippingMethodView;
    this.cartSourcingItemsWarningView = cartSourcingItemsWarningView;
    this.cartSpendingLimitView = cartSpendingLimitView;
    this.cartTopLayout = cartTopLayout;
    this.cartTopPaddingView = cartTopPaddingView;
    this.cartView = cartView;
    this.cartWarningsView = cartWarningsView;
    this.composePoFilter = composePoFilter;
    this.composePoFilterLayout = composePoFilterLayout;
    this.emptyCartLayout = emptyCartLayout;
    this.omsOrderActionHistoryView = omsOrderActionHistoryView;
    this.omsOrderActionHistoryViewV2 = omsOrderActionHistoryViewV2;
    this.omsOrderRequiredApprovalView = omsOrderRequiredApprovalView;
    this.orderConfirmationInclude = orderConfirmationInclude;
    this.orderConfirmationView = orderConfirmationView;
    this.orderNumberLabel = orderNumberLabel;
    this.submitOrder = submitOrder;
    this.submitOrderView = submitOrderView;
    this.toolbar = toolbar;
  }

  /**
   * Returns the same RelativeLayout that was passed to bind, which for the inflate methods is the
   * freshly inflated layout root.
   */
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller decides where the returned root goes.
   */
  public static ActivityCartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always passes false here even when a parent is given: the parent still supplies layout
    // params for the root, but LayoutInflater then returns the inflated root instead of the
    // parent, which is what bind must receive.
    View root = inflater.inflate(R.layout.activity_cart, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation; parent must be non-null whenever attachToParent
      // is true, or this call throws a NullPointerException.
      parent.addView(root);
    }
    // Binding happens after attaching, so a missing view throws only once the root is already in
    // parent.
    return bind(root);
  }

  /**
   * Checks ids in declaration order and returns a binding only when all of them are present. For
   * an included layout the nested binding's bind runs on the found view at that point in the
   * sequence, before the next id is looked up. The root is cast to RelativeLayout only at the end,
   * so a wrong root type surfaces as a ClassCastException after every lookup has passed.
   */
  public static ActivityCartBinding bind(View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Labeled block used as a jump target: each failed lookup leaves it with break, skipping the
    // return, and id still holds the id that failed. For example, if cart_error_view is absent,
    // the six lookups before it succeed, id is R.id.cart_error_view at the break, and the message
    // names that id.
    missingId: {
      // Order matters for reporting: when several ids are absent, the message names only the
      // earliest one in this sequence.
      id = R.id.cancel_oms_order_view;
      // findChildViewById searches the views below rootView; a null result means no view there
      // carries that id.
      View cancelOmsOrder = ViewBindings.findChildViewById(rootView, id);
      if (cancelOmsOrder == null) {
        break missingId;
      }
      // An included layout is stored as its own binding, not as the bare View; the local View is
      // used only to build it.
      CancelOmsOrderBinding binding_cancelOmsOrder = CancelOmsOrderBinding.bind(cancelOmsOrder);

      id = R.id.cart_activity_layout;
      // Direct cast: if the view with this id is not a LinearLayout, this throws
      // ClassCastException rather than reaching the missing-id report.
      LinearLayout cartActivityLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartActivityLayout == null) {
        break missingId;
      }

      id = R.id.cart_adobe_target_mbox_alert_message;
      View cartAdobeTargetMboxAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (cartAdobeTargetMboxAlertMessage == null) {
        break missingId;
      }
      AdobeTargetMboxAlertBinding binding_cartAdobeTargetMboxAlertMessage = AdobeTargetMboxAlertBinding.bind(cartAdobeTargetMboxAlertMessage);

      id = R.id.cart_carrier_export_options_view;
      View cartCarrierExportOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (cartCarrierExportOptionsView == null) {
        break missingId;
      }
      CartCarrierBinding binding_cartCarrierExportOptionsView = CartCarrierBinding.bind(cartCarrierExportOptionsView);

      id = R.id.cart_confirmations_view;
      LinearLayout cartConfirmationsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartConfirmationsView == null) {
        break missingId;
      }

      id = R.id.cart_delivery_method_view;
      View cartDeliveryMethodView = ViewBindings.findChildViewById(rootView, id);
      if (cartDeliveryMethodView == null) {
        break missingId;
      }
      CartDeliveryOptionsBinding binding_cartDeliveryMethodView = CartDeliveryOptionsBinding.bind(cartDeliveryMethodView);

      id = R.id.cart_error_view;
      View cartErrorView = ViewBindings.findChildViewById(rootView, id);
      if (cartErrorView == null) {
        break missingId;
      }
      CartErrorBinding binding_cartErrorView = CartErrorBinding.bind(cartErrorView);

      id = R.id.cart_final_destination_view;
      View cartFinalDestinationView = ViewBindings.findChildViewById(rootView, id);
      if (cartFinalDestinationView == null) {
        break missingId;
      }
      CartDestinationBinding binding_cartFinalDestinationView = CartDestinationBinding.bind(cartFinalDestinationView);

      id = R.id.cart_layout;
      LinearLayout cartLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.cart_order_summary;
      View cartOrderSummary = ViewBindings.findChildViewById(rootView, id);
      if (cartOrderSummary == null) {
        break missingId;
      }
      CartOrderSummaryBinding binding_cartOrderSummary = CartOrderSummaryBinding.bind(cartOrderSummary);

      id = R.id.cart_order_summary_v2;
      LinearLayout cartOrderSummaryV2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartOrderSummaryV2 == null) {
        break missingId;
      }

      id = R.id.cart_parent_layout;
      LinearLayout cartParentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartParentLayout == null) {
        break missingId;
      }

      id = R.id.cart_payment_options_view;
      View cartPaymentOptionsView = ViewBindings.findChildViewById(rootView, id);
      if (cartPaymentOptionsView == null) {
        break missingId;
      }
      CartPaymentMethodBinding binding_cartPaymentOptionsView = CartPaymentMethodBinding.bind(cartPaymentOptionsView);

      id = R.id.cart_pickup_location_view;
      View cartPickupLocationView = ViewBindings.findChildViewById(rootView, id);
      if (cartPickupLocationView == null) {
        break missingId;
      }
      CartPickupLocationBinding binding_cartPickupLocationView = CartPickupLocationBinding.bind(cartPickupLocationView);

      id = R.id.cart_products_view;
      View cartProductsView = ViewBindings.findChildViewById(rootView, id);
      if (cartProductsView == null) {
        break missingId;
      }
      CartProductsBinding binding_cartProductsView = CartProductsBinding.bind(cartProductsView);

      id = R.id.cart_purchase_order_number_view;
      View cartPurchaseOrderNumberView = ViewBindings.findChildViewById(rootView, id);
      if (cartPurchaseOrderNumberView == null) {
        break missingId;
      }
      PurchaseOrderDialogBinding binding_cartPurchaseOrderNumberView = PurchaseOrderDialogBinding.bind(cartPurchaseOrderNumberView);

      id = R.id.cart_save_for_later_products_view;
      View cartSaveForLaterProductsView = ViewBindings.findChildViewById(rootView, id);
      if (cartSaveForLaterProductsView == null) {
        break missingId;
      }
      SavedProductsBinding binding_cartSaveForLaterProductsView = SavedProductsBinding.bind(cartSaveForLaterProductsView);

      id = R.id.cart_scroll_view;
      // Cast to the AndroidX NestedScrollView, not the platform ScrollView, matching the field
      // type.
      NestedScrollView cartScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (cartScrollView == null) {
        break missingId;
      }

      id = R.id.cart_select_approver_layout;
      LinearLayout cartSelectApproverLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartSelectApproverLayout == null) {
        break missingId;
      }

      id = R.id.cart_select_approver_view;
      View cartSelectApproverView = ViewBindings.findChildViewById(rootView, id);
      if (cartSelectApproverView == null) {
        break missingId;
      }
      ApproverOptionsBinding binding_cartSelectApproverView = ApproverOptionsBinding.bind(cartSelectApproverView);

      id = R.id.cart_select_epro_mobile_recipient_view;
      View cartSelectEproMobileRecipientView = ViewBindings.findChildViewById(rootView, id);
      if (cartSelectEproMobileRecipientView == null) {
        break missingId;
      }
      // This id pairs with CartApproverBinding while cart_select_approver_view above pairs with
      // ApproverOptionsBinding; the two are easy to swap when editing.
      CartApproverBinding binding_cartSelectEproMobileRecipientView = CartApproverBinding.bind(cartSelectEproMobileRecipientView);

      id = R.id.cart_shipping_address_view;
      View cartShippingAddressView = ViewBindings.findChildViewById(rootView, id);
      if (cartShippingAddressView == null) {
        break missingId;
      }
      ShippingRecipientBinding binding_cartShippingAddressView = ShippingRecipientBinding.bind(cartShippingAddressView);

      id = R.id.cart_shipping_label_packing_list_view;
      View cartShippingLabelPackingListView = ViewBindings.findChildViewById(rootView, id);
      if (cartShippingLabelPackingListView == null) {
        break missingId;
      }
      CartLabelsBinding binding_cartShippingLabelPackingListView = CartLabelsBinding.bind(cartShippingLabelPackingListView);

      id = R.id.cart_shipping_method_view;
      View cartShippingMethodView = ViewBindings.findChildViewById(rootView, id);
      if (cartShippingMethodView == null) {
        break missingId;
      }
      ShippingMethodsBinding binding_cartShippingMethodView = ShippingMethodsBinding.bind(cartShippingMethodView);

      id = R.id.cart_sourcing_items_warning_view;
      View cartSourcingItemsWarningView = ViewBindings.findChildViewById(rootView, id);
      if (cartSourcingItemsWarningView == null) {
        break missingId;
      }
      CartSourcingItemsWarningBinding binding_cartSourcingItemsWarningView = CartSourcingItemsWarningBinding.bind(cartSourcingItemsWarningView);

      id = R.id.cart_spending_limit_view;
      View cartSpendingLimitView = ViewBindings.findChildViewById(rootView, id);
      if (cartSpendingLimitView == null) {
        break missingId;
      }
      SpendingLimitBinding binding_cartSpendingLimitView = SpendingLimitBinding.bind(cartSpendingLimitView);

      id = R.id.cart_top_layout;
      LinearLayout cartTopLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartTopLayout == null) {
        break missingId;
      }

      id = R.id.cart_top_padding_view;
      View cartTopPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (cartTopPaddingView == null) {
        break missingId;
      }

      id = R.id.cart_view;
      RelativeLayout cartView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartView == null) {
        break missingId;
      }

      id = R.id.cart_warnings_view;
      LinearLayout cartWarningsView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartWarningsView == null) {
        break missingId;
      }

      id = R.id.compose_po_filter;
      ComposeView composePoFilter = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composePoFilter == null) {
        break missingId;
      }

      id = R.id.compose_po_filter_layout;
      // A separate RelativeLayout id from the ComposeView above; both must be present for bind to
      // succeed.
      RelativeLayout composePoFilterLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (composePoFilterLayout == null) {
        break missingId;
      }

      id = R.id.empty_cart_layout;
      View emptyCartLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartLayout == null) {
        break missingId;
      }
      EmptyCartBinding binding_emptyCartLayout = EmptyCartBinding.bind(emptyCartLayout);

      id = R.id.oms_order_action_history_view;
      View omsOrderActionHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderActionHistoryView == null) {
        break missingId;
      }
      ActionHistoryBinding binding_omsOrderActionHistoryView = ActionHistoryBinding.bind(omsOrderActionHistoryView);

      id = R.id.oms_order_action_history_view_v2;
      // Both history ids are required, so both included layouts must exist in the tree for bind to
      // return.
      View omsOrderActionHistoryViewV2 = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderActionHistoryViewV2 == null) {
        break missingId;
      }
      OmsOrderActionsHistoryBinding binding_omsOrderActionHistoryViewV2 = OmsOrderActionsHistoryBinding.bind(omsOrderActionHistoryViewV2);

      id = R.id.oms_order_required_approval_view;
      View omsOrderRequiredApprovalView = ViewBindings.findChildViewById(rootView, id);
      if (omsOrderRequiredApprovalView == null) {
        break missingId;
      }
      OmsWarningBinding binding_omsOrderRequiredApprovalView = OmsWarningBinding.bind(omsOrderRequiredApprovalView);

      id = R.id.order_confirmation_include;
      View orderConfirmationInclude = ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationInclude == null) {
        break missingId;
      }
      OrderConfirmationBinding2 binding_orderConfirmationInclude = OrderConfirmationBinding2.bind(orderConfirmationInclude);

      id = R.id.order_confirmation_view;
      RelativeLayout orderConfirmationView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (orderConfirmationView == null) {
        break missingId;
      }

      id = R.id.order_number_label;
      TextView orderNumberLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLabel == null) {
        break missingId;
      }

      id = R.id.submit_order;
      // Bound as a TextView, so any TextView subclass at this id, such as a Button, passes the
      // cast.
      TextView submitOrder = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitOrder == null) {
        break missingId;
      }

      id = R.id.submit_order_view;
      RelativeLayout submitOrderView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (submitOrderView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Last nested bind; after it every field has a non-null value.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // Arguments follow the constructor's parameter order exactly; adjacent parameters share
      // types (orderNumberLabel and submitOrder are both TextView, cartOrderSummaryV2 and
      // cartParentLayout both LinearLayout), so a swapped pair would compile and bind the wrong
      // view.
      return new ActivityCartBinding((RelativeLayout) rootView, binding_cancelOmsOrder,
          cartActivityLayout, binding_cartAdobeTargetMboxAlertMessage,
          binding_cartCarrierExportOptionsView, cartConfirmationsView,
          binding_cartDeliveryMethodView, binding_cartErrorView, binding_cartFinalDestinationView,
          cartLayout, binding_cartOrderSummary, cartOrderSummaryV2, cartParentLayout,
          binding_cartPaymentOptionsView, binding_cartPickupLocationView, binding_cartProductsView,
          binding_cartPurchaseOrderNumberView, binding_cartSaveForLaterProductsView, cartScrollView,
          cartSelectApproverLayout, binding_cartSelectApproverView,
          binding_cartSelectEproMobileRecipientView, binding_cartShippingAddressView,
          binding_cartShippingLabelPackingListView, binding_cartShippingMethodView,
          binding_cartSourcingItemsWarningView, binding_cartSpendingLimitView, cartTopLayout,
          cartTopPaddingView, cartView, cartWarningsView, composePoFilter, composePoFilterLayout,
          binding_emptyCartLayout, binding_omsOrderActionHistoryView,
          binding_omsOrderActionHistoryViewV2, binding_omsOrderRequiredApprovalView,
          binding_orderConfirmationInclude, orderConfirmationView, orderNumberLabel, submitOrder,
          submitOrderView, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into the
    // package:type/entry form, such as a name ending in id/cart_error_view, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; the inflate methods pass it
    // straight through.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
