/*
 * Wraps a dropdown row whose whole layout is one TextView, so bind checks and casts the root and
 * looks up no children.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

public final class SelectDropdownRowBinding {
  @NonNull
  private final TextView rootView;

  private SelectDropdownRowBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDropdownRowBinding bind(@NonNull View rootView) {
    // No ids are searched, so null is the only case reported, with the parameter name as the
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException here.
    return new SelectDropdownRowBinding((TextView) rootView);
  }

  @NonNull
  public static SelectDropdownRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_dropdown_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
