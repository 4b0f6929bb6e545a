/*
 * Binds a legal-message row made of a text view and an info icon under a ConstraintLayout root.
 * inflate creates the row and bind resolves both children, failing with the ID of the first one it
 * cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OfflineLegalMessageBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView legalMessage;

  @NonNull
  public final ImageView legalMessageInfoIcon;

  private OfflineLegalMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView legalMessage, @NonNull ImageView legalMessageInfoIcon) {
    this.rootView = rootView;
    this.legalMessage = legalMessage;
    this.legalMessageInfoIcon = legalMessageInfoIcon;
  }

  /**
   * Returns ConstraintLayout rather than LinearLayout, matching the cast in bind; a root of any
   * other type fails there with ClassCastException.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OfflineLegalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the caller's attachToParent flag is applied once, by the
    // addView below.
    View root = inflater.inflate(R.layout.offline_list_details_legal_message_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OfflineLegalMessageBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    // The message text is looked up before the icon, so when both are missing only the message ID
    // is reported.
    missingId: {
      id = R.id.offline_list_details_legal_message;
      TextView legalMessage = ViewBindings.findChildViewById(rootView, id);
      if (legalMessage == null) {
        break missingId;
      }

      id = R.id.offline_list_details_legal_message_info_icon;
      ImageView legalMessageInfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (legalMessageInfoIcon == null) {
        break missingId;
      }

      return new OfflineLegalMessageBinding((ConstraintLayout) rootView, legalMessage,
          legalMessageInfoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
