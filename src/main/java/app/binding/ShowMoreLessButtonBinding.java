/*
 * Gives typed access to the show_more_less_button_row layout: an image view and a text view under
 * a RelativeLayout root. inflate builds the row detached, adds it to a parent if asked, and hands
 * it to bind. bind finds both children by id or throws naming the first one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ShowMoreLessButtonBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView showMoreImageView;

  @NonNull
  public final TextView showMoreTextView;

  /**
   * container is the root itself, cast in bind, so it and getRoot() are the same object.
   */
  @NonNull
  public final RelativeLayout container;

  private ShowMoreLessButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView showMoreImageView, @NonNull TextView showMoreTextView,
      @NonNull RelativeLayout container) {
    this.rootView = rootView;
    this.showMoreImageView = showMoreImageView;
    this.showMoreTextView = showMoreTextView;
    this.container = container;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowMoreLessButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false and adds the row by hand afterwards. A null parent is
    // allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.show_more_less_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowMoreLessButtonBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so after a break it names the failing view. If
    // show_more_image_view is missing, the message names it even when show_more_text_view is
    // missing too.
    int id;
    missingId: {
      id = R.id.show_more_image_view;
      ImageView showMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (showMoreImageView == null) {
        break missingId;
      }

      id = R.id.show_more_text_view;
      TextView showMoreTextView = ViewBindings.findChildViewById(rootView, id);
      if (showMoreTextView == null) {
        break missingId;
      }

      // The container is taken from casting the root, so no id lookup can fail here. A root that
      // is not a RelativeLayout throws ClassCastException instead.
      RelativeLayout container = (RelativeLayout) rootView;

      return new ShowMoreLessButtonBinding((RelativeLayout) rootView, showMoreImageView,
          showMoreTextView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
