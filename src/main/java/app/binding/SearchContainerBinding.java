/*
 * Binds a LinearLayout root whose only required child is the view with id search_layout. That view
 * is passed to SearchBarBinding.bind, so the search bar's own views are resolved beneath it. The
 * constructor is private and there is no inflate, so bind is the only way to get an instance.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class SearchContainerBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchBarBinding searchBar;

  private SearchContainerBinding(@NonNull LinearLayout rootView, @NonNull SearchBarBinding searchBar
      ) {
    this.rootView = rootView;
    this.searchBar = searchBar;
  }

  @NonNull
  public static SearchContainerBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in id.
    int id;
    missingId: {
      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The search bar's lookups are rooted at searchLayout, not at this binding's root.
      SearchBarBinding searchBar = SearchBarBinding.bind(searchLayout);

      // The LinearLayout cast comes after the lookup, so a missing search_layout is reported
      // before a wrong root type.
      return new SearchContainerBinding((LinearLayout) rootView, searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
