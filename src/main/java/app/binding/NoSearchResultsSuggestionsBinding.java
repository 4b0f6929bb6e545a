/*
 * Binds the no-search-results suggestions view, a NestedScrollView holding a header, a layout and
 * a RecyclerView. inflate builds the layout and passes its root to bind. bind looks up the three
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class NoSearchResultsSuggestionsBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout nullSearchLayout;

  @NonNull
  public final RecyclerView nullSearchRecyclerView;

  private NoSearchResultsSuggestionsBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout header, @NonNull LinearLayout nullSearchLayout,
      @NonNull RecyclerView nullSearchRecyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.nullSearchLayout = nullSearchLayout;
    this.nullSearchRecyclerView = nullSearchRecyclerView;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NoSearchResultsSuggestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply layout params without adding
    // the view, and makes inflate return the inflated root rather than the parent, which bind
    // needs.
    View root = inflater.inflate(R.layout.updated_no_search_results_suggestion_categories_layout, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoSearchResultsSuggestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.no_search_results_header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.null_search_layout;
      LinearLayout nullSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (nullSearchLayout == null) {
        break missingId;
      }

      id = R.id.null_search_recyclerview;
      RecyclerView nullSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nullSearchRecyclerView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a NestedScrollView; any other root throws
      // ClassCastException here.
      return new NoSearchResultsSuggestionsBinding((NestedScrollView) rootView, header,
          nullSearchLayout, nullSearchRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
