/*
 * Wraps an existing view tree for a destination area with two text views, the destination itself
 * and a message. There is no inflate method, so the caller supplies an already inflated root to
 * bind, and that root must be a LinearLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RoCartDestinationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roCartFinalDestination;

  /**
   * Holds the view found under ro_cart_final_destination_error.
   */
  @NonNull
  public final TextView finalDestinationMessage;

  private RoCartDestinationBinding(@NonNull LinearLayout rootView, @NonNull TextView roCartFinalDestination,
      @NonNull TextView finalDestinationMessage) {
    this.rootView = rootView;
    this.roCartFinalDestination = roCartFinalDestination;
    this.finalDestinationMessage = finalDestinationMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoCartDestinationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    // The roCartFinalDestination is looked up before its error text, so when both are absent the roCartFinalDestination
    // ID is reported.
    missingId: {
      id = R.id.ro_cart_final_destination;
      TextView roCartFinalDestination = ViewBindings.findChildViewById(rootView, id);
      if (roCartFinalDestination == null) {
        break missingId;
      }

      id = R.id.ro_cart_final_destination_error;
      TextView finalDestinationMessage = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationMessage == null) {
        break missingId;
      }

      return new RoCartDestinationBinding((LinearLayout) rootView, roCartFinalDestination, finalDestinationMessage);
    }
    // Turns the ID that caused the break into its resource name for the message; getResourceName
    // throws Resources.NotFoundException if the resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
