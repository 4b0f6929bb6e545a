/*
 * Binds a LinearLayout root that holds two required children: a nested LinearLayout container and
 * a ComposeView. bind looks up both, container first, and passes them to the private constructor.
 * If either is missing, it throws NullPointerException naming that id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PurchaseOrderDialogBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cartPurchaseOrderNumberContainer;

  /**
   * The view under this id must be a ComposeView. A view of another class fails with
   * ClassCastException at the lookup's assignment.
   */
  @NonNull
  public final ComposeView composeViewPurchaseOrderDialog;

  private PurchaseOrderDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cartPurchaseOrderNumberContainer,
      @NonNull ComposeView composeViewPurchaseOrderDialog) {
    this.rootView = rootView;
    this.cartPurchaseOrderNumberContainer = cartPurchaseOrderNumberContainer;
    this.composeViewPurchaseOrderDialog = composeViewPurchaseOrderDialog;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseOrderDialogBinding bind(@NonNull View rootView) {
    // id of the last looked-up view, reported if that view is missing
    int id;
    missingId: {
      id = R.id.cart_purchase_order_number_container;
      LinearLayout cartPurchaseOrderNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartPurchaseOrderNumberContainer == null) {
        break missingId;
      }

      id = R.id.compose_view_purchase_order_dialog;
      ComposeView composeViewPurchaseOrderDialog = ViewBindings.findChildViewById(rootView, id);
      if (composeViewPurchaseOrderDialog == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked only after both children are found.
      return new PurchaseOrderDialogBinding((LinearLayout) rootView,
          cartPurchaseOrderNumberContainer, composeViewPurchaseOrderDialog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
