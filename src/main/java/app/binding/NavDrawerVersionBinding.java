/*
 * Binds a layout whose root is itself a single TextView, so the root and the versionText field
 * point to the same view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

public final class NavDrawerVersionBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView versionText;

  private NavDrawerVersionBinding(@NonNull TextView rootView, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.versionText = versionText;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static NavDrawerVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.nav_drawer_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavDrawerVersionBinding bind(@NonNull View rootView) {
    // Rejects a null root up front; without this check the casts would let null through and the
    // binding would hold null views.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is done. The root is cast to TextView, and any other root type throws
    // ClassCastException.
    TextView versionText = (TextView) rootView;

    return new NavDrawerVersionBinding((TextView) rootView, versionText);
  }
}
