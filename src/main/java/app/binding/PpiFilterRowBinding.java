/*
 * Binds one row of the product search results filter list, a LinearLayout with a filter name label
 * and a SwitchMaterial toggle. inflate builds the row from its layout and delegates to bind, which
 * checks that both children exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class PpiFilterRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView filterName;

  @NonNull
  public final SwitchMaterial productSearchResultsPpiFilterToggle;

  private PpiFilterRowBinding(@NonNull LinearLayout rootView, @NonNull TextView filterName,
      @NonNull SwitchMaterial filterToggle) {
    this.rootView = rootView;
    this.filterName = filterName;
    this.productSearchResultsPpiFilterToggle = filterToggle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PpiFilterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so the parent only supplies layout params.
    // Attaching, if asked for, is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_search_results_ppi_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PpiFilterRowBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The name is looked up before the toggle, so a row missing both reports the name id.
    missingId: {
      id = R.id.product_search_results_ppi_filter_name;
      TextView filterName = ViewBindings.findChildViewById(rootView, id);
      if (filterName == null) {
        break missingId;
      }

      id = R.id.product_search_results_ppi_filter_toggle;
      SwitchMaterial filterToggle = ViewBindings.findChildViewById(rootView, id);
      if (filterToggle == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new PpiFilterRowBinding((LinearLayout) rootView, filterName, filterToggle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
