package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Has no inflate, so it only binds a view the caller already has. That view must be a
 * LinearLayout.
 */
public final class AdobeTargetMboxAlertBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView alertMessageText;

  private AdobeTargetMboxAlertBinding(@NonNull LinearLayout rootView,
      @NonNull TextView alertMessageText) {
    this.rootView = rootView;
    this.alertMessageText = alertMessageText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The cart screens show their emergency message in this alert, under these names.
  @NonNull
  public TextView getEmergencyMessageText() {
    return alertMessageText;
  }

  @NonNull
  public TextView getContent() {
    return alertMessageText;
  }

  @NonNull
  public static AdobeTargetMboxAlertBinding bind(@NonNull View rootView) {
    // The required child is looked up; if it is missing the block ends with its id.
    int id;
    missingId: {
      id = R.id.adobe_target_mbox_alert_message_text;
      TextView alertMessageText = ViewBindings.findChildViewById(rootView, id);
      if (alertMessageText == null) {
        break missingId;
      }

      // The cast runs only after the message text is found, so a missing child is reported before
      // a wrong root type.
      return new AdobeTargetMboxAlertBinding((LinearLayout) rootView, alertMessageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
