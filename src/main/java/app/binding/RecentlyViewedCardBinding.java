/*
 * Wraps the views of a recently viewed product card whose root is a CardView. inflate creates the
 * card detached, adds it to the parent only when asked, and hands the root to bind. bind finds
 * five required children in a fixed order and throws an exception naming the first one it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class RecentlyViewedCardBinding {
  private final CardView rootView;

  public final TextView brandNameTextView;

  public final TextView itemNumberTextView;

  public final TextView productNameTextView;

  /**
   * Filled from ID recently_viewed_item_image_view through the constructor's imageView parameter.
   */
  public final ImageView recentlyViewedItemImageView;

  public final CheckBox selectedCheckBox;

  private RecentlyViewedCardBinding(CardView rootView, TextView brandNameTextView,
      TextView itemNumberTextView, TextView productNameTextView, ImageView imageView,
      CheckBox selectedCheckBox) {
    this.rootView = rootView;
    this.brandNameTextView = brandNameTextView;
    this.itemNumberTextView = itemNumberTextView;
    this.productNameTextView = productNameTextView;
    this.recentlyViewedItemImageView = imageView;
    this.selectedCheckBox = selectedCheckBox;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static RecentlyViewedCardBinding bind(View rootView) {
    int id;
    // id is updated before every lookup, so the exception names the first absent child. With
    // brand_name_text_view present and item_number_text_view absent, the message names
    // item_number_text_view.
    missingId: {
      id = R.id.brand_name_text_view;
      TextView brandNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandNameTextView == null) {
        break missingId;
      }
      id = R.id.item_number_text_view;
      TextView itemNumberTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemNumberTextView == null) {
        break missingId;
      }
      id = R.id.product_name_text_view;
      TextView productNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }
      id = R.id.recently_viewed_item_image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.selected_checkbox;
      CheckBox selectedCheckBox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckBox == null) {
        break missingId;
      }
      // The root cast throws ClassCastException if the inflated or passed root is not a CardView.
      return new RecentlyViewedCardBinding((CardView) rootView, brandNameTextView, itemNumberTextView, productNameTextView, imageView, selectedCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static RecentlyViewedCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the card itself; attachToParent
    // true then calls addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.recently_viewed_card_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
