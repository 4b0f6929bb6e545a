/*
 * Binds a form for setting a security question: editable fields for the question and its answer, a
 * terms text, a submit button, and a toolbar with its own nested binding. inflate creates the
 * layout, and bind resolves each view in order, building the nested ToolbarPersistedSearchBinding
 * from the toolbar view last. Any missing view stops binding with an exception naming its ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SecurityQuestionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both the question and the answer are EditText fields, so both accept typed text.
   */
  @NonNull
  public final EditText securityQuestion;

  @NonNull
  public final EditText securityQuestionAnswer;

  @NonNull
  public final TextView securityQuestionTerms;

  @NonNull
  public final TextView submitButton;

  /**
   * Uses ToolbarPersistedSearchBinding, unlike the ToolbarBinding of the reset-password
   * confirmation, though both are found under the same toolbar ID.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private SecurityQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull EditText securityQuestion, @NonNull EditText securityQuestionAnswer,
      @NonNull TextView securityQuestionTerms, @NonNull TextView submitButton,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.securityQuestion = securityQuestion;
    this.securityQuestionAnswer = securityQuestionAnswer;
    this.securityQuestionTerms = securityQuestionTerms;
    this.submitButton = submitButton;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Creates the layout with no parent and does not attach it.
   */
  @NonNull
  public static SecurityQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SecurityQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_security_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SecurityQuestionBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    missingId: {
      id = R.id.security_question;
      EditText securityQuestion = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestion == null) {
        break missingId;
      }

      id = R.id.security_question_answer;
      EditText securityQuestionAnswer = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionAnswer == null) {
        break missingId;
      }

      id = R.id.security_question_terms;
      TextView securityQuestionTerms = ViewBindings.findChildViewById(rootView, id);
      if (securityQuestionTerms == null) {
        break missingId;
      }

      id = R.id.submit_button;
      TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The toolbar is sought last, so any earlier missing view is reported first; only its
      // presence is checked before the nested bind.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new SecurityQuestionBinding((LinearLayout) rootView, securityQuestion,
          securityQuestionAnswer, securityQuestionTerms, submitButton, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
