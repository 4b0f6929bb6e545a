/*
 * Gives typed access to an opt-in screen with accept and cancel buttons, an acknowledgement
 * checkbox, a welcome text and a nested toolbar binding. inflate builds
 * activity_multi_account_opt_in and calls bind. bind looks up the five children in order and
 * throws on the first one that is absent. Otherwise it returns a fully populated instance.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class MultiAccountOptInBinding {
  @NonNull
  public final Button acceptButton;

  @NonNull
  public final CheckBox acknowledgeCheckbox;

  @NonNull
  public final Button cancelButton;

  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding over the child with id toolbar rather than a view itself.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  public final TextView welcomeTextView;

  /**
   * Private, so every instance comes from bind with all five references already checked non-null.
   */
  private MultiAccountOptInBinding(@NonNull LinearLayout rootView, @NonNull Button acceptButton,
      @NonNull CheckBox acknowledgeCheckbox, @NonNull Button cancelButton,
      @NonNull ToolbarPersistedSearchBinding toolbar, @NonNull TextView welcomeTextView) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.acknowledgeCheckbox = acknowledgeCheckbox;
    this.cancelButton = cancelButton;
    this.toolbar = toolbar;
    this.welcomeTextView = welcomeTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiAccountOptInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiAccountOptInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false. The optional attach happens through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_multi_account_opt_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MultiAccountOptInBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.accept_button;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.acknowledge_checkbox;
      CheckBox acknowledgeCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (acknowledgeCheckbox == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is created mid-sequence, so a failure inside it stops bind before
      // welcome_text_view is ever checked.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.welcome_text_view;
      TextView welcomeTextView = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTextView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new MultiAccountOptInBinding((LinearLayout) rootView, acceptButton, acknowledgeCheckbox,
          cancelButton, binding_toolbar, welcomeTextView);
    }
    // Reached only by a break. getResourceName turns the last id tried into its readable resource
    // name for the message, for instance R.id.cancel_button when the cancel button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
