/*
 * Binds a confirmation screen with a message text and a toolbar whose own views are held in a
 * nested ToolbarBinding. inflate creates the layout. bind finds the message and then the toolbar
 * view, and builds the nested binding from that view before returning.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ResetPasswordConfirmationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView resetPasswordMessage;

  /**
   * Holds a binding object rather than a view, built by ToolbarBinding.bind from the view with ID
   * toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  private ResetPasswordConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resetPasswordMessage, @NonNull ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.resetPasswordMessage = resetPasswordMessage;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reset_pw_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResetPasswordConfirmationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    missingId: {
      id = R.id.reset_pw_message;
      TextView resetPasswordMessage = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordMessage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the presence of the toolbar view is checked here; the nested bind receives that view
      // and does its own work on it.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new ResetPasswordConfirmationBinding((LinearLayout) rootView, resetPasswordMessage,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
