/*
 * Binds a row layout made of a LinearLayout root, a check ImageView and a sort TextView. Only the
 * three-argument inflate exists, so callers always choose a parent and whether to attach. It
 * inflates the layout and passes the root to bind, which finds both children in order and throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class PurchasedProductsSortBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView sortTextView;

  private PurchasedProductsSortBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImageView, @NonNull TextView sortTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.sortTextView = sortTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchasedProductsSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater only uses parent for layout parameters;
    // attaching happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.purchased_products_sort_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PurchasedProductsSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Example: if check_image_view is present but sort_text_view is absent, the break happens at
    // the second check with id set to sort_text_view, and that name appears in the message.
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      // Reached only when both children were found; the root must be a LinearLayout for this cast.
      return new PurchasedProductsSortBinding((LinearLayout) rootView, checkImageView,
          sortTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
