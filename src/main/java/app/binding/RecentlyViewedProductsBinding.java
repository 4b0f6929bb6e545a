/*
 * Binds seven views under a LinearLayout root: a RecyclerView, two title texts, a view-all text, a
 * DotProgressBar, an inner LinearLayout and a RelativeLayout. Only bind is offered, so callers
 * must already hold an inflated tree with these ids. bind looks up the ids in order and then
 * either constructs the object or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.ui.dotprogressbar.DotProgressBar;

public final class RecentlyViewedProductsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView homeRecentlyViewedProductsRecyclerView;

  @NonNull
  public final TextView homeRecentlyViewedProductsTitleText;

  @NonNull
  public final TextView recentlyViewedTitleJava;

  @NonNull
  public final TextView viewAllButton;

  /**
   * The DotProgressBar view found under recently_viewed_products_dot_progress_bar.
   */
  @NonNull
  public final DotProgressBar progressBar;

  @NonNull
  public final LinearLayout recentlyViewedLayout;

  /**
   * Holds the RelativeLayout found under recently_viewed_products_progress_bar; the DotProgressBar
   * is in progressBar.
   */
  @NonNull
  public final RelativeLayout recentlyViewedProductsProgressBar;

  /**
   * Parameter names differ from field names and are matched by position:
   * recentlyViewedRecyclerView, recentlyViewedTitle and progressLayout fill the three longer-named
   * fields.
   */
  private RecentlyViewedProductsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recentlyViewedRecyclerView, @NonNull TextView recentlyViewedTitle,
      @NonNull TextView recentlyViewedTitleJava, @NonNull TextView viewAllButton,
      @NonNull DotProgressBar progressBar, @NonNull LinearLayout recentlyViewedLayout,
      @NonNull RelativeLayout progressLayout) {
    this.rootView = rootView;
    this.homeRecentlyViewedProductsRecyclerView = recentlyViewedRecyclerView;
    this.homeRecentlyViewedProductsTitleText = recentlyViewedTitle;
    this.recentlyViewedTitleJava = recentlyViewedTitleJava;
    this.viewAllButton = viewAllButton;
    this.progressBar = progressBar;
    this.recentlyViewedLayout = recentlyViewedLayout;
    this.recentlyViewedProductsProgressBar = progressLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates nothing; the given root must be a LinearLayout containing all seven ids with the
   * matching classes.
   */
  @NonNull
  public static RecentlyViewedProductsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks to the throw, so the constructor runs only after all seven views are
    // found.
    missingId: {
      id = R.id.home_recently_viewed_products_recycler_view;
      RecyclerView recentlyViewedRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedRecyclerView == null) {
        break missingId;
      }

      id = R.id.home_recently_viewed_products_title_text;
      TextView recentlyViewedTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedTitle == null) {
        break missingId;
      }

      id = R.id.home_recently_viewed_products_title_text_java_activity;
      TextView recentlyViewedTitleJava = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedTitleJava == null) {
        break missingId;
      }

      id = R.id.home_recently_viewed_products_view_all;
      TextView viewAllButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      id = R.id.recently_viewed_products_dot_progress_bar;
      // The cast requires the view under this id to be a DotProgressBar; any other class throws
      // ClassCastException.
      DotProgressBar progressBar = (DotProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recently_viewed_products_layout;
      LinearLayout recentlyViewedLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedLayout == null) {
        break missingId;
      }

      id = R.id.recently_viewed_products_progress_bar;
      RelativeLayout progressLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new RecentlyViewedProductsBinding((LinearLayout) rootView, recentlyViewedRecyclerView,
          recentlyViewedTitle, recentlyViewedTitleJava, viewAllButton, progressBar,
          recentlyViewedLayout, progressLayout);
    }
    // If the title text resolves but the view-all id does not, id holds
    // home_recently_viewed_products_view_all and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
