/*
 * Wraps the login navigation layout, whose only exposed view is its ConstraintLayout root. There
 * are no child lookups, so bind only checks for null and casts.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melraren.mobile.android.R;

public final class LoginNavigationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private LoginNavigationBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginNavigationBinding bind(@NonNull View rootView) {
    // Casting null would not throw, so without this check a null root would be stored. The check
    // makes bind fail at once instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoginNavigationBinding((ConstraintLayout) rootView);
  }
}
