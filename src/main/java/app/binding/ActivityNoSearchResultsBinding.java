/*
 * Binds the activity_no_search_results layout: its LinearLayout root plus a nested layout under id
 * no_search_results_layout, which is wrapped in its own NoSearchResultsLayoutBinding. Both inflate
 * overloads funnel into bind. When that child can't be found, bind fails with a
 * NullPointerException naming the resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ActivityNoSearchResultsBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This nested binding is never null once construction succeeds, because bind throws rather than
   * pass on a missing view.
   */
  @NonNull
  public final NoSearchResultsLayoutBinding noSearchResults;

  private ActivityNoSearchResultsBinding(@NonNull LinearLayout rootView,
      @NonNull NoSearchResultsLayoutBinding noSearchResults) {
    this.rootView = rootView;
    this.noSearchResults = noSearchResults;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached. With attachToParent set, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_no_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoSearchResultsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.no_search_results_layout;
      View noSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (noSearchResults == null) {
        break missingId;
      }
      NoSearchResultsLayoutBinding binding_noSearchResults = NoSearchResultsLayoutBinding.bind(noSearchResults);

      return new ActivityNoSearchResultsBinding((LinearLayout) rootView, binding_noSearchResults);
    }
    // getResourceName turns the int id into a readable package:type/name string for the message.
    // It throws Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
