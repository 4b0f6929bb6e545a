/*
 * Binds the recently_purchased_filter_selection_dialog layout, whose root is a ConstraintLayout.
 * It holds direct references to the filter toolbar parts, the loading indicator, the list and the
 * show-products button. There are no nested bindings: the toolbar's back button, layout and title
 * are each found by their own ID under the root. inflate hands the new tree to bind, which checks
 * eight IDs in a fixed order and throws a NullPointerException naming the first missing one.
 */
package app.binding;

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

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

import androidx.viewbinding.ViewBindings;

public final class RecentlyPurchasedFilterSelectionDialogBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View with no cast, so any widget class under filter_tool_bar is accepted.
   */
  @NonNull
  public final View filterToolBar;

  /**
   * The back button and title are looked up from the root, not through filterToolBar, so they only
   * need to lie somewhere below the root.
   */
  @NonNull
  public final ImageView filterToolBarBackButton;

  @NonNull
  public final ConstraintLayout filterToolBarLayout;

  @NonNull
  public final TextView filterToolBarTitle;

  /**
   * bind casts to DotProgressBar, so the view under loading_progress_bar must be that class or a
   * subclass of it.
   */
  @NonNull
  public final DotProgressBar loadingProgressBar;

  @NonNull
  public final RelativeLayout loadingProgressLayout;

  /**
   * Found under the short ID recyclerview, which carries no layout-specific prefix.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Held as a TextView, so the layout's widget under show_products_button must be a TextView or
   * extend it.
   */
  @NonNull
  public final TextView showProductsButton;

  private RecentlyPurchasedFilterSelectionDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View filterToolBar, @NonNull ImageView filterToolBarBackButton,
      @NonNull ConstraintLayout filterToolBarLayout, @NonNull TextView filterToolBarTitle,
      @NonNull DotProgressBar loadingProgressBar, @NonNull RelativeLayout loadingProgressLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView showProductsButton) {
    this.rootView = rootView;
    this.filterToolBar = filterToolBar;
    this.filterToolBarBackButton = filterToolBarBackButton;
    this.filterToolBarLayout = filterToolBarLayout;
    this.filterToolBarTitle = filterToolBarTitle;
    this.loadingProgressBar = loadingProgressBar;
    this.loadingProgressLayout = loadingProgressLayout;
    this.recyclerView = recyclerView;
    this.showProductsButton = showProductsButton;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyPurchasedFilterSelectionDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the dialog root is built standalone and not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentlyPurchasedFilterSelectionDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the dialog root rather than parent. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.recently_purchased_filter_selection_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyPurchasedFilterSelectionDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.filter_tool_bar;
      // The only lookup here without a cast, so the null check is its sole requirement.
      View filterToolBar = ViewBindings.findChildViewById(rootView, id);
      if (filterToolBar == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_back_button;
      ImageView filterToolBarBackButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarBackButton == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_layout;
      ConstraintLayout filterToolBarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarLayout == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_title;
      TextView filterToolBarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (filterToolBarTitle == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      DotProgressBar loadingProgressBar = (DotProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      RelativeLayout loadingProgressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_products_button;
      TextView showProductsButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showProductsButton == null) {
        break missingId;
      }

      // Every value passed here survived its null check. The only failure left is the
      // ConstraintLayout cast of the root.
      return new RecentlyPurchasedFilterSelectionDialogBinding((ConstraintLayout) rootView,
          filterToolBar, filterToolBarBackButton, filterToolBarLayout, filterToolBarTitle,
          loadingProgressBar, loadingProgressLayout, recyclerView, showProductsButton);
    }
    // If filter_tool_bar_title is missing, the three lookups before it pass and id still holds the
    // title ID. getResourceName turns that ID into a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
