/*
 * Binds the card for one visual attribute in product search results: a check image, a count, a
 * title, and an image inside its own FrameLayout. inflate always inflates detached, adds the card
 * to the parent only on request, then calls bind. bind resolves the five required children in a
 * fixed order and throws an exception naming the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class VisualAttributeCardBinding {
  private final CardView rootView;

  /**
   * The fields carry a visualAttribute prefix that the constructor parameters drop; the
   * constructor pairs them by position.
   */
  public final ImageView visualAttributeCheckImageView;

  public final TextView visualAttributeCountTextView;

  /**
   * Container found under visual_attribute_image_layout; visualAttributeImageView is looked up
   * separately by its own ID.
   */
  public final FrameLayout visualAttributeImageLayout;

  public final ImageView visualAttributeImageView;

  public final TextView visualAttributeTitleTextView;

  private VisualAttributeCardBinding(CardView rootView, ImageView checkImageView,
      TextView countTextView, FrameLayout imageLayout, ImageView imageView,
      TextView titleTextView) {
    this.rootView = rootView;
    this.visualAttributeCheckImageView = checkImageView;
    this.visualAttributeCountTextView = countTextView;
    this.visualAttributeImageLayout = imageLayout;
    this.visualAttributeImageView = imageView;
    this.visualAttributeTitleTextView = titleTextView;
  }

  public CardView getRoot() {
    return rootView;
  }

  public static VisualAttributeCardBinding bind(View rootView) {
    int id;
    // id tracks the ID being tried, so the exception reports the first missing child in this
    // order. If only the title view is absent, the message names visual_attribute_title_text_view.
    missingId: {
      id = R.id.visual_attribute_check_image_view;
      ImageView checkImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }
      id = R.id.visual_attribute_count_text_view;
      TextView countTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (countTextView == null) {
        break missingId;
      }
      id = R.id.visual_attribute_image_layout;
      FrameLayout imageLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }
      id = R.id.visual_attribute_image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.visual_attribute_title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }
      return new VisualAttributeCardBinding((CardView) rootView, checkImageView, countTextView,
          imageLayout, imageView, titleTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static VisualAttributeCardBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so bind receives the card root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.product_search_results_visual_attribute_card_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
