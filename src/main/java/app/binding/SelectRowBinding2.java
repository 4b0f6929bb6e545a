/*
 * Binds a root of any View type that must hold an AutoCompleteTextView and a TextInputLayout,
 * found by id, and throws with the first missing id's resource name.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class SelectRowBinding2 {
  /**
   * Kept as plain View, so bind needs no cast and never fails on the root's type; the root must
   * still be a ViewGroup, because findChildViewById finds nothing beneath a view that has no
   * children.
   */
  private final View rootView;

  public final AutoCompleteTextView selectRowDropdown;

  public final TextInputLayout selectRowLabel;

  private SelectRowBinding2(View rootView, AutoCompleteTextView selectRowDropdown,
      TextInputLayout selectRowLabel) {
    this.rootView = rootView;
    this.selectRowDropdown = selectRowDropdown;
    this.selectRowLabel = selectRowLabel;
  }

  public View getRoot() {
    return rootView;
  }

  public static SelectRowBinding2 bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.select_row_dropdown;
      AutoCompleteTextView selectRowDropdown = ViewBindings.findChildViewById(rootView, id);
      if (selectRowDropdown == null) {
        break missingId;
      }

      // Checked after the dropdown, so if both views are absent the message names
      // select_row_dropdown.
      id = R.id.select_row_label;
      TextInputLayout selectRowLabel = ViewBindings.findChildViewById(rootView, id);
      if (selectRowLabel == null) {
        break missingId;
      }

      return new SelectRowBinding2(rootView, selectRowDropdown, selectRowLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
