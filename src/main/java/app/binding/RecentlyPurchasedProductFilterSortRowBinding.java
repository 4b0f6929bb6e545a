/*
 * Holds a check image and a sort label for one row whose root is a LinearLayout. inflate builds
 * the row and delegates to bind, which looks up both children in order and throws, naming the
 * first one that is absent.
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
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentlyPurchasedProductFilterSortRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView sortTextView;

  /**
   * The parameters checkImage and sortText are stored as checkImageView and sortTextView. Only
   * bind calls this, after both views are confirmed non-null.
   */
  private RecentlyPurchasedProductFilterSortRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImage, @NonNull TextView sortText) {
    this.rootView = rootView;
    this.checkImageView = checkImage;
    this.sortTextView = sortText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyPurchasedProductFilterSortRowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated detached, with parent supplying layout parameters; when attachToParent
    // is true, parent must not be null.
    View root = inflater.inflate(R.layout.recently_purchased_product_filter_sort_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyPurchasedProductFilterSortRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If check_image_view is missing, the block is left at once, so sort_text_view is never looked
    // up and only the first ID is reported.
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImage = ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortText = ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      return new RecentlyPurchasedProductFilterSortRowBinding((LinearLayout) rootView, checkImage,
          sortText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
