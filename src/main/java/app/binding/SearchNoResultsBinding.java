/*
 * Binds the search no-results screen. inflate builds the search_no_results layout and hands its
 * root to bind, which looks up eight required children by id in a fixed order and passes them to
 * the private constructor. The lookup stops at the first null and raises a NullPointerException
 * naming that id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binds the no-results screen, rooted in a ScrollView. Field names differ from the ids (image
 * comes from custom_cat_blank_img, text2 from tvText2), so match on ids when
 * editing the layout.
 */
public final class SearchNoResultsBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView headerTextView;

  @NonNull
  public final ImageView searchNoResultsImg;

  @NonNull
  public final LinearLayout suggestionsLayout;

  @NonNull
  public final TextView searchNoResultsTvText2;

  /**
   * The one tvText field that keeps the plain text3 name instead of the searchNoResultsTvText
   * prefix.
   */
  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView searchNoResultsTvText4;

  @NonNull
  public final TextView searchNoResultsTvText5;

  /**
   * Filled from the tvTitle id, which lacks the custom_cat_blank prefix used by the first three
   * ids.
   */
  @NonNull
  public final TextView searchNoResultsTvTitle;

  /**
   * Parameters use short names (image, text2, text4, text5, title) that the body maps onto the
   * prefixed public fields; the argument order in bind must match this list.
   */
  private SearchNoResultsBinding(@NonNull ScrollView rootView,
      @NonNull TextView headerTextView, @NonNull ImageView image,
      @NonNull LinearLayout suggestionsLayout, @NonNull TextView text2, @NonNull TextView text3,
      @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView title) {
    this.rootView = rootView;
    this.headerTextView = headerTextView;
    this.searchNoResultsImg = image;
    this.suggestionsLayout = suggestionsLayout;
    this.searchNoResultsTvText2 = text2;
    this.text3 = text3;
    this.searchNoResultsTvText4 = text4;
    this.searchNoResultsTvText5 = text5;
    this.searchNoResultsTvTitle = title;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the ScrollView root, not the parent. Attaching is
    // done by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.search_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchNoResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of lookups decides which id the message reports. With tvText4 and tvTitle both
      // absent, the five earlier lookups succeed and tvText4 is named.
      id = R.id.custom_cat_blank_header_text_view;
      TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerTextView == null) {
        break missingId;
      }

      id = R.id.custom_cat_blank_img;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.custom_cat_blank_s3_no_results_suggestions_view;
      LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (suggestionsLayout == null) {
        break missingId;
      }

      id = R.id.tvText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.tvText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.tvText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.tvText5;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ScrollView throws ClassCastException here, after all eight lookups
      // have passed.
      return new SearchNoResultsBinding((ScrollView) rootView, headerTextView, image,
          suggestionsLayout, text2, text3, text4, text5, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
