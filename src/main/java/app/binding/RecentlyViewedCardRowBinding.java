/*
 * Inflates or wraps one recently viewed card row. Its LinearLayout root holds a product image,
 * brand, name and item number texts, a selection checkbox, a bottom separator and two nested
 * LinearLayouts. bind runs eight id lookups in a fixed order plus one direct cast of the root, and
 * returns only when all succeed. The first lookup that returns null ends the run, and its id is
 * named in a NullPointerException. inflate always builds a detached root first and attaches it
 * only on request.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class RecentlyViewedCardRowBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A plain View, so no cast is applied to it.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView brandNameTextView;

  @NonNull
  public final TextView itemNumberTextView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final TextView productNameTextView;

  /**
   * Not a child: bind assigns the root itself, so this and getRoot() are the same object.
   */
  @NonNull
  public final LinearLayout recentlyViewedCardListRow;

  @NonNull
  public final ImageView recentlyViewedItemImageView;

  @NonNull
  public final CheckBox selectedCheckbox;

  private RecentlyViewedCardRowBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSeparator, @NonNull TextView brandNameTextView,
      @NonNull TextView itemNumberTextView, @NonNull LinearLayout linearLayout,
      @NonNull LinearLayout linearLayout2, @NonNull TextView productNameTextView,
      @NonNull LinearLayout recentlyViewedCardListRow,
      @NonNull ImageView recentlyViewedItemImageView, @NonNull CheckBox selectedCheckbox) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.brandNameTextView = brandNameTextView;
    this.itemNumberTextView = itemNumberTextView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.productNameTextView = productNameTextView;
    this.recentlyViewedCardListRow = recentlyViewedCardListRow;
    this.recentlyViewedItemImageView = recentlyViewedItemImageView;
    this.selectedCheckbox = selectedCheckbox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyViewedCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while parent still supplies layout parameters.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recently_viewed_card_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyViewedCardRowBinding bind(@NonNull View rootView) {
    int id;
    // Every step sets id before its lookup, and break skips the constructor call and carries the
    // current id to the throw.
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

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

      // linearLayout and linearLayout2 are separate resource ids, so swapping them in the layout
      // swaps the two fields without any error.
      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.product_name_text_view;
      TextView productNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNameTextView == null) {
        break missingId;
      }

      // The root cast sits mid-sequence with no id update, so a wrong root type throws
      // ClassCastException only after the first six lookups succeed.
      LinearLayout recentlyViewedCardListRow = (LinearLayout) rootView;

      id = R.id.recently_viewed_item_image_view;
      ImageView recentlyViewedItemImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedItemImageView == null) {
        break missingId;
      }

      id = R.id.selected_checkbox;
      // Last lookup: if only the checkbox is absent, id is R.id.selected_checkbox and the message
      // ends in ":id/selected_checkbox".
      CheckBox selectedCheckbox = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (selectedCheckbox == null) {
        break missingId;
      }

      return new RecentlyViewedCardRowBinding((LinearLayout) rootView, bottomSeparator,
          brandNameTextView, itemNumberTextView, linearLayout, linearLayout2, productNameTextView,
          recentlyViewedCardListRow, recentlyViewedItemImageView, selectedCheckbox);
    }
    // getResourceName turns the numeric id into "package:type/entry" text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
