/*
 * Binds the fragment_create_new_password layout: a LinearLayout root holding two TextInputLayout
 * and TextInputEditText pairs, several error banner views, some text views and a toolbar wrapped
 * in its own nested binding. inflate inflates the layout without attaching it, adds the root to
 * the parent when asked, and passes it to bind. bind resolves fourteen descendants by ID one after
 * another and builds the instance only if all of them are present; otherwise it throws for the
 * first absent ID. The fields are final and set once, so a rebuilt view tree needs a new bind
 * call.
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

public final class CreateNewPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createPasswordText;

  /**
   * The edit text and its TextInputLayout are looked up as separate IDs, so each must carry its
   * own ID in the layout.
   */
  @NonNull
  public final TextInputEditText enterNewPwEdit;

  @NonNull
  public final TextInputLayout enterNewPwLayout;

  @NonNull
  public final View errorBannerBackground;

  /**
   * A ConstraintLayout Group is itself a View, so it is found and null-checked like any other
   * view. This binding only holds it and never touches the views it references.
   */
  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final TextView otpText;

  @NonNull
  public final TextView passwordMinimumLength;

  @NonNull
  public final TextInputEditText reEnterNewPwEdit;

  @NonNull
  public final TextInputLayout reEnterNewPwLayout;

  /**
   * Typed as TextView, so the view under submit_button must be a TextView or a subclass; otherwise
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final TextView submitButton;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbarBinding;

  private CreateNewPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createPasswordText, @NonNull TextInputEditText enterNewPwEdit,
      @NonNull TextInputLayout enterNewPwLayout, @NonNull View errorBannerBackground,
      @NonNull Group errorBannerGroup, @NonNull View errorBannerHighlight,
      @NonNull ImageView errorMessageIcon, @NonNull TextView errorMessageText,
      @NonNull TextView otpText, @NonNull TextView passwordMinimumLength,
      @NonNull TextInputEditText reEnterNewPwEdit, @NonNull TextInputLayout reEnterNewPwLayout,
      @NonNull TextView submitButton, @NonNull ToolbarPersistedSearchBinding toolbarBinding) {
    this.rootView = rootView;
    this.createPasswordText = createPasswordText;
    this.enterNewPwEdit = enterNewPwEdit;
    this.enterNewPwLayout = enterNewPwLayout;
    this.errorBannerBackground = errorBannerBackground;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageText = errorMessageText;
    this.otpText = otpText;
    this.passwordMinimumLength = passwordMinimumLength;
    this.reEnterNewPwEdit = reEnterNewPwEdit;
    this.reEnterNewPwLayout = reEnterNewPwLayout;
    this.submitButton = submitButton;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateNewPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the inflated root is returned rather than the parent.
    // The addView below then attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_create_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateNewPasswordBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set. For example,
    // if only otp_text is absent, the eight earlier lookups succeed and the message names
    // otp_text.
    missingId: {
      id = R.id.create_new_password_text;
      TextView createPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordText == null) {
        break missingId;
      }

      id = R.id.enter_new_pw_edit_text;
      TextInputEditText enterNewPwEdit = ViewBindings.findChildViewById(rootView, id);
      if (enterNewPwEdit == null) {
        break missingId;
      }

      id = R.id.enter_new_pw_layout;
      TextInputLayout enterNewPwLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterNewPwLayout == null) {
        break missingId;
      }

      id = R.id.error_banner_background;
      View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBackground == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      Group errorBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.otp_text;
      TextView otpText = ViewBindings.findChildViewById(rootView, id);
      if (otpText == null) {
        break missingId;
      }

      id = R.id.password_minimum_length;
      TextView passwordMinimumLength = ViewBindings.findChildViewById(rootView, id);
      if (passwordMinimumLength == null) {
        break missingId;
      }

      id = R.id.re_enter_new_pw_edit_text;
      TextInputEditText reEnterNewPwEdit = ViewBindings.findChildViewById(rootView, id);
      if (reEnterNewPwEdit == null) {
        break missingId;
      }

      id = R.id.re_enter_new_pw_layout;
      TextInputLayout reEnterNewPwLayout = ViewBindings.findChildViewById(rootView, id);
      if (reEnterNewPwLayout == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built last, after all thirteen plain views are confirmed, so its
      // own checks run only on an otherwise complete layout.
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout only here, after every lookup, so a wrong root type shows
      // up as ClassCastException only when all the IDs exist.
      return new CreateNewPasswordBinding((LinearLayout) rootView, createPasswordText,
          enterNewPwEdit, enterNewPwLayout, errorBannerBackground, errorBannerGroup,
          errorBannerHighlight, errorMessageIcon, errorMessageText, otpText, passwordMinimumLength,
          reEnterNewPwEdit, reEnterNewPwLayout, submitButton, toolbarBinding);
    }
    // getResourceName gives the package-qualified name of the ID, so the message points at a
    // layout ID rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
