/*
 * Binds the home screen layout, whose root is a RelativeLayout, to typed fields for its header,
 * search bar, search buttons and category containers, plus two nested bindings for included
 * sub-layouts. Both inflate overloads inflate the layout and hand the root to bind. bind looks up
 * each required child in a fixed order and binds the two included layouts through their own bind
 * methods. It builds the object only after every lookup has succeeded, so a layout edit that drops
 * or renames an id fails here with the first missing id in a NullPointerException.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class HomeActivityBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed binding for an included body layout, created by passing the child view found by id to
   * ActivityHomeBinding.bind.
   */
  @NonNull
  public final ActivityHomeBinding bodyContents;

  @NonNull
  public final RelativeLayout cc;

  @NonNull
  public final FrameLayout ccBrowse;

  @NonNull
  public final ImageView ccHeaderArrow;

  @NonNull
  public final LinearLayout ccHeaderContainer;

  @NonNull
  public final TextView ccHeaderHiUser;

  @NonNull
  public final ImageView ccHeaderLogo;

  /**
   * Typed binding for another included layout, built the same way through
   * HomeKsButtonsBinding.bind.
   */
  @NonNull
  public final HomeKsButtonsBinding ccKsButtons;

  @NonNull
  public final RelativeLayout ccUserAccount;

  /**
   * Holds the same object as rootView: bind assigns it from the root cast, not from a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final LinearLayout personalCategoriesFrameContainer;

  @NonNull
  public final FrameLayout personalCategoriesFrameLayout;

  @NonNull
  public final LinearLayout personalCategoriesLayout;

  @NonNull
  public final CoordinatorLayout personalCategoriesScrollView;

  @NonNull
  public final LinearLayout personalFrameLayoutContainer;

  @NonNull
  public final RelativeLayout productSearchView;

  @NonNull
  public final FrameLayout searchBarLayout;

  @NonNull
  public final LinearLayout singleCategoryLayout;

  @NonNull
  public final NestedScrollView singleCategoryScrollView;

  @NonNull
  public final ImageView spyGlass;

  @NonNull
  public final ImageView visualSearchBarcodeScannerButton;

  @NonNull
  public final ImageView visualSearchBatchTestButton;

  @NonNull
  public final ImageView visualSearchButton;

  /**
   * Private; each field takes the parameter of the same name, so the arguments in bind must follow
   * this parameter list exactly. Many parameters share a type (six ImageViews, five
   * RelativeLayouts), so swapping two of them would still compile and wire the wrong view into a
   * field.
   */
  private HomeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ActivityHomeBinding bodyContents, @NonNull RelativeLayout cc,
      @NonNull FrameLayout ccBrowse, @NonNull ImageView ccHeaderArrow,
      @NonNull LinearLayout ccHeaderContainer, @NonNull TextView ccHeaderHiUser,
      @NonNull ImageView ccHeaderLogo, @NonNull HomeKsButtonsBinding ccKsButtons,
      @NonNull RelativeLayout ccUserAccount, @NonNull RelativeLayout contentRoot,
      @NonNull RelativeLayout contentView,
      @NonNull LinearLayout personalCategoriesFrameContainer,
      @NonNull FrameLayout personalCategoriesFrameLayout,
      @NonNull LinearLayout personalCategoriesLayout,
      @NonNull CoordinatorLayout personalCategoriesScrollView,
      @NonNull LinearLayout personalFrameLayoutContainer,
      @NonNull RelativeLayout productSearchView, @NonNull FrameLayout searchBarLayout,
      @NonNull LinearLayout singleCategoryLayout,
      @NonNull NestedScrollView singleCategoryScrollView, @NonNull ImageView spyGlass,
      @NonNull ImageView visualSearchBarcodeScannerButton,
      @NonNull ImageView visualSearchBatchTestButton, @NonNull ImageView visualSearchButton) {
    this.rootView = rootView;
    this.bodyContents = bodyContents;
    this.cc = cc;
    this.ccBrowse = ccBrowse;
    this.ccHeaderArrow = ccHeaderArrow;
    this.ccHeaderContainer = ccHeaderContainer;
    this.ccHeaderHiUser = ccHeaderHiUser;
    this.ccHeaderLogo = ccHeaderLogo;
    this.ccKsButtons = ccKsButtons;
    this.ccUserAccount = ccUserAccount;
    this.contentRoot = contentRoot;
    this.contentView = contentView;
    this.personalCategoriesFrameContainer = personalCategoriesFrameContainer;
    this.personalCategoriesFrameLayout = personalCategoriesFrameLayout;
    this.personalCategoriesLayout = personalCategoriesLayout;
    this.personalCategoriesScrollView = personalCategoriesScrollView;
    this.personalFrameLayoutContainer = personalFrameLayoutContainer;
    this.productSearchView = productSearchView;
    this.searchBarLayout = searchBarLayout;
    this.singleCategoryLayout = singleCategoryLayout;
    this.singleCategoryScrollView = singleCategoryScrollView;
    this.spyGlass = spyGlass;
    this.visualSearchBarcodeScannerButton = visualSearchBarcodeScannerButton;
    this.visualSearchBatchTestButton = visualSearchBatchTestButton;
    this.visualSearchButton = visualSearchButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // The inflated root; contentRoot refers to this same view.
    return rootView;
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent-generated layout parameters and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater never attaches; the root is added by hand
    // below.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each lookup below sets id before its null check, so the exception after this block reports
    // the first child that could not be found. Once one lookup fails, no later child is checked.
    missingId: {
      id = R.id.activity_home_body_contents;
      // Kept as a plain View, because only the nested binding needs it typed; it goes to the
      // nested bind only after the null check.
      View bodyContents = ViewBindings.findChildViewById(rootView, id);
      if (bodyContents == null) {
        break missingId;
      }
      // Runs before the remaining lookups and is not caught here. An exception from inside the
      // included layout therefore propagates first, even if a later top-level child is also
      // missing.
      ActivityHomeBinding bodyContents_ = ActivityHomeBinding.bind(bodyContents);

      id = R.id.activity_home_cc;
      RelativeLayout cc = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (cc == null) {
        break missingId;
      }

      id = R.id.activity_home_cc_browse;
      FrameLayout ccBrowse = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (ccBrowse == null) {
        break missingId;
      }

      id = R.id.activity_home_cc_header_arrow;
      ImageView ccHeaderArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ccHeaderArrow == null) {
        break missingId;
      }

      id = R.id.activity_home_cc_header_container;
      LinearLayout ccHeaderContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (ccHeaderContainer == null) {
        break missingId;
      }

      id = R.id.activity_home_cc_header_hi_user;
      TextView ccHeaderHiUser = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ccHeaderHiUser == null) {
        break missingId;
      }

      id = R.id.activity_home_cc_header_logo;
      ImageView ccHeaderLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ccHeaderLogo == null) {
        break missingId;
      }

      id = R.id.activity_home_cc_ks_buttons;
      // Also kept as a plain View and typed only by the nested bind below.
      View ccKsButtons = ViewBindings.findChildViewById(rootView, id);
      if (ccKsButtons == null) {
        break missingId;
      }
      // Any exception from this nested bind propagates unchanged, before the remaining lookups
      // run.
      HomeKsButtonsBinding ccKsButtons_ = HomeKsButtonsBinding.bind(ccKsButtons);

      id = R.id.activity_home_cc_user_account;
      RelativeLayout ccUserAccount = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (ccUserAccount == null) {
        break missingId;
      }

      // No lookup is needed because this is the root itself, so it can never take the missing-id
      // path. id still holds the previous lookup's value here, but the next line overwrites it
      // before any check.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.activity_home_content_view;
      RelativeLayout contentView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.activity_home_personal_categories_frame_container;
      LinearLayout personalCategoriesFrameContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalCategoriesFrameContainer == null) {
        break missingId;
      }

      id = R.id.activity_home_personal_categories_frame_layout;
      FrameLayout personalCategoriesFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalCategoriesFrameLayout == null) {
        break missingId;
      }

      id = R.id.activity_home_personal_categories_layout;
      LinearLayout personalCategoriesLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.activity_home_personal_categories_scroll_view;
      // Each cast must match the element type declared in the layout. A mismatch throws a
      // ClassCastException, which does not go through the missing-id path and so does not name the
      // id.
      CoordinatorLayout personalCategoriesScrollView = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalCategoriesScrollView == null) {
        break missingId;
      }

      id = R.id.activity_home_personal_frame_layout_container;
      LinearLayout personalFrameLayoutContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (personalFrameLayoutContainer == null) {
        break missingId;
      }

      id = R.id.activity_home_product_search_view;
      RelativeLayout productSearchView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (productSearchView == null) {
        break missingId;
      }

      id = R.id.activity_home_search_bar_layout;
      FrameLayout searchBarLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBarLayout == null) {
        break missingId;
      }

      id = R.id.activity_home_single_category_layout;
      LinearLayout singleCategoryLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (singleCategoryLayout == null) {
        break missingId;
      }

      id = R.id.activity_home_single_category_scroll_view;
      NestedScrollView singleCategoryScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (singleCategoryScrollView == null) {
        break missingId;
      }

      id = R.id.activity_home_spy_glass;
      ImageView spyGlass = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (spyGlass == null) {
        break missingId;
      }

      id = R.id.activity_home_visual_search_barcode_scanner_button;
      ImageView visualSearchBarcodeScannerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBarcodeScannerButton == null) {
        break missingId;
      }

      id = R.id.activity_home_visual_search_batch_test_button;
      ImageView visualSearchBatchTestButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (visualSearchBatchTestButton == null) {
        break missingId;
      }

      id = R.id.activity_home_visual_search_button;
      ImageView visualSearchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (visualSearchButton == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The root is cast to RelativeLayout again for
      // rootView; it is the same object passed as contentRoot.
      return new HomeActivityBinding((RelativeLayout) rootView, bodyContents_, cc, ccBrowse,
          ccHeaderArrow, ccHeaderContainer, ccHeaderHiUser, ccHeaderLogo, ccKsButtons_,
          ccUserAccount, contentRoot, contentView, personalCategoriesFrameContainer,
          personalCategoriesFrameLayout, personalCategoriesLayout, personalCategoriesScrollView,
          personalFrameLayoutContainer, productSearchView, searchBarLayout, singleCategoryLayout,
          singleCategoryScrollView, spyGlass, visualSearchBarcodeScannerButton,
          visualSearchBatchTestButton, visualSearchButton);
    }
    // Example: if activity_home_spy_glass were absent, id would hold that id at the break, and the
    // message would end with a name of the form <package>:id/activity_home_spy_glass.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
