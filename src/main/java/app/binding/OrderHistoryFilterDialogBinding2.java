/*
 * Binds the order_history_user_filter_selection_dialog layout, whose root is a ConstraintLayout.
 * Its children include a toolbar area, an included search bar, a RecyclerView, a DotProgressBar
 * inside a loading layout, and several text and layout views. inflate builds the tree and calls
 * bind. bind looks up fifteen children in a fixed order and turns the included search bar into a
 * SearchBarBinding along the way. It then either returns an instance with every field filled or
 * throws, naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class OrderHistoryFilterDialogBinding2 {
  /**
   * Set from a cast of the view bind received, which happens only after all lookups pass.
   */
  private final ConstraintLayout rootView;

  public final TextView clearSelection;

  /**
   * Typed as plain View, so whatever widget carries filter_tool_bar is accepted without a type
   * check.
   */
  public final View filterToolBar;

  public final ImageView filterToolBarBackButton;

  public final ConstraintLayout filterToolBarLayout;

  public final TextView filterToolBarTitle;

  public final DotProgressBar loadingProgressBar;

  public final RelativeLayout loadingProgressLayout;

  public final TextView noResultsFound;

  public final TextView numberOfUsersSelected;

  public final RecyclerView recyclerView;

  public final FrameLayout searchFrameLayout;

  /**
   * Nested binding for the included search bar, built in bind from the view with id search_layout.
   */
  public final SearchBarBinding searchLayout;

  public final TextView showOrdersButton;

  public final LinearLayout userSearch;

  public final RelativeLayout usersSelectedView;

  private OrderHistoryFilterDialogBinding2(ConstraintLayout rootView, TextView clearSelection,
      View filterToolBar, ImageView filterToolBarBackButton, ConstraintLayout filterToolBarLayout,
      TextView filterToolBarTitle, DotProgressBar loadingProgressBar,
      RelativeLayout loadingProgressLayout, TextView noResultsFound, TextView numberOfUsersSelected,
      RecyclerView recyclerView, FrameLayout searchFrameLayout, SearchBarBinding searchLayout,
      TextView showOrdersButton, LinearLayout userSearch, RelativeLayout usersSelectedView) {
    this.rootView = rootView;
    this.clearSelection = clearSelection;
    this.filterToolBar = filterToolBar;
    this.filterToolBarBackButton = filterToolBarBackButton;
    this.filterToolBarLayout = filterToolBarLayout;
    this.filterToolBarTitle = filterToolBarTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.noResultsFound = noResultsFound;
    this.numberOfUsersSelected = numberOfUsersSelected;
    this.recyclerView = recyclerView;
    this.searchFrameLayout = searchFrameLayout;
    this.searchLayout = searchLayout;
    this.showOrdersButton = showOrdersButton;
    this.userSearch = userSearch;
    this.usersSelectedView = usersSelectedView;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment, so the dialog root has no parent layout parameters.
   */
  public static OrderHistoryFilterDialogBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is kept detached so that it returns the dialog root rather than the parent; the
   * root is then added by hand, which requires a non-null parent when attachToParent is true.
   */
  public static OrderHistoryFilterDialogBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_history_user_filter_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All fifteen lookups search only beneath rootView, so none of these ids may sit on the root
   * itself.
   */
  public static OrderHistoryFilterDialogBinding2 bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.clear_selection;
      TextView clearSelection = ViewBindings.findChildViewById(rootView, id);
      if (clearSelection == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar;
      View filterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBar == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_back_button;
      ImageView filterToolBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarBackButton == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_layout;
      ConstraintLayout filterToolBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarLayout == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_title;
      TextView filterToolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      DotProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      RelativeLayout loadingProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.no_results_found;
      TextView noResultsFound = ViewBindings.findChildViewById(rootView, id);
      if (noResultsFound == null) {
        break missingId;
      }

      id = R.id.number_of_users_selected;
      TextView numberOfUsersSelected = ViewBindings.findChildViewById(rootView, id);
      if (numberOfUsersSelected == null) {
        break missingId;
      }

      // The id constant is recyclerview while the field is recyclerView; the layout must use the
      // constant's spelling.
      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_frame_layout;
      FrameLayout searchFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchFrameLayout == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The nested binding is created as soon as search_layout is found, before
      // show_orders_button, user_search and users_selected_view are checked, so it is built even
      // when a later lookup then throws.
      SearchBarBinding binding_searchLayout = SearchBarBinding.bind(searchLayout);

      id = R.id.show_orders_button;
      TextView showOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (showOrdersButton == null) {
        break missingId;
      }

      id = R.id.user_search;
      LinearLayout userSearch = ViewBindings.findChildViewById(rootView, id);
      if (userSearch == null) {
        break missingId;
      }

      id = R.id.users_selected_view;
      RelativeLayout usersSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (usersSelectedView == null) {
        break missingId;
      }

      // The nested SearchBarBinding, not the raw search_layout view, goes into the searchLayout
      // slot.
      return new OrderHistoryFilterDialogBinding2((ConstraintLayout) rootView, clearSelection,
          filterToolBar, filterToolBarBackButton, filterToolBarLayout, filterToolBarTitle,
          loadingProgressBar, loadingProgressLayout, noResultsFound, numberOfUsersSelected,
          recyclerView, searchFrameLayout, binding_searchLayout, showOrdersButton, userSearch,
          usersSelectedView);
    }
    // If only users_selected_view is missing, all fourteen earlier lookups and the nested bind
    // have already run, and the message ends in id/users_selected_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
