/*
 * Binds the list-location chooser layout, which has a RelativeLayout root holding a no-results
 * label, a create-location label, a ListView and two included layouts: a search bar and a toolbar.
 * inflate builds it from R.layout.activity_choose_list_location and passes the root to bind. bind
 * resolves each required ID in order, wraps both includes in their own binding classes, and throws
 * a NullPointerException naming the first missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ChooseListLocationBinding {
  @NonNull
  public final TextView noResultsFound;

  @NonNull
  public final TextView createNewLocation;

  @NonNull
  public final ListView listLocations;

  @NonNull
  public final SearchBarBinding searchLayout;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * The root is a RelativeLayout here, unlike the LinearLayout roots of the other bindings, so
   * getRoot and the cast in bind use that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  private ChooseListLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView noResultsFound, @NonNull TextView createNewLocation,
      @NonNull ListView listLocations, @NonNull SearchBarBinding searchLayout,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.noResultsFound = noResultsFound;
    this.createNewLocation = createNewLocation;
    this.listLocations = listLocations;
    this.searchLayout = searchLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseListLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no parent-built LayoutParams until the
    // caller adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChooseListLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource name differs from the class name, so it has to be read from this call.
    // attachToRoot stays false so that the new root, not parent, is what bind receives.
    View root = inflater.inflate(R.layout.activity_choose_list_location, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseListLocationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.choose_list_location_no_results_found;
      TextView noResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (noResultsFound == null) {
        break missingId;
      }

      id = R.id.create_new_location;
      TextView createNewLocation = ViewBindings.findChildViewById(rootView, id);
      if (createNewLocation == null) {
        break missingId;
      }

      id = R.id.list_locations;
      ListView listLocations = ViewBindings.findChildViewById(rootView, id);
      if (listLocations == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // SearchBarBinding checks the views inside the search bar include, so a view missing there
      // throws before the toolbar lookup runs.
      SearchBarBinding searchLayoutBinding = SearchBarBinding.bind(searchLayout);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // Throws ClassCastException if the root is not a RelativeLayout, even though every lookup
      // succeeded.
      return new ChooseListLocationBinding((RelativeLayout) rootView,
          noResultsFound, createNewLocation, listLocations, searchLayoutBinding,
          binding_toolbar);
    }
    // Reached only through a break. id holds the first ID that was not found, and getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
