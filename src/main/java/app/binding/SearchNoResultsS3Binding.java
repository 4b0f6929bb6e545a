/*
 * Binds a no-results search layout inside a ScrollView: a header text, an image, a suggestions
 * LinearLayout, a title and four numbered TextViews. The three-argument inflate builds the tree
 * from search_no_results_s3 and passes it to bind. bind resolves the eight IDs in order and
 * throws, naming the first one absent. There is no one-argument inflate, so callers must pass a
 * parent argument, which may be null only when attachToParent is false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SearchNoResultsS3Binding {
  private final ScrollView rootView;

  public final TextView searchNoResultsS3HeaderTextView;

  public final ImageView searchNoResultsS3Img;

  public final LinearLayout searchNoResultsS3SuggestionsView;

  /**
   * The numbered views run from Text2 to Text5; no Text1 is bound here.
   */
  public final TextView searchNoResultsS3TvText2;

  public final TextView searchNoResultsS3TvText3;

  public final TextView searchNoResultsS3TvText4;

  public final TextView searchNoResultsS3TvText5;

  public final TextView searchNoResultsS3TvTitle;

  private SearchNoResultsS3Binding(ScrollView rootView, TextView searchNoResultsS3HeaderTextView,
      ImageView searchNoResultsS3Img, LinearLayout searchNoResultsS3SuggestionsView,
      TextView searchNoResultsS3TvText2, TextView searchNoResultsS3TvText3,
      TextView searchNoResultsS3TvText4, TextView searchNoResultsS3TvText5,
      TextView searchNoResultsS3TvTitle) {
    this.rootView = rootView;
    this.searchNoResultsS3HeaderTextView = searchNoResultsS3HeaderTextView;
    this.searchNoResultsS3Img = searchNoResultsS3Img;
    this.searchNoResultsS3SuggestionsView = searchNoResultsS3SuggestionsView;
    this.searchNoResultsS3TvText2 = searchNoResultsS3TvText2;
    this.searchNoResultsS3TvText3 = searchNoResultsS3TvText3;
    this.searchNoResultsS3TvText4 = searchNoResultsS3TvText4;
    this.searchNoResultsS3TvText5 = searchNoResultsS3TvText5;
    this.searchNoResultsS3TvTitle = searchNoResultsS3TvTitle;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SearchNoResultsS3Binding bind(View rootView) {
    int id;
    // Lookups follow field order rather than on-screen order: the header, image and suggestions
    // container are checked before the four numbered texts and the title.
    missingId: {
      id = R.id.search_no_results_s3_header_text_view;
      TextView searchNoResultsS3HeaderTextView = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3HeaderTextView == null) {
        break missingId;
      }

      id = R.id.search_no_results_s3_img;
      ImageView searchNoResultsS3Img = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3Img == null) {
        break missingId;
      }

      id = R.id.search_no_results_s3_suggestions_view;
      LinearLayout searchNoResultsS3SuggestionsView = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3SuggestionsView == null) {
        break missingId;
      }

      // These IDs mix camel case with snake case, so renaming one in the layout requires the
      // matching R.id reference here to change too.
      id = R.id.search_no_results_s3_tvText2;
      TextView searchNoResultsS3TvText2 = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3TvText2 == null) {
        break missingId;
      }

      id = R.id.search_no_results_s3_tvText3;
      TextView searchNoResultsS3TvText3 = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3TvText3 == null) {
        break missingId;
      }

      id = R.id.search_no_results_s3_tvText4;
      TextView searchNoResultsS3TvText4 = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3TvText4 == null) {
        break missingId;
      }

      id = R.id.search_no_results_s3_tvText5;
      TextView searchNoResultsS3TvText5 = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3TvText5 == null) {
        break missingId;
      }

      id = R.id.search_no_results_s3_tvTitle;
      TextView searchNoResultsS3TvTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchNoResultsS3TvTitle == null) {
        break missingId;
      }

      // The cast needs a ScrollView root; a NestedScrollView or any other container fails here.
      return new SearchNoResultsS3Binding((ScrollView) rootView, searchNoResultsS3HeaderTextView,
          searchNoResultsS3Img, searchNoResultsS3SuggestionsView, searchNoResultsS3TvText2,
          searchNoResultsS3TvText3, searchNoResultsS3TvText4, searchNoResultsS3TvText5,
          searchNoResultsS3TvTitle);
    }
    // With a layout that has none of these children, the first lookup already fails, so the
    // message names search_no_results_s3_header_text_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SearchNoResultsS3Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only for layout params here; inflating with false makes the call return
    // the ScrollView root, not the parent.
    View root = inflater.inflate(R.layout.search_no_results_s3, parent, false);
    // When true, the root is added to the parent before binding. bind runs either way, so the
    // attached view and the returned binding share one tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
