/*
 * Inflates or wraps the product comparison empty cell layout, a ConstraintLayout holding one child
 * view with the empty cell id. bind resolves that child and throws a NullPointerException naming
 * the id if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductCompareEmptyCellBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any widget at that id binds without a cast.
   */
  @NonNull
  public final View productCompareEmptyCell;

  private ProductCompareEmptyCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull View productCompareEmptyCell) {
    this.rootView = rootView;
    this.productCompareEmptyCell = productCompareEmptyCell;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCompareEmptyCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and adds to parent only on request, so attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.product_compare_empty_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCompareEmptyCellBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_compare_empty_cell;
      // The lookup skips the root itself, so this is a child distinct from the ConstraintLayout
      // root.
      View productCompareEmptyCell = ViewBindings.findChildViewById(rootView, id);
      if (productCompareEmptyCell == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new ProductCompareEmptyCellBinding((ConstraintLayout) rootView,
          productCompareEmptyCell);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
