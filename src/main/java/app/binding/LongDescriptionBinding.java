/*
 * Binds four views of a long-description layout that has already been inflated: an
 * ExpandableTextView for the content, plus a show-more row made of a RelativeLayout, an image and
 * a text view. There is no inflate here, so callers must get the root elsewhere and pass it to
 * bind. bind looks each id up in turn and throws a NullPointerException naming the first one it
 * cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ExpandableTextView;
import androidx.viewbinding.ViewBindings;

public final class LongDescriptionBinding {
  private final LinearLayout rootView;

  public final ExpandableTextView longDescContent;

  public final ImageView longDescShowMoreImageView;

  public final TextView longDescShowMoreTextView;

  public final RelativeLayout longDescShowMoreView;

  /**
   * Private; only bind creates instances, and only once all four lookups are non-null.
   */
  private LongDescriptionBinding(LinearLayout rootView,
      ExpandableTextView longDescContent,
      ImageView longDescShowMoreImageView, TextView longDescShowMoreTextView,
      RelativeLayout longDescShowMoreView) {
    this.rootView = rootView;
    this.longDescContent = longDescContent;
    this.longDescShowMoreImageView = longDescShowMoreImageView;
    this.longDescShowMoreTextView = longDescShowMoreTextView;
    this.longDescShowMoreView = longDescShowMoreView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, but that cast comes only after all lookups succeed, so a
   * missing child is reported even when the root has another type.
   */
  public static LongDescriptionBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // If both long_desc_content and long_desc_show_more_view were missing, id would still hold
    // long_desc_content when the block is left, because the first null breaks out at once.
    missingId: {
      id = R.id.long_desc_content;
      ExpandableTextView longDescContent = ViewBindings.findChildViewById(rootView, id);
      if (longDescContent == null) {
        break missingId;
      }

      id = R.id.long_desc_show_more_image_view;
      ImageView longDescShowMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (longDescShowMoreImageView == null) {
        break missingId;
      }

      id = R.id.long_desc_show_more_text_view;
      TextView longDescShowMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (longDescShowMoreTextView == null) {
        break missingId;
      }

      id = R.id.long_desc_show_more_view;
      RelativeLayout longDescShowMoreView = ViewBindings.findChildViewById(rootView, id);
      if (longDescShowMoreView == null) {
        break missingId;
      }

      return new LongDescriptionBinding((LinearLayout) rootView, longDescContent,
          longDescShowMoreImageView, longDescShowMoreTextView, longDescShowMoreView);
    }
    // Resolves the held id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
