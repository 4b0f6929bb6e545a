/*
 * Wraps the anonymous-cart screen layout so callers reach its views through typed fields instead
 * of repeated lookups. Either inflate overload builds the view tree and hands it to bind, which
 * resolves each required child in a fixed order and wraps included layouts in their own bindings.
 * The finished object holds the root plus one reference per required child, and the first missing
 * child stops binding with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityAnonCartBinding {
  /**
   * Private with no setter; callers reach it only through getRoot, which returns the same
   * RelativeLayout that bind received.
   */
  private final RelativeLayout root;

  /**
   * Holds the binding of an included layout rather than the bare View, so its inner children are
   * already resolved when this object exists.
   */
  public final SearchContainerBinding checkAvailabilityView;

  public final LinearLayout cartLayout;

  public final AnonTotalsBinding orderSummaryView;

  public final AnonProductsLayoutBinding productsView;

  public final NestedScrollView scrollView;

  public final TextView continueButton;

  public final EmptyCartBinding emptyCartView;

  public final RelativeLayout submitOrderLayout;

  /**
   * Holds the binding built from the view found under the cart alert-message id, which, like
   * toolbar, does not use the anon_ prefix the other ids share.
   */
  public final AdobeTargetMboxAlertBinding adobeTargetAlert;

  public final ToolbarPersistedSearchBinding toolbar;

  private ActivityAnonCartBinding(RelativeLayout root,
      SearchContainerBinding checkAvailabilityView, LinearLayout cartLayout,
      AnonTotalsBinding orderSummaryView, AnonProductsLayoutBinding productsView,
      NestedScrollView scrollView, TextView continueButton, EmptyCartBinding emptyCartView,
      RelativeLayout submitOrderLayout, AdobeTargetMboxAlertBinding adobeTargetAlert,
      ToolbarPersistedSearchBinding toolbar) {
    this.root = root;
    this.checkAvailabilityView = checkAvailabilityView;
    this.cartLayout = cartLayout;
    this.orderSummaryView = orderSummaryView;
    this.productsView = productsView;
    this.scrollView = scrollView;
    this.continueButton = continueButton;
    this.emptyCartView = emptyCartView;
    this.submitOrderLayout = submitOrderLayout;
    this.adobeTargetAlert = adobeTargetAlert;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return root;
  }

  /**
   * Uses no parent, so the root gets no parent layout params and is left unattached.
   */
  public static ActivityAnonCartBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAnonCartBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attach set to false so parent can still supply layout params, and attaching is
    // done by hand below only when asked.
    View root = inflater.inflate(R.layout.activity_anon_cart, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks that the root already holds every required child; it does not inflate anything itself.
   */
  public static ActivityAnonCartBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.anon_cart_check_availability_view;
      View checkAvailabilityView = ViewBindings.findChildViewById(rootView, id);
      if (checkAvailabilityView == null) {
        break missingId;
      }
      // The nested bind runs at once, so a child missing inside the included layout fails here
      // with that layout's own id, before the later outer ids are checked.
      SearchContainerBinding binding_checkAvailabilityView = SearchContainerBinding.bind(checkAvailabilityView);

      id = R.id.anon_cart_layout;
      LinearLayout cartLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.anon_cart_order_summary_view;
      View orderSummaryView = ViewBindings.findChildViewById(rootView, id);
      if (orderSummaryView == null) {
        break missingId;
      }
      AnonTotalsBinding binding_orderSummaryView = AnonTotalsBinding.bind(orderSummaryView);

      id = R.id.anon_cart_products_view;
      View productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }
      AnonProductsLayoutBinding binding_productsView = AnonProductsLayoutBinding.bind(productsView);

      id = R.id.anon_cart_scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.anon_continue;
      TextView continueButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.anon_empty_cart_layout;
      View emptyCartView = ViewBindings.findChildViewById(rootView, id);
      if (emptyCartView == null) {
        break missingId;
      }
      EmptyCartBinding binding_emptyCartView = EmptyCartBinding.bind(emptyCartView);

      id = R.id.anon_submit_order_view;
      RelativeLayout submitOrderLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (submitOrderLayout == null) {
        break missingId;
      }

      id = R.id.cart_adobe_target_mbox_alert_message;
      View cartAdobeTargetMboxAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (cartAdobeTargetMboxAlertMessage == null) {
        break missingId;
      }
      AdobeTargetMboxAlertBinding binding_cartAdobeTargetMboxAlertMessage = AdobeTargetMboxAlertBinding.bind(cartAdobeTargetMboxAlertMessage);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);
      // The cast throws ClassCastException if the root is not a RelativeLayout; that happens only
      // after every child has been found.
      return new ActivityAnonCartBinding((RelativeLayout) rootView, binding_checkAvailabilityView, cartLayout,
          binding_orderSummaryView, binding_productsView, scrollView, continueButton,
          binding_emptyCartView, submitOrderLayout, binding_cartAdobeTargetMboxAlertMessage, binding_toolbar);
    }
    // Reached only through a break, so id holds the last id tried; for example, if only the scroll
    // view is absent, the five lookups before it succeed and the message ends with that view's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
