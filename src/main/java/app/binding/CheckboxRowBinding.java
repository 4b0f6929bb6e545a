/*
 * Wraps a layout whose root is itself a CheckBox, with no child views to find; inflate creates it
 * and bind only validates and casts the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.melraren.mobile.android.R;

public final class CheckboxRowBinding {
  private final CheckBox rootView;

  private CheckboxRowBinding(CheckBox rootView) {
    this.rootView = rootView;
  }

  public CheckBox getRoot() {
    return rootView;
  }

  public static CheckboxRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.checkbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CheckboxRowBinding bind(View rootView) {
    // There are no children to look up, so the only check is that the view itself is present. The
    // cast below then requires it to be a CheckBox.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CheckboxRowBinding((CheckBox) rootView);
  }
}
