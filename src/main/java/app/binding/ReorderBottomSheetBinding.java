/*
 * Binds the reorder bottom-sheet layout. inflate builds it, and bind collects a dismiss TextView
 * plus a product row, which it wraps in its own ProductRowV2Binding. Any missing required child
 * makes bind throw a NullPointerException naming its id.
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

public final class ReorderBottomSheetBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dismissButton;

  /**
   * Spelled to match its layout id reoder_product_view. It is a nested binding, not a plain view,
   * so the row's own views are reached through it.
   */
  @NonNull
  public final ProductRowV2Binding reoderProductView;

  private ReorderBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dismissButton, @NonNull ProductRowV2Binding reorderProductView) {
    this.rootView = rootView;
    this.dismissButton = dismissButton;
    this.reoderProductView = reorderProductView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReorderBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here, so callers always choose the parent and the
    // attachment. attachToParent true needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.order_history_reorder_bottom_sheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReorderBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.dismiss_order_history_reorder_bottom_sheet;
      TextView dismissButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dismissButton == null) {
        break missingId;
      }

      id = R.id.reoder_product_view;
      View reorderProductView = ViewBindings.findChildViewById(rootView, id);
      if (reorderProductView == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the row's children and may throw its own
      // missing-view error.
      ProductRowV2Binding binding_reorderProductView =
          ProductRowV2Binding.bind(reorderProductView);

      return new ReorderBottomSheetBinding((LinearLayout) rootView, dismissButton,
          binding_reorderProductView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
