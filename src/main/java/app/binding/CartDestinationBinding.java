/*
 * Wraps an already inflated view tree for the cart's final-destination area and exposes seven of
 * its child views as typed fields. There is no inflate method here, so the caller gets the root
 * elsewhere and passes it to bind. bind resolves each child by ID and hands them all to the
 * private constructor. Every field is final and set once, so a binding stays tied to the tree it
 * was built from.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class CartDestinationBinding {
  /**
   * Private and returned only through getRoot; it is the same object passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView changeFinalDestination;

  @NonNull
  public final TextView changeFinalDestinationLocked;

  @NonNull
  public final TextView finalDestination;

  @NonNull
  public final TextView finalDestinationError;

  @NonNull
  public final View finalDestinationErrorBar;

  @NonNull
  public final TextView learnMoreAddressButton;

  @NonNull
  public final LinearLayout learnMoreView;

  private CartDestinationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView changeFinalDestination, @NonNull TextView changeFinalDestinationLocked,
      @NonNull TextView finalDestination, @NonNull TextView finalDestinationError,
      @NonNull View finalDestinationErrorBar, @NonNull TextView learnMoreAddressButton,
      @NonNull LinearLayout learnMoreView) {
    this.rootView = rootView;
    this.changeFinalDestination = changeFinalDestination;
    this.changeFinalDestinationLocked = changeFinalDestinationLocked;
    this.finalDestination = finalDestination;
    this.finalDestinationError = finalDestinationError;
    this.finalDestinationErrorBar = finalDestinationErrorBar;
    this.learnMoreAddressButton = learnMoreAddressButton;
    this.learnMoreView = learnMoreView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the seven children in a fixed order and stops at the first one not found, so only
   * that ID is reported even if later ones are also absent. For example, with both the error text
   * and the learn-more button missing, the message names cart_final_destination_error. The root
   * must itself be a LinearLayout, or the cast on return throws ClassCastException.
   */
  @NonNull
  public static CartDestinationBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    missingId: {
      id = R.id.cart_change_final_destination;
      TextView changeFinalDestination = ViewBindings.findChildViewById(rootView, id);
      if (changeFinalDestination == null) {
        break missingId;
      }

      id = R.id.cart_change_final_destination_locked;
      TextView changeFinalDestinationLocked = ViewBindings.findChildViewById(rootView, id);
      if (changeFinalDestinationLocked == null) {
        break missingId;
      }

      id = R.id.cart_final_destination;
      TextView finalDestination = ViewBindings.findChildViewById(rootView, id);
      if (finalDestination == null) {
        break missingId;
      }

      id = R.id.cart_final_destination_error;
      TextView finalDestinationError = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationError == null) {
        break missingId;
      }

      id = R.id.cart_final_destination_error_bar;
      View finalDestinationErrorBar = ViewBindings.findChildViewById(rootView, id);
      if (finalDestinationErrorBar == null) {
        break missingId;
      }

      id = R.id.final_destination_learn_more_address_btn;
      TextView learnMoreAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreAddressButton == null) {
        break missingId;
      }

      id = R.id.final_destination_learn_more_view;
      LinearLayout learnMoreView = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreView == null) {
        break missingId;
      }

      return new CartDestinationBinding((LinearLayout) rootView, changeFinalDestination,
          changeFinalDestinationLocked, finalDestination, finalDestinationError,
          finalDestinationErrorBar, learnMoreAddressButton, learnMoreView);
    }
    // Reached only through a break, when id still holds the ID whose lookup returned null;
    // getResourceName turns it into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
