/*
 * Binds the navigation drawer header title layout, which is a single TextView, and can inflate it
 * first. bind performs no child lookups.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

public final class NavDrawerHeaderBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as the root, cast in bind.
   */
  @NonNull
  public final TextView catalogGroupTitle;

  private NavDrawerHeaderBinding(@NonNull TextView rootView, @NonNull TextView catalogGroupTitle) {
    this.rootView = rootView;
    this.catalogGroupTitle = catalogGroupTitle;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters; attachment is done by addView below and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.nav_drawer_header_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerHeaderBinding bind(@NonNull View rootView) {
    // This null check gives a named NullPointerException before the cast could fail.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView catalogGroupTitle = (TextView) rootView;

    return new NavDrawerHeaderBinding((TextView) rootView, catalogGroupTitle);
  }
}
