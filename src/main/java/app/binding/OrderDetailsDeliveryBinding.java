/*
 * Binds the osdr_order_details_delivery layout, whose root is a LinearLayout, into typed final
 * fields. The inflate overloads inflate that layout and delegate to bind. bind finds each of
 * nineteen required children by id in a fixed order and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id. Several fields
 * carry an osdr prefix that their constructor parameters drop, so the pairing is set only in the
 * constructor body and the final call in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link LinearLayout} layouts.
 */
public final class OrderDetailsDeliveryBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed LinearLayout despite its name. It is looked up under
   * R.id.order_list_row_product_image_view, the only id in this binding without the osdr_ prefix.
   */
  @NonNull
  public final LinearLayout productImageView;

  @NonNull
  public final TextView osdrInvoice;

  @NonNull
  public final TextView currentPickupBranch;

  @NonNull
  public final LinearLayout currentPickupBranchLocation;

  @NonNull
  public final TextView deliveryCurrentStatus;

  @NonNull
  public final LinearLayout deliveryCurrentStatusLayout;

  @NonNull
  public final TextView detailDeliveryStatus;

  @NonNull
  public final TextView detailShipmentCount;

  @NonNull
  public final LinearLayout osdrOrderDetailShipmentProductsLayout;

  @NonNull
  public final TextView pickupCurrentStatus;

  @NonNull
  public final LinearLayout trackingProgressSteps;

  @NonNull
  public final TextView osdrPackingList;

  @NonNull
  public final TextView readyForPickupButton;

  @NonNull
  public final LinearLayout readyForPickupLayout;

  @NonNull
  public final TextView osdrReturnOrder;

  @NonNull
  public final TextView osdrReturnOrderDate;

  @NonNull
  public final TextView trackShipmentButton;

  @NonNull
  public final LinearLayout trackShipmentLayout;

  @NonNull
  public final TextView osdrTrackShipmentProofOfDelivery;

  /**
   * Private, so only bind constructs it. The parameters invoice, detailShipmentProductsLayout,
   * packingList, returnOrder, returnOrderDate and trackShipmentProofOfDelivery are stored in
   * osdr-prefixed fields. The nineteen views are mostly of two types, so the call in bind must
   * list its arguments in exactly this order; a swap still compiles.
   */
  private OrderDetailsDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productImageView, @NonNull TextView invoice,
      @NonNull TextView currentPickupBranch,
      @NonNull LinearLayout currentPickupBranchLocation,
      @NonNull TextView deliveryCurrentStatus,
      @NonNull LinearLayout deliveryCurrentStatusLayout,
      @NonNull TextView detailDeliveryStatus, @NonNull TextView detailShipmentCount,
      @NonNull LinearLayout detailShipmentProductsLayout,
      @NonNull TextView pickupCurrentStatus,
      @NonNull LinearLayout trackingProgressSteps, @NonNull TextView packingList,
      @NonNull TextView readyForPickupButton, @NonNull LinearLayout readyForPickupLayout,
      @NonNull TextView returnOrder, @NonNull TextView returnOrderDate,
      @NonNull TextView trackShipmentButton, @NonNull LinearLayout trackShipmentLayout,
      @NonNull TextView trackShipmentProofOfDelivery) {
    this.rootView = rootView;
    this.productImageView = productImageView;
    this.osdrInvoice = invoice;
    this.currentPickupBranch = currentPickupBranch;
    this.currentPickupBranchLocation = currentPickupBranchLocation;
    this.deliveryCurrentStatus = deliveryCurrentStatus;
    this.deliveryCurrentStatusLayout = deliveryCurrentStatusLayout;
    this.detailDeliveryStatus = detailDeliveryStatus;
    this.detailShipmentCount = detailShipmentCount;
    this.osdrOrderDetailShipmentProductsLayout = detailShipmentProductsLayout;
    this.pickupCurrentStatus = pickupCurrentStatus;
    this.trackingProgressSteps = trackingProgressSteps;
    this.osdrPackingList = packingList;
    this.readyForPickupButton = readyForPickupButton;
    this.readyForPickupLayout = readyForPickupLayout;
    this.osdrReturnOrder = returnOrder;
    this.osdrReturnOrderDate = returnOrderDate;
    this.trackShipmentButton = trackShipmentButton;
    this.trackShipmentLayout = trackShipmentLayout;
    this.osdrTrackShipmentProofOfDelivery = trackShipmentProofOfDelivery;
  }

  /**
   * Returns the LinearLayout that bind received and cast, which is the same view the inflate
   * overloads produced.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params declared on the root element are dropped; the
   * caller must supply its own when adding the root.
   */
  @NonNull
  public static OrderDetailsDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailsDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return the parent, and bind
    // must see the inflated layout root itself. The addView below performs the attach, so parent
    // must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.osdr_order_details_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailsDeliveryBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The order of steps here decides which id is reported when several views are absent. For
    // example, if both osdr_invoice and osdr_packing_list are missing, only osdr_invoice is named,
    // because its lookup comes first.
    missingId: {
      id = R.id.order_list_row_product_image_view;
      // The result type is inferred from the variable, so a view with this id but another class
      // throws ClassCastException instead of breaking out.
      LinearLayout productImageView = ViewBindings.findChildViewById(rootView, R.id.order_list_row_product_image_view);
      if (productImageView == null) {
        break missingId;
      }

      id = R.id.osdr_invoice;
      TextView invoice = ViewBindings.findChildViewById(rootView, R.id.osdr_invoice);
      if (invoice == null) {
        break missingId;
      }

      id = R.id.osdr_order_current_pickup_branch;
      TextView currentPickupBranch = ViewBindings.findChildViewById(rootView, R.id.osdr_order_current_pickup_branch);
      if (currentPickupBranch == null) {
        break missingId;
      }

      id = R.id.osdr_order_current_pickup_branch_location;
      LinearLayout currentPickupBranchLocation = ViewBindings.findChildViewById(rootView, R.id.osdr_order_current_pickup_branch_location);
      if (currentPickupBranchLocation == null) {
        break missingId;
      }

      id = R.id.osdr_order_delivery_current_status;
      TextView deliveryCurrentStatus = ViewBindings.findChildViewById(rootView, R.id.osdr_order_delivery_current_status);
      if (deliveryCurrentStatus == null) {
        break missingId;
      }

      id = R.id.osdr_order_delivery_current_status_layout;
      LinearLayout deliveryCurrentStatusLayout = ViewBindings.findChildViewById(rootView, R.id.osdr_order_delivery_current_status_layout);
      if (deliveryCurrentStatusLayout == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_delivery_status;
      TextView detailDeliveryStatus = ViewBindings.findChildViewById(rootView, R.id.osdr_order_detail_delivery_status);
      if (detailDeliveryStatus == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_shipment_count;
      TextView detailShipmentCount = ViewBindings.findChildViewById(rootView, R.id.osdr_order_detail_shipment_count);
      if (detailShipmentCount == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_shipment_products_layout;
      LinearLayout detailShipmentProductsLayout = ViewBindings.findChildViewById(rootView, R.id.osdr_order_detail_shipment_products_layout);
      if (detailShipmentProductsLayout == null) {
        break missingId;
      }

      id = R.id.osdr_order_pickup_current_status;
      TextView pickupCurrentStatus = ViewBindings.findChildViewById(rootView, R.id.osdr_order_pickup_current_status);
      if (pickupCurrentStatus == null) {
        break missingId;
      }

      id = R.id.osdr_order_tracking_progress_steps;
      LinearLayout trackingProgressSteps = ViewBindings.findChildViewById(rootView, R.id.osdr_order_tracking_progress_steps);
      if (trackingProgressSteps == null) {
        break missingId;
      }

      id = R.id.osdr_packing_list;
      TextView packingList = ViewBindings.findChildViewById(rootView, R.id.osdr_packing_list);
      if (packingList == null) {
        break missingId;
      }

      id = R.id.osdr_ready_for_pickup_button;
      TextView readyForPickupButton = ViewBindings.findChildViewById(rootView, R.id.osdr_ready_for_pickup_button);
      if (readyForPickupButton == null) {
        break missingId;
      }

      id = R.id.osdr_ready_for_pickup_layout;
      LinearLayout readyForPickupLayout = ViewBindings.findChildViewById(rootView, R.id.osdr_ready_for_pickup_layout);
      if (readyForPickupLayout == null) {
        break missingId;
      }

      id = R.id.osdr_return_order;
      TextView returnOrder = ViewBindings.findChildViewById(rootView, R.id.osdr_return_order);
      if (returnOrder == null) {
        break missingId;
      }

      id = R.id.osdr_return_order_date;
      TextView returnOrderDate = ViewBindings.findChildViewById(rootView, R.id.osdr_return_order_date);
      if (returnOrderDate == null) {
        break missingId;
      }

      id = R.id.osdr_track_shipment_button;
      TextView trackShipmentButton = ViewBindings.findChildViewById(rootView, R.id.osdr_track_shipment_button);
      if (trackShipmentButton == null) {
        break missingId;
      }

      id = R.id.osdr_track_shipment_layout;
      LinearLayout trackShipmentLayout = ViewBindings.findChildViewById(rootView, R.id.osdr_track_shipment_layout);
      if (trackShipmentLayout == null) {
        break missingId;
      }

      id = R.id.osdr_track_shipment_proof_of_delivery;
      TextView trackShipmentProofOfDelivery = ViewBindings.findChildViewById(rootView, R.id.osdr_track_shipment_proof_of_delivery);
      if (trackShipmentProofOfDelivery == null) {
        break missingId;
      }

      // Each argument position matches the constructor. The cast of the root to LinearLayout comes
      // last, so a root of another class fails here only after all nineteen lookups succeeded.
      return new OrderDetailsDeliveryBinding((LinearLayout) rootView, productImageView, invoice,
          currentPickupBranch, currentPickupBranchLocation, deliveryCurrentStatus,
          deliveryCurrentStatusLayout, detailDeliveryStatus, detailShipmentCount,
          detailShipmentProductsLayout, pickupCurrentStatus, trackingProgressSteps, packingList,
          readyForPickupButton, readyForPickupLayout, returnOrder, returnOrderDate,
          trackShipmentButton, trackShipmentLayout, trackShipmentProofOfDelivery);
    }
    // Only a break reaches this point. The message joins the fixed prefix to the resource name;
    // for example, a missing tracking button gives a message ending in
    // id/osdr_track_shipment_button. NullPointerException is unchecked, so callers need no catch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
