/*
 * Binds a header text view and an attribute view inside a ConstraintLayout root, either by
 * inflating the layout first or by wrapping a view the caller already has. The root is exposed
 * twice, through getRoot and through the public layout field, and both are the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductCompareAttributeHeaderBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final View attributeView;

  private ProductCompareAttributeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView headerText, @NonNull ConstraintLayout layout,
      @NonNull View attributeView) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.layout = layout;
    this.attributeView = attributeView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCompareAttributeHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attaching, so parent only supplies layout parameters. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.product_compare_attribute_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCompareAttributeHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.product_compare_attribute_header;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // The root itself serves as layout, so it needs no lookup. Because this cast sits between
      // the two child lookups, a root of the wrong type throws ClassCastException before
      // attribute_view is checked.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.product_compare_attribute_view;
      View attributeView = ViewBindings.findChildViewById(rootView, id);
      if (attributeView == null) {
        break missingId;
      }

      return new ProductCompareAttributeHeaderBinding((ConstraintLayout) rootView, headerText,
          layout, attributeView);
    }
    // This is reached only through a break, and id names the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
