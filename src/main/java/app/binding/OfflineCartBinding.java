/*
 * Binds the offline cart layout: two LinearLayouts, a NestedScrollView, a TextView, a
 * RelativeLayout and four nested bindings, one of them for the toolbar. bind looks up nine ids
 * under the root. For the four that hold sub-layouts, it calls that type's own bind right after
 * the null check. So nested bindings are created partway through the sequence and are simply
 * dropped if a later lookup fails. inflate only produces the root and delegates to bind.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OfflineCartBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cartLayout;

  @NonNull
  public final TextView continueButton;

  /**
   * Holds a ContinueShoppingBinding built from the view under offline_empty_cart_layout; that
   * binding's bind decides which children the view must contain.
   */
  @NonNull
  public final ContinueShoppingBinding emptyCart;

  @NonNull
  public final LinearLayout itemsLayout;

  @NonNull
  public final OfflineOrderSummaryFooterBinding orderSummary;

  @NonNull
  public final OfflineProductsBinding productsView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final RelativeLayout submitOrder;

  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * cartLayout and itemsLayout are both LinearLayout, and bind finds them in the reverse of this
   * parameter order, so the call must keep cartLayout before itemsLayout; swapping them compiles
   * without error.
   */
  private OfflineCartBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cartLayout,
      @NonNull LinearLayout itemsLayout, @NonNull OfflineOrderSummaryFooterBinding orderSummary,
      @NonNull OfflineProductsBinding productsView, @NonNull NestedScrollView scrollView,
      @NonNull TextView continueButton, @NonNull ContinueShoppingBinding emptyCart,
      @NonNull RelativeLayout submitOrder, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.cartLayout = cartLayout;
    this.continueButton = continueButton;
    this.emptyCart = emptyCart;
    this.itemsLayout = itemsLayout;
    this.orderSummary = orderSummary;
    this.productsView = productsView;
    this.scrollView = scrollView;
    this.submitOrder = submitOrder;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OfflineCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout root, which bind needs to
    // cast to LinearLayout.
    View root = inflater.inflate(R.layout.activity_offline_cart, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineCartBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its id.
    int id;
    missingId: {
      // The items layout is checked before the cart layout, so when both are absent the message
      // names offline_cart_items_layout.
      id = R.id.offline_cart_items_layout;
      LinearLayout itemsLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemsLayout == null) {
        break missingId;
      }

      id = R.id.offline_cart_layout;
      LinearLayout cartLayout = ViewBindings.findChildViewById(rootView, id);
      if (cartLayout == null) {
        break missingId;
      }

      id = R.id.offline_cart_order_summary;
      View orderSummary = ViewBindings.findChildViewById(rootView, id);
      if (orderSummary == null) {
        break missingId;
      }
      // Nested bindings check their own children, so a failure inside
      // OfflineOrderSummaryFooterBinding.bind propagates from this call before the later lookups
      // run.
      OfflineOrderSummaryFooterBinding binding_orderSummary = OfflineOrderSummaryFooterBinding.bind(orderSummary);

      id = R.id.offline_cart_products_view;
      View productsView = ViewBindings.findChildViewById(rootView, id);
      if (productsView == null) {
        break missingId;
      }
      OfflineProductsBinding binding_productsView = OfflineProductsBinding.bind(productsView);

      id = R.id.offline_cart_scroll_view;
      // A NestedScrollView from androidx is required here; a plain ScrollView under this id fails
      // the typed assignment with ClassCastException.
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.offline_continue;
      TextView continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.offline_empty_cart_layout;
      View emptyCart = ViewBindings.findChildViewById(rootView, id);
      if (emptyCart == null) {
        break missingId;
      }
      ContinueShoppingBinding binding_emptyCart = ContinueShoppingBinding.bind(emptyCart);

      id = R.id.offline_submit_order_view;
      RelativeLayout submitOrder = ViewBindings.findChildViewById(rootView, id);
      if (submitOrder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      // All nine results plus the root go in; the root cast to LinearLayout is the last step that
      // can still fail.
      return new OfflineCartBinding((LinearLayout) rootView, cartLayout, itemsLayout,
          binding_orderSummary, binding_productsView, scrollView, continueButton, binding_emptyCart,
          submitOrder, binding_toolbar);
    }
    // Example: if offline_submit_order_view is absent, three nested bindings have already been
    // built and are discarded, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
