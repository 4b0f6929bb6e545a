/*
 * Binds the reset-password fragment's layout to typed references for its scroll view, four
 * text-input pairs and a nested toolbar binding. inflate builds the tree and calls bind. bind
 * finds each required child by id in a fixed order. It returns an instance only when all of them
 * are found; otherwise it throws with the name of the first missing id. Each input field is paired
 * with the TextInputLayout that wraps it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class FragmentResetPasswordBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills this from enter_new_pw_edit_text; its wrapper comes from enter_new_pw_layout.
   */
  @NonNull
  public final TextInputEditText newPasswordEditText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final TextInputEditText reEnterNewPasswordEditText;

  @NonNull
  public final TextInputLayout reEnterNewPasswordLayout;

  /**
   * This is a child of the LinearLayout root, found by the id reset_password_scrollview, and not
   * the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextInputEditText securityQuestionAnswerEditText;

  @NonNull
  public final TextInputLayout securityQuestionAnswerLayout;

  @NonNull
  public final TextInputEditText securityQuestionEditText;

  @NonNull
  public final TextInputLayout securityQuestionLayout;

  /**
   * This nested binding is built from the view with id toolbar, which bind finds anywhere beneath
   * the root.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * The constructor is private; bind calls it only after every required view has been found.
   */
  private FragmentResetPasswordBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText newPasswordEditText, @NonNull TextInputLayout newPasswordLayout,
      @NonNull TextInputEditText reEnterNewPasswordEditText,
      @NonNull TextInputLayout reEnterNewPasswordLayout, @NonNull ScrollView scrollView,
      @NonNull TextInputEditText securityQuestionAnswerEditText,
      @NonNull TextInputLayout securityQuestionAnswerLayout,
      @NonNull TextInputEditText securityQuestionEditText,
      @NonNull TextInputLayout securityQuestionLayout, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.newPasswordEditText = newPasswordEditText;
    this.newPasswordLayout = newPasswordLayout;
    this.reEnterNewPasswordEditText = reEnterNewPasswordEditText;
    this.reEnterNewPasswordLayout = reEnterNewPasswordLayout;
    this.scrollView = scrollView;
    this.securityQuestionAnswerEditText = securityQuestionAnswerEditText;
    this.securityQuestionAnswerLayout = securityQuestionAnswerLayout;
    this.securityQuestionEditText = securityQuestionEditText;
    this.securityQuestionLayout = securityQuestionLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done separately so that bind gets the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.fragment_reset_password, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentResetPasswordBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      // Lookups run in the same order as the fields. When several views are missing, the first one
      // in this order decides the message.
      id = R.id.enter_new_pw_edit_text;
      TextInputEditText newPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordEditText == null) {
        break missingId;
      }

      id = R.id.enter_new_pw_layout;
      TextInputLayout newPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (newPasswordLayout == null) {
        break missingId;
      }

      id = R.id.re_enter_new_pw_edit_text;
      TextInputEditText reEnterNewPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (reEnterNewPasswordEditText == null) {
        break missingId;
      }

      id = R.id.re_enter_new_pw_layout;
      TextInputLayout reEnterNewPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (reEnterNewPasswordLayout == null) {
        break missingId;
      }

      // The field scrollView takes the id reset_password_scrollview.
      id = R.id.reset_password_scrollview;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.security_question_answer_edit_text;
      TextInputEditText securityQuestionAnswerEditText = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAnswerEditText == null) {
        break missingId;
      }

      id = R.id.security_question_answer_layout;
      TextInputLayout securityQuestionAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAnswerLayout == null) {
        break missingId;
      }

      id = R.id.security_question_edit_text;
      TextInputEditText securityQuestionEditText = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionEditText == null) {
        break missingId;
      }

      id = R.id.security_question_layout;
      TextInputLayout securityQuestionLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is fetched as a plain View because only the nested binding needs its type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Exceptions from the nested bind are not caught here, so they reach the caller unchanged.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all the
      // lookups have passed.
      return new FragmentResetPasswordBinding((LinearLayout) rootView, newPasswordEditText,
          newPasswordLayout, reEnterNewPasswordEditText, reEnterNewPasswordLayout, scrollView,
          securityQuestionAnswerEditText, securityQuestionAnswerLayout, securityQuestionEditText,
          securityQuestionLayout, binding_toolbar);
    }
    // If only the toolbar is missing, id is R.id.toolbar here, so the message names the
    // toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout without a required view surfaces as a NullPointerException, not as a resource or
    // state error.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
