/*
 * Binds the forgot-user-id layout: inflate creates the LinearLayout-rooted view tree, and bind
 * looks up nine required views by id in a fixed order, stopping at the first that is absent. The
 * toolbar is an included layout, so bind passes its view to ToolbarPersistedSearchBinding.bind and
 * stores that nested binding instead of the raw view. The result keeps each found view in a public
 * final field and the root behind getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ForgotUserIdBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView enterUserEmail;

  /**
   * Kept as a plain View because bind applies no cast to this lookup, so any view type under this
   * id is accepted.
   */
  @NonNull
  public final View errorBannerBackground;

  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private ForgotUserIdBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
      @NonNull TextView enterUserEmail, @NonNull View errorBannerBackground,
      @NonNull Group errorBannerGroup, @NonNull View errorBannerHighlight,
      @NonNull ImageView errorMessageIcon, @NonNull TextView errorMessageText,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.enterUserEmail = enterUserEmail;
    this.errorBannerBackground = errorBannerBackground;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageText = errorMessageText;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ForgotUserIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot false makes the call return the inflated LinearLayout itself, which
    // bind needs as its root; the manual addView then attaches it and requires parent to be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_forgot_user_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ForgotUserIdBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each cast below checks the found view's type, so an id bound to a different widget class
      // throws ClassCastException rather than reaching the null check.
      id = R.id.email_edit_text;
      TextInputEditText emailEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailInputLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.enter_user_email;
      TextView enterUserEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (enterUserEmail == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
      View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBackground == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      Group errorBannerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      // The toolbar's nested binding is built only after its view is found, so the nested bind
      // runs last, after all eight other lookups have succeeded.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new ForgotUserIdBinding((LinearLayout) rootView, emailEditText, emailInputLayout,
          enterUserEmail, errorBannerBackground, errorBannerGroup, errorBannerHighlight,
          errorMessageIcon, errorMessageText, binding_toolbar);
    }
    // id still holds the id of the lookup that failed; for example, if only the error message icon
    // is absent, the message ends with the resource name for error_message_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
