/*
 * Binds one sort row: a LinearLayout holding a check image and a label. inflate creates the row
 * layout and passes its root to bind, which finds both children by ID and throws if either is
 * missing.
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

public final class ProgramItemSortRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView sortTextView;

  private ProgramItemSortRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImageView,
      @NonNull TextView sortTextView) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.sortTextView = sortTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgramItemSortRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching happens via addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.ks_program_item_details_sort_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgramItemSortRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    // check_image_view is looked up first, so if both children are absent the exception names it,
    // not the label.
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

      // Reached only when both lookups succeed; the root must be a LinearLayout or this cast
      // throws.
      return new ProgramItemSortRowBinding((LinearLayout) rootView, checkImageView, sortTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
