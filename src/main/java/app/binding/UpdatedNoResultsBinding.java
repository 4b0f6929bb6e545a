/*
 * Wraps the updated_no_results layout in a holder for its LinearLayout root, a header container, a
 * results container, a RecyclerView and a nested toolbar binding. inflate creates the layout and
 * passes its root to bind. bind resolves four children in order and throws a NullPointerException
 * naming the first missing id, so each returned instance holds non-null views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class UpdatedNoResultsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noSearchResultsHeader;

  @NonNull
  public final LinearLayout noSearchResultsLayout;

  @NonNull
  public final RecyclerView nullSearchRecyclerView;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private UpdatedNoResultsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noSearchResultsHeader, @NonNull LinearLayout noSearchResultsLayout,
      @NonNull RecyclerView nullSearchRecyclerView, @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.noSearchResultsHeader = noSearchResultsHeader;
    this.noSearchResultsLayout = noSearchResultsLayout;
    this.nullSearchRecyclerView = nullSearchRecyclerView;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdatedNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdatedNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root instead of parent, which bind
    // needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.updated_no_results, parent, false);
    // With attachToParent true, parent must not be null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdatedNoResultsBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.no_search_results_header;
      LinearLayout noSearchResultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsHeader == null) {
        break missingId;
      }

      id = R.id.no_search_results_layout;
      LinearLayout noSearchResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResultsLayout == null) {
        break missingId;
      }

      id = R.id.null_search_recyclerview;
      RecyclerView nullSearchRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (nullSearchRecyclerView == null) {
        break missingId;
      }

      // The toolbar is looked up as a plain View and only bound once it is known to exist. Errors
      // from the nested bind surface directly rather than through missingId.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // Requires the layout's root to be a LinearLayout; the cast throws a ClassCastException
      // otherwise.
      return new UpdatedNoResultsBinding((LinearLayout) rootView, noSearchResultsHeader,
          noSearchResultsLayout, nullSearchRecyclerView, binding_toolbar);
    }
    // For example, if null_search_recyclerview is absent, the loop stops there, the toolbar is
    // never looked up, and the message names null_search_recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
