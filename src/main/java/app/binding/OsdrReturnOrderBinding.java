/*
 * Binds an already inflated LinearLayout holding five TextViews: date initiated, order number,
 * original order number, original order text and products count. bind looks them up in that order
 * and either returns a binding holding all five, with the root cast to LinearLayout, or throws for
 * the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OsdrReturnOrderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateInitiated;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView originalOrderNumber;

  @NonNull
  public final TextView originalOrderText;

  @NonNull
  public final TextView productsCount;

  private OsdrReturnOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dateInitiated, @NonNull TextView orderNumber,
      @NonNull TextView originalOrderNumber, @NonNull TextView originalOrderText,
      @NonNull TextView productsCount) {
    this.rootView = rootView;
    this.dateInitiated = dateInitiated;
    this.orderNumber = orderNumber;
    this.originalOrderNumber = originalOrderNumber;
    this.originalOrderText = originalOrderText;
    this.productsCount = productsCount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsdrReturnOrderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.osdr_return_order_date_initiated;
      // Casting to TextView happens before the null test, so a view of another class under any of
      // these ids throws ClassCastException, not the missing-view error.
      TextView dateInitiated = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateInitiated == null) {
        break missingId;
      }

      id = R.id.osdr_return_order_number;
      TextView orderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.osdr_return_order_original_order_number;
      TextView originalOrderNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalOrderNumber == null) {
        break missingId;
      }

      id = R.id.osdr_return_order_original_order_text;
      TextView originalOrderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (originalOrderText == null) {
        break missingId;
      }

      id = R.id.osdr_return_order_products_count;
      TextView productsCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productsCount == null) {
        break missingId;
      }

      // The root cast to LinearLayout runs only after all five lookups succeed, so a root of
      // another type throws ClassCastException at this point.
      return new OsdrReturnOrderBinding((LinearLayout) rootView, dateInitiated, orderNumber,
          originalOrderNumber, originalOrderText, productsCount);
    }
    // id still holds the failed lookup; e.g. with only products_count absent, the message names
    // that id after four successful lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
