/*
 * Binds a ConstraintLayout whose single required child is the group header TextView, giving
 * product compare code typed access to it. inflate creates the view and calls bind, which throws
 * with the child's resource name if it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductCompareAttributeGroupHeaderBinding {
  private final ConstraintLayout root;

  public final TextView groupHeaderText;

  private ProductCompareAttributeGroupHeaderBinding(ConstraintLayout root,
      TextView groupHeaderText) {
    this.root = root;
    this.groupHeaderText = groupHeaderText;
  }

  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * A null parent is accepted only when attachToParent is false, since addView would throw on it.
   */
  public static ProductCompareAttributeGroupHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_compare_attribute_group_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only one child is required, so the exception can only ever name this one id.
   */
  public static ProductCompareAttributeGroupHeaderBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      // The child's id has the same name as the layout it sits in; this lookup uses R.id, not
      // R.layout.
      id = R.id.product_compare_attribute_group_header;
      TextView groupHeaderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderText == null) {
        break missingId;
      }

      // The root cast happens after the lookup, so a wrong root type surfaces as
      // ClassCastException rather than the missing-view message.
      return new ProductCompareAttributeGroupHeaderBinding((ConstraintLayout) rootView,
          groupHeaderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
