/*
 * Gives typed access to the reset-password screen: four clearable input fields with a label and an
 * error TextView each, action TextViews, success and form LinearLayouts, a ScrollView, a spacer
 * view and a nested toolbar binding. inflate builds activity_reset_password and hands the root to
 * bind. bind looks up each child by id in alphabetical order of the id names and stops at the
 * first one missing, so which id a failure names depends on that order. The root must be a
 * LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.EditTextWithClear;

public final class ResetPasswordBinding {
  /**
   * The LinearLayout root; each public field is a descendant, and toolbarBinding wraps one
   * descendant.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The four EditTextWithClear fields need views of that class or a subclass; a plain EditText
   * with the same id throws ClassCastException inside bind.
   */
  @NonNull
  public final EditTextWithClear answer;

  /**
   * Typed as TextView, so any TextView subclass, including a Button, satisfies the lookup.
   */
  @NonNull
  public final TextView btnHome;

  @NonNull
  public final TextView btnResetPassword;

  @NonNull
  public final EditTextWithClear confirmNewPassword;

  @NonNull
  public final TextView layoutAnswerError;

  @NonNull
  public final TextView layoutAnswerLabel;

  @NonNull
  public final TextView layoutConfirmPasswordError;

  @NonNull
  public final TextView layoutConfirmPasswordLabel;

  @NonNull
  public final TextView layoutNewPasswordError;

  @NonNull
  public final TextView layoutNewPasswordLabel;

  @NonNull
  public final TextView layoutQuestionError;

  @NonNull
  public final TextView layoutQuestionLabel;

  @NonNull
  public final EditTextWithClear newPassword;

  @NonNull
  public final LinearLayout passwordResetSuccess;

  @NonNull
  public final EditTextWithClear question;

  @NonNull
  public final LinearLayout questionAnswerLayout;

  @NonNull
  public final TextView requiredTextView;

  @NonNull
  public final LinearLayout resetPasswordLayout;

  @NonNull
  public final ScrollView resetPasswordScrollView;

  /**
   * Holds the binding for the view with id toolbar, not the view itself; its children are reached
   * through it.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbarBinding;

  /**
   * Typed as plain View, so a view of any class with id top_margin_view is accepted.
   */
  @NonNull
  public final View topMarginView;

  /**
   * Eleven of these parameters are TextView, so swapping two of them in the call in bind still
   * compiles and silently mislabels the fields; keep the argument order matched to this list.
   */
  private ResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull EditTextWithClear answer,
      @NonNull TextView btnHome, @NonNull TextView btnResetPassword,
      @NonNull EditTextWithClear confirmNewPassword, @NonNull TextView layoutAnswerError,
      @NonNull TextView layoutAnswerLabel, @NonNull TextView layoutConfirmPasswordError,
      @NonNull TextView layoutConfirmPasswordLabel, @NonNull TextView layoutNewPasswordError,
      @NonNull TextView layoutNewPasswordLabel, @NonNull TextView layoutQuestionError,
      @NonNull TextView layoutQuestionLabel, @NonNull EditTextWithClear newPassword,
      @NonNull LinearLayout passwordResetSuccess, @NonNull EditTextWithClear question,
      @NonNull LinearLayout questionAnswerLayout, @NonNull TextView requiredTextView,
      @NonNull LinearLayout resetPasswordLayout, @NonNull ScrollView resetPasswordScrollView,
      @NonNull ToolbarPersistedSearchBinding toolbarBinding, @NonNull View topMarginView) {
    this.rootView = rootView;
    this.answer = answer;
    this.btnHome = btnHome;
    this.btnResetPassword = btnResetPassword;
    this.confirmNewPassword = confirmNewPassword;
    this.layoutAnswerError = layoutAnswerError;
    this.layoutAnswerLabel = layoutAnswerLabel;
    this.layoutConfirmPasswordError = layoutConfirmPasswordError;
    this.layoutConfirmPasswordLabel = layoutConfirmPasswordLabel;
    this.layoutNewPasswordError = layoutNewPasswordError;
    this.layoutNewPasswordLabel = layoutNewPasswordLabel;
    this.layoutQuestionError = layoutQuestionError;
    this.layoutQuestionLabel = layoutQuestionLabel;
    this.newPassword = newPassword;
    this.passwordResetSuccess = passwordResetSuccess;
    this.question = question;
    this.questionAnswerLayout = questionAnswerLayout;
    this.requiredTextView = requiredTextView;
    this.resetPasswordLayout = resetPasswordLayout;
    this.resetPasswordScrollView = resetPasswordScrollView;
    this.toolbarBinding = toolbarBinding;
    this.topMarginView = topMarginView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the explicit addView below is the only attach; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.activity_reset_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ResetPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      // answer is checked first: if answer and btn_home are both absent, the message names answer.
      id = R.id.answer;
      EditTextWithClear answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.btn_home;
      TextView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btn_reset_password;
      TextView btnResetPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnResetPassword == null) {
        break missingId;
      }

      id = R.id.confirm_new_password;
      EditTextWithClear confirmNewPassword = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPassword == null) {
        break missingId;
      }

      id = R.id.layout_answer_error;
      TextView layoutAnswerError = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswerError == null) {
        break missingId;
      }

      id = R.id.layout_answer_label;
      TextView layoutAnswerLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnswerLabel == null) {
        break missingId;
      }

      id = R.id.layout_confirm_password_error;
      TextView layoutConfirmPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPasswordError == null) {
        break missingId;
      }

      id = R.id.layout_confirm_password_label;
      TextView layoutConfirmPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmPasswordLabel == null) {
        break missingId;
      }

      id = R.id.layout_new_password_error;
      TextView layoutNewPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPasswordError == null) {
        break missingId;
      }

      id = R.id.layout_new_password_label;
      TextView layoutNewPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutNewPasswordLabel == null) {
        break missingId;
      }

      id = R.id.layout_question_error;
      TextView layoutQuestionError = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestionError == null) {
        break missingId;
      }

      id = R.id.layout_question_label;
      TextView layoutQuestionLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestionLabel == null) {
        break missingId;
      }

      id = R.id.new_password;
      EditTextWithClear newPassword = ViewBindings.findChildViewById(rootView, id);
      if (newPassword == null) {
        break missingId;
      }

      // The field passwordResetSuccess is filled from the id password_reset_sucess as written;
      // search the layout by that exact id.
      id = R.id.password_reset_sucess;
      LinearLayout passwordResetSuccess = ViewBindings.findChildViewById(rootView, id);
      if (passwordResetSuccess == null) {
        break missingId;
      }

      id = R.id.question;
      EditTextWithClear question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.question_answer_layout;
      LinearLayout questionAnswerLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionAnswerLayout == null) {
        break missingId;
      }

      id = R.id.required_textview;
      TextView requiredTextView = ViewBindings.findChildViewById(rootView, id);
      if (requiredTextView == null) {
        break missingId;
      }

      id = R.id.reset_password_layout;
      LinearLayout resetPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordLayout == null) {
        break missingId;
      }

      // The ScrollView is looked up under the root like every other view, so findChildViewById
      // finds it at any depth below the root.
      id = R.id.reset_password_scrollview;
      ScrollView resetPasswordScrollView = ViewBindings.findChildViewById(rootView, id);
      if (resetPasswordScrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its id matters here; its typed children are
      // resolved by the nested bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before top_margin_view is looked up, so any failure inside it
      // surfaces before a missing top margin view would be reported.
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.top_margin_view;
      View topMarginView = ViewBindings.findChildViewById(rootView, id);
      if (topMarginView == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all twenty-one lookups succeed, so a missing child
      // is always reported before a wrong root type.
      return new ResetPasswordBinding((LinearLayout) rootView, answer, btnHome, btnResetPassword,
          confirmNewPassword, layoutAnswerError, layoutAnswerLabel, layoutConfirmPasswordError,
          layoutConfirmPasswordLabel, layoutNewPasswordError, layoutNewPasswordLabel,
          layoutQuestionError, layoutQuestionLabel, newPassword, passwordResetSuccess, question,
          questionAnswerLayout, requiredTextView, resetPasswordLayout, resetPasswordScrollView,
          toolbarBinding, topMarginView);
    }
    // getResourceName gives the package:type/entry name, e.g. a missing spacer gives a message
    // ending in id/top_margin_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
