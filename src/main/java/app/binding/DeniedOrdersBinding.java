/*
 * Turns the activity_denied_orders layout into typed references in one object. inflate creates the
 * view tree and hands it to bind. bind finds each required child by ID and wraps the sort and
 * filter header and the toolbar in their own bindings. Callers reach the tree through getRoot and
 * the public fields. bind either returns a fully filled object or throws, never a partial one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class DeniedOrdersBinding {
  /**
   * Top of the inflated tree. bind casts the view it receives to LinearLayout, so a layout with a
   * different root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noResultsView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout deniedOrdersView;

  /**
   * Binding for the included header, built inside bind from the view with ID
   * denied_orders_results_header rather than holding that view itself.
   */
  @NonNull
  public final DeniedOrdersSortFilterBinding resultsHeader;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  private DeniedOrdersBinding(@NonNull LinearLayout rootView, @NonNull TextView noResultsView,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout deniedOrdersView,
      @NonNull DeniedOrdersSortFilterBinding resultsHeader,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.noResultsView = noResultsView;
    this.recyclerView = recyclerView;
    this.deniedOrdersView = deniedOrdersView;
    this.resultsHeader = resultsHeader;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeniedOrdersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached anywhere and gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeniedOrdersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than parent. Attaching
    // happens below through addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_denied_orders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The fresh root goes through the same checks as any view passed to bind, so a layout missing
    // a required ID fails here too.
    return bind(root);
  }

  @NonNull
  public static DeniedOrdersBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.activity_denied_orders_no_results_view;
      TextView noResultsView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (noResultsView == null) {
        break missingId;
      }

      id = R.id.activity_denied_orders_recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_denied_orders_view;
      LinearLayout deniedOrdersView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (deniedOrdersView == null) {
        break missingId;
      }

      id = R.id.denied_orders_results_header;
      View resultsHeader = ViewBindings.findChildViewById(rootView, id);
      if (resultsHeader == null) {
        break missingId;
      }
      // The header's binding is built as soon as its view is found, before the toolbar ID is
      // looked up.
      DeniedOrdersSortFilterBinding binding_resultsHeader = DeniedOrdersSortFilterBinding.bind(resultsHeader);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      return new DeniedOrdersBinding((LinearLayout) rootView, noResultsView, recyclerView,
          deniedOrdersView, binding_resultsHeader, binding_toolbar);
    }
    // Reached only through a break, with id still holding the lookup that failed. For example, if
    // activity_denied_orders_view is absent, the two lookups before it pass and the message names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
