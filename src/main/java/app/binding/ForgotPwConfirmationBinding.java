/*
 * Binds the forgot-password confirmation layout, whose LinearLayout root is also the content
 * layout and contains an included toolbar. inflate builds the layout and passes it to bind, which
 * wraps the toolbar view in its own binding. Only the three-argument inflate exists, so callers
 * always pass parent and attachToParent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ForgotPwConfirmationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ToolbarBinding toolbar;

  private ForgotPwConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotPwConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_forgot_pw_confirmation, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotPwConfirmationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup here: the content layout is the root cast to LinearLayout, so contentLayout and
      // getRoot are the same object, and a root of another type throws ClassCastException before
      // id is set.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ForgotPwConfirmationBinding((LinearLayout) rootView, contentLayout, binding_toolbar);
    }
    // The toolbar lookup is the only break, so id here is always the toolbar id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
