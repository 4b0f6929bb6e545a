/*
 * Wraps a view tree that must contain the btn_continue child and exposes it as continueButton;
 * bind throws a NullPointerException naming that ID if it is absent. No getRoot or inflate is
 * present, so the LinearLayout root is held only privately and the caller keeps its own reference.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ContinueButtonBinding {
  private final LinearLayout rootView;

  public final TextView continueButton;

  private ContinueButtonBinding(LinearLayout rootView, TextView continueButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
  }

  public static ContinueButtonBinding bind(View rootView) {
    // The required child is looked up; if missing, its resource name is reported.
    int id;
    missingId: {
      id = R.id.btn_continue;
      TextView continueButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      return new ContinueButtonBinding((LinearLayout) rootView, continueButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
