/*
 * Resolves the multiple-forgot-password-attempts screen: the call button, the root used as
 * container, and the toolbar wrapped in its nested binding. inflate builds
 * fragment_multiple_forgot_pw_attempts unattached and passes it to bind, which throws naming the
 * first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ForgotPwAttemptsBinding {
  private final LinearLayout rootView;

  public final TextView btnCallAttempt;

  public final LinearLayout container;

  public final ToolbarPersistedSearchBinding toolbar;

  private ForgotPwAttemptsBinding(LinearLayout rootView, TextView btnCallAttempt,
      LinearLayout container, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.btnCallAttempt = btnCallAttempt;
    this.container = container;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ForgotPwAttemptsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflating, so parent must be non-null when it is
    // true.
    View root = inflater.inflate(R.layout.fragment_multiple_forgot_pw_attempts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ForgotPwAttemptsBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.btn_call_attempt;
      TextView btnCallAttempt = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (btnCallAttempt == null) {
        break missingId;
      }

      // container is the root itself, taken by cast, so container and getRoot return the same
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toolbar;
      // Fetched as a plain View and handed to ToolbarPersistedSearchBinding.bind, which resolves
      // the toolbar's own children.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new ForgotPwAttemptsBinding((LinearLayout) rootView, btnCallAttempt, container,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
