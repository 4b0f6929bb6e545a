/*
 * Binds a card for a recently purchased product: brand, product name, item number, purchase date,
 * their labels and an image. inflate builds the card layout, and bind resolves the seven children
 * by ID, stopping at the first missing one. The root must be a CardView. Labels and values are
 * held in separate TextViews: itemNumberLabel beside itemNumber, and purchasedDateLabel beside
 * purchasedDate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentPurchaseCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView brandName;

  @NonNull
  public final TextView itemNumberLabel;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView purchasedDateLabel;

  @NonNull
  public final TextView purchasedDate;

  @NonNull
  public final ImageView productImage;

  private RecentPurchaseCardBinding(@NonNull CardView rootView, @NonNull TextView brandName,
      @NonNull TextView itemNumberLabel, @NonNull TextView itemNumber,
      @NonNull TextView productName, @NonNull TextView purchasedDateLabel,
      @NonNull TextView purchasedDate, @NonNull ImageView productImage) {
    this.rootView = rootView;
    this.brandName = brandName;
    this.itemNumberLabel = itemNumberLabel;
    this.itemNumber = itemNumber;
    this.productName = productName;
    this.purchasedDateLabel = purchasedDateLabel;
    this.purchasedDate = purchasedDate;
    this.productImage = productImage;
  }

  /**
   * Typed as CardView because bind casts the root to that class; a layout whose root is another
   * type throws ClassCastException there.
   */
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, since the root is added to it with
   * addView after inflation.
   */
  @NonNull
  public static RecentPurchaseCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search_purchased_products_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentPurchaseCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID, which names it in the exception.
    int id;
    // Lookups run from brand name to image. For example, if only the image view is absent, all six
    // text views are found first and the exception names recently_purchased_item_image_view.
    missingId: {
      id = R.id.brand_name_text_view;
      TextView brandName = ViewBindings.findChildViewById(rootView, id);
      if (brandName == null) {
        break missingId;
      }

      id = R.id.item_number_label_text_view;
      TextView itemNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemNumberLabel == null) {
        break missingId;
      }

      id = R.id.item_number_text_view;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.product_name_text_view;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.purchased_date_label_text_view;
      TextView purchasedDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (purchasedDateLabel == null) {
        break missingId;
      }

      id = R.id.purchased_date_text_view;
      TextView purchasedDate = ViewBindings.findChildViewById(rootView, id);
      if (purchasedDate == null) {
        break missingId;
      }

      id = R.id.recently_purchased_item_image_view;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      return new RecentPurchaseCardBinding((CardView) rootView, brandName, itemNumberLabel,
          itemNumber, productName, purchasedDateLabel, purchasedDate, productImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
