/*
 * Wraps the quote_sort_row layout as a LinearLayout root holding a check ImageView and a sort
 * TextView. inflate creates the row and hands it to bind, which requires both children and names
 * the first missing one in a NullPointerException.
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

public final class QuoteSortRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  @NonNull
  public final TextView sortTextView;

  private QuoteSortRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkImageView,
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
  public static QuoteSortRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuoteSortRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the row itself, so a RecyclerView-style parent can
    // be given just for layout params without the row being added.
    View root = inflater.inflate(R.layout.quote_sort_row, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuoteSortRowBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.sort_text_view;
      TextView sortTextView = ViewBindings.findChildViewById(rootView, id);
      if (sortTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new QuoteSortRowBinding((LinearLayout) rootView, checkImageView, sortTextView);
    }
    // If check_image_view is missing, the loop breaks before sort_text_view is tried, so only the
    // first absent id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
