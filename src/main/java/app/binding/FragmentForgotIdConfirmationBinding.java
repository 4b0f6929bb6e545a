/*
 * Holds typed references to a confirmation screen's email text view, its container and a nested
 * toolbar binding. inflate creates the layout without letting the inflater attach it, adds it to
 * the parent only on request, and then calls bind. bind finds the email view and the toolbar in
 * that order, wraps the toolbar in its own binding, and throws naming the first required id that
 * is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class FragmentForgotIdConfirmationBinding {
  private final LinearLayout rootView;

  public final TextView confirmationEmail;

  /**
   * Refers to the same LinearLayout as rootView; bind sets both from the root view.
   */
  public final LinearLayout container;

  public final ToolbarBinding toolbar;

  private FragmentForgotIdConfirmationBinding(LinearLayout rootView, TextView confirmationEmail,
      LinearLayout container, ToolbarBinding toolbar) {
    this.rootView = rootView;
    this.confirmationEmail = confirmationEmail;
    this.container = container;
    this.toolbar = toolbar;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentForgotIdConfirmationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_forgot_id_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentForgotIdConfirmationBinding bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    missingId: {
      id = R.id.forgot_user_id_confirmation_email;
      TextView confirmationEmail = ViewBindings.findChildViewById(rootView, id);
      if (confirmationEmail == null) {
        break missingId;
      }

      // The container is the root itself, so it needs no lookup and no missing-id check. Its cast,
      // like the one in the return, throws ClassCastException if the root is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the toolbar's presence is checked here; its inner views are handled by
      // ToolbarBinding.bind.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      return new FragmentForgotIdConfirmationBinding((LinearLayout) rootView, confirmationEmail,
          container, binding_toolbar);
    }
    // If the email view is missing, id still holds forgot_user_id_confirmation_email, because the
    // toolbar id is assigned only after that check passes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
