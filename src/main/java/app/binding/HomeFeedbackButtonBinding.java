/*
 * Binds a small layout whose LinearLayout root contains the home_feedback_button child, itself a
 * LinearLayout, exposed as feedbackButton.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class HomeFeedbackButtonBinding {
  private final LinearLayout rootView;

  public final LinearLayout feedbackButton;

  private HomeFeedbackButtonBinding(LinearLayout rootView,
      LinearLayout feedbackButton) {
    this.rootView = rootView;
    this.feedbackButton = feedbackButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only bind exists, so the caller inflates or includes the layout itself; a missing
   * home_feedback_button ends in a NullPointerException naming it.
   */
  public static HomeFeedbackButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.home_feedback_button;
      LinearLayout feedbackButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      return new HomeFeedbackButtonBinding((LinearLayout) rootView, feedbackButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
