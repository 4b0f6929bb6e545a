/*
 * Inflates and binds one sort option row of the list_details_v2_filter_sort_row layout, exposing a
 * check image and the sort label. Both inflate overloads end in bind. bind requires
 * check_image_view, then sort_text_view, and throws a NullPointerException naming the first
 * missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class SortRowBinding {
  private final LinearLayout rootView;

  public final ImageView checkImage;

  public final TextView sortText;

  private SortRowBinding(LinearLayout rootView, ImageView checkImage, TextView sortText) {
    this.rootView = rootView;
    this.checkImage = checkImage;
    this.sortText = sortText;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the row is created detached and the caller must add it to a
   * container.
   */
  public static SortRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SortRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.list_details_v2_filter_sort_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SortRowBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (checkImage == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (sortText == null) {
        break missingId;
      }

      return new SortRowBinding((LinearLayout) rootView, checkImage, sortText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
