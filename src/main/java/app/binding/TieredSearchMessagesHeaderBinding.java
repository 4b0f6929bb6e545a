/*
 * Binds a header layout holding two TextViews for tiered search result messages under a
 * LinearLayout root. inflate builds the layout unattached, adds it to the parent when asked, then
 * calls bind, which finds both text views or throws an exception naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class TieredSearchMessagesHeaderBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final TextView tieredSearchResultsTextLine1;

  @NonNull public final TextView tieredSearchResultsTextLine2;

  private TieredSearchMessagesHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView resultsTextLine1, @NonNull TextView resultsTextLine2) {
    this.rootView = rootView;
    this.tieredSearchResultsTextLine1 = resultsTextLine1;
    this.tieredSearchResultsTextLine2 = resultsTextLine2;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TieredSearchMessagesHeaderBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so that a break leaves it on the missing view; if the first
    // text view is absent, the message names tiered_search_results_text_line_1 and the second is
    // never searched.
    int id;
    missingId: {
      id = R.id.tiered_search_results_text_line_1;
      TextView resultsTextLine1 = ViewBindings.findChildViewById(rootView, id);
      if (resultsTextLine1 == null) {
        break missingId;
      }

      id = R.id.tiered_search_results_text_line_2;
      TextView resultsTextLine2 = ViewBindings.findChildViewById(rootView, id);
      if (resultsTextLine2 == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException unless the view passed to bind is a
      // LinearLayout.
      return new TieredSearchMessagesHeaderBinding((LinearLayout) rootView, resultsTextLine1,
          resultsTextLine2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TieredSearchMessagesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.solr_tiered_search_messages_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
