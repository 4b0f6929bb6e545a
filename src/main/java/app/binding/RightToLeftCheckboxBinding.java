/*
 * Wraps a layout whose root view is a single CheckBox, so the checkbox is both the only bound view
 * and the root. inflate builds the layout unattached, adds it to the parent when asked, then hands
 * it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

public final class RightToLeftCheckboxBinding {
  @NonNull private final CheckBox checkBox;

  private RightToLeftCheckboxBinding(@NonNull CheckBox checkBox) {
    this.checkBox = checkBox;
  }

  @NonNull
  public CheckBox getRoot() {
    return checkBox;
  }

  @NonNull
  public static RightToLeftCheckboxBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the view passed in is not a CheckBox.
    return new RightToLeftCheckboxBinding((CheckBox) rootView);
  }

  @NonNull
  public static RightToLeftCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.right_to_left_checkbox_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
