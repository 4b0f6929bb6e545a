/*
 * Wraps an existing LinearLayout root with typed references to five children: a text view, a
 * ConstraintLayout error area holding a warning icon and message, and a nested LinearLayout. Only
 * bind builds instances, finding and casting each child by ID before the private constructor runs.
 * Every field is therefore non-null on a finished object, and a failed lookup throws instead of
 * returning.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class EmptyCartSavedProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyCartSavedProducts;

  @NonNull
  public final ConstraintLayout emptyCartSavedProductsErrorLayout;

  /**
   * This LinearLayout is found under its own ID by a search beneath the root, so it is a
   * descendant and not rootView itself, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout emptyCartSavedProductsLayout;

  @NonNull
  public final ImageView emptyCartSavedProductsWarningIcon;

  @NonNull
  public final TextView emptyCartSavedProductsWarningMessage;

  private EmptyCartSavedProductsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyCartSavedProducts,
      @NonNull ConstraintLayout emptyCartSavedProductsErrorLayout,
      @NonNull LinearLayout emptyCartSavedProductsLayout,
      @NonNull ImageView emptyCartSavedProductsWarningIcon,
      @NonNull TextView emptyCartSavedProductsWarningMessage) {
    this.rootView = rootView;
    this.emptyCartSavedProducts = emptyCartSavedProducts;
    this.emptyCartSavedProductsErrorLayout = emptyCartSavedProductsErrorLayout;
    this.emptyCartSavedProductsLayout = emptyCartSavedProductsLayout;
    this.emptyCartSavedProductsWarningIcon = emptyCartSavedProductsWarningIcon;
    this.emptyCartSavedProductsWarningMessage = emptyCartSavedProductsWarningMessage;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyCartSavedProductsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // Lookups run in field order; if both the error layout and the warning message are absent, the
    // message names the error layout's ID because it is checked first.
    missingId: {
      id = R.id.empty_cart_saved_products;
      TextView emptyCartSavedProducts = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyCartSavedProducts == null) {
        break missingId;
      }

      id = R.id.empty_cart_saved_products_error_layout;
      // If a widget under this ID is not a ConstraintLayout, the cast throws ClassCastException
      // rather than the view being reported as missing.
      ConstraintLayout emptyCartSavedProductsErrorLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyCartSavedProductsErrorLayout == null) {
        break missingId;
      }

      id = R.id.empty_cart_saved_products_layout;
      LinearLayout emptyCartSavedProductsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (emptyCartSavedProductsLayout == null) {
        break missingId;
      }

      id = R.id.empty_cart_saved_products_warning_icon;
      ImageView emptyCartSavedProductsWarningIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyCartSavedProductsWarningIcon == null) {
        break missingId;
      }

      id = R.id.empty_cart_saved_products_warning_message;
      TextView emptyCartSavedProductsWarningMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyCartSavedProductsWarningMessage == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five children are found, so a root of
      // another type fails here with ClassCastException.
      return new EmptyCartSavedProductsBinding((LinearLayout) rootView, emptyCartSavedProducts,
          emptyCartSavedProductsErrorLayout, emptyCartSavedProductsLayout,
          emptyCartSavedProductsWarningIcon, emptyCartSavedProductsWarningMessage);
    }
    // id holds whichever ID was assigned just before the break, so the message names exactly the
    // view that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
