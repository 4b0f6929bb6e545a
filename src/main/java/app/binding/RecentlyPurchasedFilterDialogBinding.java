/*
 * Inflates and binds the recently purchased filter options dialog. The dialog holds a toolbar area
 * with title, clear filters and close controls, a loading progress bar in its own layout, a
 * RecyclerView, and a show purchased products button. inflate creates
 * recently_purchased_filter_options_dialog and passes the root to bind, which looks up nine
 * children in order and stops at the first absent ID with a NullPointerException naming it. The
 * root ConstraintLayout serves twice, as getRoot and as contentLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

import androidx.viewbinding.ViewBindings;

public final class RecentlyPurchasedFilterDialogBinding {
  private final ConstraintLayout rootView;

  /**
   * Kept as a plain View because bind does not cast the filter_tool_bar child, so a view of any
   * type with that ID is accepted.
   */
  public final View toolbar;

  public final TextView filterToolBarClearFiltersButton;

  public final ImageView closeButton;

  public final ConstraintLayout toolbarLayout;

  public final TextView titleText;

  public final DotProgressBar loadingProgressBar;

  public final RelativeLayout loadingProgressLayout;

  /**
   * This is the same object as the private root; bind fills it from rootView instead of an ID
   * lookup.
   */
  public final ConstraintLayout contentLayout;

  public final RecyclerView recyclerview;

  public final TextView showPurchasedProductsButton;

  /**
   * Several parameter names differ from the fields; for example, progressBar goes to
   * loadingProgressBar and showPurchasedButton to showPurchasedProductsButton. The order must
   * match the call at the end of bind.
   */
  private RecentlyPurchasedFilterDialogBinding(ConstraintLayout rootView, View toolbar,
      TextView clearFiltersButton, ImageView closeButton, ConstraintLayout toolbarLayout,
      TextView titleText, DotProgressBar progressBar, RelativeLayout progressLayout,
      ConstraintLayout contentLayout, RecyclerView recyclerView, TextView showPurchasedButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.filterToolBarClearFiltersButton = clearFiltersButton;
    this.closeButton = closeButton;
    this.toolbarLayout = toolbarLayout;
    this.titleText = titleText;
    this.loadingProgressBar = progressBar;
    this.loadingProgressLayout = progressLayout;
    this.contentLayout = contentLayout;
    this.recyclerview = recyclerView;
    this.showPurchasedProductsButton = showPurchasedButton;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent and false, the root is created detached, and no container supplies its
   * layout params.
   */
  public static RecentlyPurchasedFilterDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static RecentlyPurchasedFilterDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent is passed to inflate only so layout params can be created, never to attach.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.recently_purchased_filter_options_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static RecentlyPurchasedFilterDialogBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // For example, if the toolbar and clear filters button exist but filter_tool_bar_close_button
    // does not, id still equals the close button ID when the block is exited, and the message
    // reports it.
    missingId: {
      id = R.id.filter_tool_bar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_clear_filters_button;
      TextView clearFiltersButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (clearFiltersButton == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_layout;
      ConstraintLayout toolbarLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.filter_tool_bar_title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loading_progress_bar;
      DotProgressBar progressBar = (DotProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.loading_progress_layout;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The root is taken as the content layout without a lookup. This cast runs before
      // recyclerview is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException even if later children are missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.recyclerview;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.show_purchased_products_button;
      TextView showPurchasedButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (showPurchasedButton == null) {
        break missingId;
      }

      return new RecentlyPurchasedFilterDialogBinding((ConstraintLayout) rootView, toolbar,
          clearFiltersButton, closeButton, toolbarLayout, titleText, progressBar, progressLayout,
          contentLayout, recyclerView, showPurchasedButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
