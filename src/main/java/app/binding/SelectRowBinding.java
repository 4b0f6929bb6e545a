/*
 * Binds a select row made of a dropdown AutoCompleteTextView and its TextInputLayout label. bind
 * is the only factory here: callers inflate or find the row themselves and pass its root in. It
 * throws a NullPointerException naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class SelectRowBinding {
  /**
   * Kept as a plain View with no cast, so the row's top element can be any view type, unlike the
   * bindings here that require a LinearLayout root.
   */
  private final View rootView;

  public final AutoCompleteTextView selectRowDropdown;

  public final TextInputLayout selectRowLabel;

  private SelectRowBinding(View rootView, AutoCompleteTextView selectRowDropdown, TextInputLayout selectRowLabel) {
    this.rootView = rootView;
    this.selectRowDropdown = selectRowDropdown;
    this.selectRowLabel = selectRowLabel;
  }

  // The payment method screen reads the two views under these names.
  public AutoCompleteTextView getDropdown() {
    return selectRowDropdown;
  }

  /**
   * Returns the same object as the public selectRowLabel field.
   */
  public TextInputLayout getLabel() {
    return selectRowLabel;
  }

  public static SelectRowBinding bind(View view) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      id = R.id.select_row_dropdown;
      AutoCompleteTextView selectRowDropdown = ViewBindings.findChildViewById(view, id);
      if (selectRowDropdown == null) {
        break missingId;
      }

      id = R.id.select_row_label;
      TextInputLayout selectRowLabel = ViewBindings.findChildViewById(view, id);
      if (selectRowLabel == null) {
        break missingId;
      }

      return new SelectRowBinding(view, selectRowDropdown, selectRowLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
