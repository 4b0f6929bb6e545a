/*
 * Wraps a view tree that is already inflated and gives typed access to a detail group and two text
 * views under a LinearLayout root. There is no inflate method here, so callers inflate or find the
 * layout themselves and pass its root to bind. bind looks up each child by id and either builds
 * the binding or throws.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CartErrorBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cartErrorDetailGroup;

  @NonNull
  public final TextView cartErrorKey;

  @NonNull
  public final TextView cartErrorTitle;

  private CartErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cartErrorDetailGroup, @NonNull TextView cartErrorKey,
      @NonNull TextView cartErrorTitle) {
    this.rootView = rootView;
    this.cartErrorDetailGroup = cartErrorDetailGroup;
    this.cartErrorKey = cartErrorKey;
    this.cartErrorTitle = cartErrorTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartErrorBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    // Each failed lookup breaks out of this labelled block and skips the constructor call. At the
    // shared error path below, id still holds the id that was not found.
    missingId: {
      id = R.id.cart_error_detail_group_view;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      // The cast throws ClassCastException if the view with this id is a different type.
      LinearLayout cartErrorDetailGroup = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (cartErrorDetailGroup == null) {
        break missingId;
      }

      id = R.id.cart_error_key;
      TextView cartErrorKey = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartErrorKey == null) {
        break missingId;
      }

      id = R.id.cart_error_title;
      TextView cartErrorTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (cartErrorTitle == null) {
        break missingId;
      }

      // All three children were checked for null above. Casting the root throws ClassCastException
      // if the bound view is not a LinearLayout.
      return new CartErrorBinding((LinearLayout) rootView, cartErrorDetailGroup, cartErrorKey,
          cartErrorTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
