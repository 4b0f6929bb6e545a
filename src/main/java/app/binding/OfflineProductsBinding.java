/*
 * Wraps an existing LinearLayout root and its single required offline-products child. There is no
 * inflate here, so a binding can only be made from a view that already exists, through bind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OfflineProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout offlineProductsLayout;

  private OfflineProductsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout offlineProductsLayout) {
    this.rootView = rootView;
    this.offlineProductsLayout = offlineProductsLayout;
  }

  /**
   * bind throws a NullPointerException naming offline_products_layout if that child is absent. It
   * throws a ClassCastException if the root is not a LinearLayout.
   */
  @NonNull
  public static OfflineProductsBinding bind(@NonNull View rootView) {
    // Breaks out to the error below when the view is missing.
    int id;
    missingId: {
      // findChildViewById searches only beneath rootView, so the root cannot itself stand in for
      // this child.
      id = R.id.offline_products_layout;
      LinearLayout offlineProductsLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineProductsLayout == null) {
        break missingId;
      }

      return new OfflineProductsBinding((LinearLayout) rootView, offlineProductsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
