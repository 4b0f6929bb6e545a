/*
 * Holds typed references to the list screen's root and its four required children: a RecyclerView,
 * a header frame, a search field and an included toolbar. Both inflate overloads end in bind,
 * which finds each child by ID and wraps the toolbar in its own binding. Only then does bind call
 * the private constructor, so a built instance never has a missing view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityAddToListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView addToListRecyclerView;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final RelativeLayout searchField;

  @NonNull
  public final ToolbarSearchBinding toolbar;

  private ActivityAddToListBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView addToListRecyclerView,
      @NonNull FrameLayout header,
      @NonNull RelativeLayout searchField,
      @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.addToListRecyclerView = addToListRecyclerView;
    this.header = header;
    this.searchField = searchField;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddToListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddToListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so a given parent only supplies layout params; attaching
    // happens separately below, and the same root is returned either way.
    View root = inflater.inflate(R.layout.activity_add_to_list, parent, false);
    // A true flag with a null parent throws NullPointerException at addView, so attaching needs a
    // real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddToListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the ID of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.add_to_list_recycler_view;
      RecyclerView addToListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (addToListRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.search_field;
      RelativeLayout searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The found view is passed to the toolbar's binding, and the toolbar field stores that
      // binding object rather than the raw view.
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      return new ActivityAddToListBinding((RelativeLayout) rootView, addToListRecyclerView, header,
          searchField, binding_toolbar);
    }
    // This line is reached only by a break, and id still holds the ID that was just looked up; for
    // example, a missing header gives a name ending in ":id/header".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
