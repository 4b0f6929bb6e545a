/*
 * Holds typed references to the views of the user filter dialog layout. inflate builds
 * R.layout.order_history_user_filter_selection_dialog and hands its root to bind. bind looks up
 * each required child by id and wraps the search bar include in its own SearchBarBinding. It
 * creates an instance only when all eleven children are found. The constructor is private and sets
 * every final field once, so instances come only from bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

import app.binding.SearchBarBinding;

/**
 * Binds the user filter dialog: its toolbar, the search bar include, the user list and the
 * selection summary.
 */
public final class UserFilterDialogBinding {
  /**
   * The view that was passed to bind, returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clearSelection;

  @NonNull
  public final ImageView filterToolBarBackButton;

  @NonNull
  public final TextView filterToolBarTitle;

  @NonNull
  public final DotProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  @NonNull
  public final TextView noResultsFound;

  @NonNull
  public final TextView numberOfUsersSelected;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Nested binding for the search bar include, built from the include's root view rather than a
   * single widget.
   */
  @NonNull
  public final SearchBarBinding searchLayout;

  @NonNull
  public final TextView showOrdersButton;

  @NonNull
  public final RelativeLayout usersSelectedView;

  private UserFilterDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView clearSelection,
      @NonNull ImageView filterToolBarBackButton, @NonNull TextView filterToolBarTitle,
      @NonNull DotProgressBar loadingProgressBar,
      @NonNull RelativeLayout loadingProgressLayout, @NonNull TextView noResultsFound,
      @NonNull TextView numberOfUsersSelected, @NonNull RecyclerView recyclerview,
      @NonNull SearchBarBinding searchLayout, @NonNull TextView showOrdersButton,
      @NonNull RelativeLayout usersSelectedView) {
    this.rootView = rootView;
    this.clearSelection = clearSelection;
    this.filterToolBarBackButton = filterToolBarBackButton;
    this.filterToolBarTitle = filterToolBarTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.noResultsFound = noResultsFound;
    this.numberOfUsersSelected = numberOfUsersSelected;
    this.recyclerview = recyclerview;
    this.searchLayout = searchLayout;
    this.showOrdersButton = showOrdersButton;
    this.usersSelectedView = usersSelectedView;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching.
   */
  @NonNull
  public static UserFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the inflated root, not the parent, comes back;
    // attaching is then done by hand. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.order_history_user_filter_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserFilterDialogBinding bind(@NonNull View rootView) {
    // The first required view that is missing breaks out with its id.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. If
    // recyclerview is absent, for example, id is R.id.recyclerview and the exception reports that
    // name.
    missingId: {
      id = R.id.clear_selection;
      TextView clearSelection = ViewBindings.findChildViewById(rootView, id);
      if (clearSelection == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_back_button;
      ImageView filterToolBarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarBackButton == null) {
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

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // The include is found as a plain View and passed to SearchBarBinding.bind before the
      // remaining lookups continue.
      SearchBarBinding binding_searchLayout = SearchBarBinding.bind(searchLayout);

      id = R.id.show_orders_button;
      TextView showOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (showOrdersButton == null) {
        break missingId;
      }

      id = R.id.users_selected_view;
      RelativeLayout usersSelectedView = ViewBindings.findChildViewById(rootView, id);
      if (usersSelectedView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast requires the view passed to bind to be
      // a ConstraintLayout, or it throws ClassCastException here.
      return new UserFilterDialogBinding((ConstraintLayout) rootView, clearSelection, filterToolBarBackButton,
          filterToolBarTitle, loadingProgressBar, loadingProgressLayout, noResultsFound,
          numberOfUsersSelected, recyclerview, binding_searchLayout, showOrdersButton,
          usersSelectedView);
    }
    // getResourceName gives the package-qualified id name, such as
    // com.melraren.mobile.android:id/recyclerview, for the message. bind therefore either returns
    // a full binding or throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
