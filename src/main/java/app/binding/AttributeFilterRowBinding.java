/*
 * Binds one row of the attribute filter list. inflate builds the row layout and hands its root to
 * bind, which looks up the check box and then the name label beneath that root and stores the
 * three views in final fields. bind can also be called on its own with a row view that was
 * inflated elsewhere. If a child is absent, bind throws a NullPointerException naming that child's
 * resource, so a layout edit that drops an ID fails on the first bind rather than later.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class AttributeFilterRowBinding {
  private final LinearLayout rootView;

  public final CheckBox checkBox;

  public final TextView name;

  private AttributeFilterRowBinding(LinearLayout rootView, CheckBox checkBox, TextView name) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.name = name;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static AttributeFilterRowBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.product_search_results_attribute_filter_checkbox;
      CheckBox checkBox = ViewBindings.findChildViewById(view, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.product_search_results_attribute_filter_name;
      TextView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }

      return new AttributeFilterRowBinding((LinearLayout) view, checkBox, name);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static AttributeFilterRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_search_results_attribute_filter_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
