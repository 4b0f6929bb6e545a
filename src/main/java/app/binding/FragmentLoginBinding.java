/*
 * Binds fifteen views of a sign-in screen under a LinearLayout root. These are user id and
 * password inputs with their layouts, several text actions, and an error banner made of two plain
 * views, a constraint Group, an icon and a message. A toolbar is wrapped in a nested
 * ToolbarPersistedSearchBinding. inflate creates the tree and calls bind, which finds each id in
 * turn, builds the nested toolbar binding from the toolbar view and passes everything to the
 * private constructor. A missing id ends binding with a NullPointerException naming it, and no
 * object is created in that case.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class FragmentLoginBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView assistanceText;

  /**
   * Typed as a plain View because bind does not cast it, so any view class under this id is
   * accepted.
   */
  @NonNull
  public final View errorBannerBackground;

  /**
   * A ConstraintLayout Group, whose visibility ConstraintLayout applies to the views the group
   * references.
   */
  @NonNull
  public final Group errorBannerGroup;

  /**
   * Uncast like the banner background, so its lookup fails only when the id is absent.
   */
  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final TextView forgotPassword;

  @NonNull
  public final TextView forgotUserId;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView registerNewUser;

  @NonNull
  public final TextView signInButton;

  /**
   * A nested binding, not a view, built by passing the view found under the toolbar id to
   * ToolbarPersistedSearchBinding.bind.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  public final TextInputEditText userIdInput;

  @NonNull
  public final TextInputLayout userIdLayout;

  private FragmentLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView assistanceText,
      @NonNull View errorBannerBackground, @NonNull Group errorBannerGroup,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageText, @NonNull TextView forgotPassword,
      @NonNull TextView forgotUserId, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView registerNewUser,
      @NonNull TextView signInButton, @NonNull ToolbarPersistedSearchBinding toolbar,
      @NonNull TextInputEditText userIdInput, @NonNull TextInputLayout userIdLayout) {
    this.rootView = rootView;
    this.assistanceText = assistanceText;
    this.errorBannerBackground = errorBannerBackground;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageText = errorMessageText;
    this.forgotPassword = forgotPassword;
    this.forgotUserId = forgotUserId;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.registerNewUser = registerNewUser;
    this.signInButton = signInButton;
    this.toolbar = toolbar;
    this.userIdInput = userIdInput;
    this.userIdLayout = userIdLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so the returned view is the screen root, then attaches by hand if
   * asked; a null parent with attachToParent true throws NullPointerException from addView.
   */
  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break here jumps past the constructor to the throw, with id holding the lookup that
    // failed.
    missingId: {
      id = R.id.assistance_text_view;
      TextView assistanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (assistanceText == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
      // No cast here, so this lookup can fail only on a missing id, never on a class mismatch.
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

      id = R.id.forgot_pw;
      TextView forgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.forgot_user_id;
      TextView forgotUserId = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotUserId == null) {
        break missingId;
      }

      id = R.id.password_edit_text;
      TextInputEditText passwordInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordTextInputLayout;
      TextInputLayout passwordLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.register_new_user;
      TextView registerNewUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (registerNewUser == null) {
        break missingId;
      }

      id = R.id.sign_in_button;
      TextView signInButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View first so its presence under this id is checked before
      // the nested bind runs.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // An exception from the nested bind propagates directly instead of reaching the message
      // below, and the user id lookups after it do not run.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.user_id_edit_text;
      TextInputEditText userIdInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (userIdInput == null) {
        break missingId;
      }

      id = R.id.userIdTextInputLayout;
      TextInputLayout userIdLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (userIdLayout == null) {
        break missingId;
      }

      // The root cast happens after all fifteen lookups, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new FragmentLoginBinding((LinearLayout) rootView, assistanceText,
          errorBannerBackground, errorBannerGroup, errorBannerHighlight, errorMessageIcon,
          errorMessageText, forgotPassword, forgotUserId, passwordInput, passwordLayout,
          registerNewUser, signInButton, binding_toolbar, userIdInput, userIdLayout);
    }
    // For example, if the layout lacks forgot_pw, id still holds R.id.forgot_pw and the message
    // names it, even when later ids are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
