/*
 * Holds typed references to the ID'd views of a home screen layout whose root is a LinearLayout,
 * so callers reach them without their own findViewById calls and casts. The static bind is the
 * only entry point. It looks up each required ID under a root view the caller has already
 * inflated, wraps each included sub-layout in that sub-layout's own binding class, and passes
 * everything to the private constructor in one call. If any lookup returns null, bind stops at
 * that ID and throws a NullPointerException naming its resource, so a returned instance has no
 * null fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.OrderHistoryCarouselView;

/**
 * Every field is final and set once by the private constructor. A binding therefore reflects the
 * view tree as it was when bind ran, and views replaced in that tree afterwards are not picked up.
 */
public final class ActivityHomeBinding {
  @NonNull
  public final RelativeLayout activityHomeAnonHeader;

  @NonNull
  public final ImageView activityHomeAnonHeaderIcon;

  @NonNull
  public final TextView activityHomeAnonHeaderText;

  /**
   * Fields typed as another binding class come from included sub-layouts. bind finds the include's
   * root by ID and passes it to that class's own bind, so the views inside the include are reached
   * one level deeper, through this field.
   */
  @NonNull
  public final HomeFeedbackButtonBinding activityHomeFeedback;

  @NonNull
  public final RelativeLayout activityHomeHeader;

  @NonNull
  public final ImageView activityHomeHeaderArrow;

  @NonNull
  public final RelativeLayout activityHomeHeaderContainer;

  @NonNull
  public final TextView activityHomeHeaderHiUse;

  @NonNull
  public final ImageView activityHomeHeaderKsLogo;

  @NonNull
  public final HomeKsButtonsBinding activityHomeKsButtons;

  @NonNull
  public final HomeLastUpdatedListsBinding activityHomeLastUpdatedLists;

  /**
   * Declared with the custom view class itself, so the lookup in bind is typed to it. A view with
   * this ID but of another class fails with ClassCastException inside bind, not with the
   * missing-view exception.
   */
  @NonNull
  public final OrderHistoryCarouselView activityHomeMyOrderHistory;

  @NonNull
  public final OfflineHeaderBinding activityHomeOfflineBanner;

  @NonNull
  public final NoConnectionBinding activityHomeOfflineLayout;

  @NonNull
  public final HomePendingOrdersBinding activityHomePendingOrders;

  @NonNull
  public final HomePreviouslyPurchasedBinding activityHomePreviouslyPurchasedProducts;

  @NonNull
  public final RecentlyViewedProductsBinding activityHomeRecentlyViewedProducts;

  /**
   * Typed as plain View because bind only requires that a view with this ID exists and makes no
   * assumption about its class.
   */
  @NonNull
  public final View activityHomeSectionButtonPadding;

  @NonNull
  public final SingleViewBinding activityProductsSearchError;

  /**
   * Layout-typed fields such as this one must match the class used in the layout. Changing a
   * view's class there means changing the type here, in the constructor parameter and in bind's
   * local variable together.
   */
  @NonNull
  public final LinearLayout categoriesHeaderLayout;

  @NonNull
  public final ImageView expandPendingOrdersArrow;

  @NonNull
  public final ImageView expandRecentlyViewedProductsArrow;

  @NonNull
  public final ImageView expandedLastUpdatedListsHistoryArrow;

  @NonNull
  public final View groupCategoriesTopMargin;

  @NonNull
  public final AdobeTargetMboxAlertBinding homeAdobeTargetMboxAlertMessage;

  @NonNull
  public final TextView homeBodyContentsCategoriesViewAll;

  @NonNull
  public final CategoriesGroupsBinding homeL0GroupCategories;

  @NonNull
  public final ConstraintLayout lastUpdatedListsBannerLayout;

  @NonNull
  public final TextView lastUpdatedListsTitle;

  @NonNull
  public final TextView lastUpdatedListsTitleField;

  @NonNull
  public final RelativeLayout noLastUpdatedListsLayout;

  @NonNull
  public final TextView noLastUpdatedListsText;

  @NonNull
  public final ConstraintLayout pendingOrdersBannerLayout;

  @NonNull
  public final TextView pendingOrdersCount;

  @NonNull
  public final TextView pendingOrdersTitle;

  @NonNull
  public final TextView pendingOrdersTitleField;

  @NonNull
  public final ConstraintLayout recentlyViewedBannerLayout;

  @NonNull
  public final TextView recentlyViewedTitle;

  @NonNull
  public final TextView recentlyViewedTitleField;

  /**
   * Kept private and exposed through getRoot. It is the view handed to bind, not one found by
   * ID.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null. Many parameters share a type, such as the many TextViews. The argument order in bind
   * must match this list exactly, because a swapped pair would still compile and silently bind the
   * wrong view to a field.
   */
  private ActivityHomeBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout activityHomeAnonHeader, @NonNull ImageView activityHomeAnonHeaderIcon,
      @NonNull TextView activityHomeAnonHeaderText,
      @NonNull HomeFeedbackButtonBinding activityHomeFeedback,
      @NonNull RelativeLayout activityHomeHeader, @NonNull ImageView activityHomeHeaderArrow,
      @NonNull RelativeLayout activityHomeHeaderContainer, @NonNull TextView activityHomeHeaderHiUse,
      @NonNull ImageView activityHomeHeaderKsLogo,
      @NonNull HomeKsButtonsBinding activityHomeKsButtons,
      @NonNull HomeLastUpdatedListsBinding activityHomeLastUpdatedLists,
      @NonNull OrderHistoryCarouselView activityHomeMyOrderHistory,
      @NonNull OfflineHeaderBinding activityHomeOfflineBanner,
      @NonNull NoConnectionBinding activityHomeOfflineLayout,
      @NonNull HomePendingOrdersBinding activityHomePendingOrders,
      @NonNull HomePreviouslyPurchasedBinding activityHomePreviouslyPurchasedProducts,
      @NonNull RecentlyViewedProductsBinding activityHomeRecentlyViewedProducts,
      @NonNull View activityHomeSectionButtonPadding,
      @NonNull SingleViewBinding activityProductsSearchError,
      @NonNull LinearLayout categoriesHeaderLayout, @NonNull ImageView expandPendingOrdersArrow,
      @NonNull ImageView expandRecentlyViewedProductsArrow,
      @NonNull ImageView expandedLastUpdatedListsHistoryArrow,
      @NonNull View groupCategoriesTopMargin,
      @NonNull AdobeTargetMboxAlertBinding homeAdobeTargetMboxAlertMessage,
      @NonNull TextView homeBodyContentsCategoriesViewAll,
      @NonNull CategoriesGroupsBinding homeL0GroupCategories,
      @NonNull ConstraintLayout lastUpdatedListsBannerLayout,
      @NonNull TextView lastUpdatedListsTitle, @NonNull TextView lastUpdatedListsTitleField,
      @NonNull RelativeLayout noLastUpdatedListsLayout, @NonNull TextView noLastUpdatedListsText,
      @NonNull ConstraintLayout pendingOrdersBannerLayout, @NonNull TextView pendingOrdersCount,
      @NonNull TextView pendingOrdersTitle, @NonNull TextView pendingOrdersTitleField,
      @NonNull ConstraintLayout recentlyViewedBannerLayout,
      @NonNull TextView recentlyViewedTitle, @NonNull TextView recentlyViewedTitleField) {
    this.rootView = rootView;
    this.activityHomeAnonHeader = activityHomeAnonHeader;
    this.activityHomeAnonHeaderIcon = activityHomeAnonHeaderIcon;
    this.activityHomeAnonHeaderText = activityHomeAnonHeaderText;
    this.activityHomeFeedback = activityHomeFeedback;
    this.activityHomeHeader = activityHomeHeader;
    this.activityHomeHeaderArrow = activityHomeHeaderArrow;
    this.activityHomeHeaderContainer = activityHomeHeaderContainer;
    this.activityHomeHeaderHiUse = activityHomeHeaderHiUse;
    this.activityHomeHeaderKsLogo = activityHomeHeaderKsLogo;
    this.activityHomeKsButtons = activityHomeKsButtons;
    this.activityHomeLastUpdatedLists = activityHomeLastUpdatedLists;
    this.activityHomeMyOrderHistory = activityHomeMyOrderHistory;
    this.activityHomeOfflineBanner = activityHomeOfflineBanner;
    this.activityHomeOfflineLayout = activityHomeOfflineLayout;
    this.activityHomePendingOrders = activityHomePendingOrders;
    this.activityHomePreviouslyPurchasedProducts = activityHomePreviouslyPurchasedProducts;
    this.activityHomeRecentlyViewedProducts = activityHomeRecentlyViewedProducts;
    this.activityHomeSectionButtonPadding = activityHomeSectionButtonPadding;
    this.activityProductsSearchError = activityProductsSearchError;
    this.categoriesHeaderLayout = categoriesHeaderLayout;
    this.expandPendingOrdersArrow = expandPendingOrdersArrow;
    this.expandRecentlyViewedProductsArrow = expandRecentlyViewedProductsArrow;
    this.expandedLastUpdatedListsHistoryArrow = expandedLastUpdatedListsHistoryArrow;
    this.groupCategoriesTopMargin = groupCategoriesTopMargin;
    this.homeAdobeTargetMboxAlertMessage = homeAdobeTargetMboxAlertMessage;
    this.homeBodyContentsCategoriesViewAll = homeBodyContentsCategoriesViewAll;
    this.homeL0GroupCategories = homeL0GroupCategories;
    this.lastUpdatedListsBannerLayout = lastUpdatedListsBannerLayout;
    this.lastUpdatedListsTitle = lastUpdatedListsTitle;
    this.lastUpdatedListsTitleField = lastUpdatedListsTitleField;
    this.noLastUpdatedListsLayout = noLastUpdatedListsLayout;
    this.noLastUpdatedListsText = noLastUpdatedListsText;
    this.pendingOrdersBannerLayout = pendingOrdersBannerLayout;
    this.pendingOrdersCount = pendingOrdersCount;
    this.pendingOrdersTitle = pendingOrdersTitle;
    this.pendingOrdersTitleField = pendingOrdersTitleField;
    this.recentlyViewedBannerLayout = recentlyViewedBannerLayout;
    this.recentlyViewedTitle = recentlyViewedTitle;
    this.recentlyViewedTitleField = recentlyViewedTitleField;
  }

  /**
   * Returns the same LinearLayout object that was passed to bind, so changes made through it act
   * on the live view tree.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the already inflated root of the home layout. This class has no inflate
   * method, so the caller owns inflation and attaching the root to a window or parent.
   */
  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed. The code after the block turns that ID into the error message.
    int id;
    // The labeled block gives every failed lookup one exit: break missingId skips the remaining
    // lookups and the return, and control lands on the throw below. Lookups run top to bottom, so
    // when several views are missing only the first in this order is reported. For example, if
    // both activity_home_header and pending_orders_count are absent, the message names
    // activity_home_header.
    missingId: {
      id = R.id.activity_home_anon_header;
      // findChildViewById searches the children of rootView rather than rootView itself. Its
      // generic result is cast to the variable's declared type at this assignment, so a view of
      // the wrong class throws ClassCastException instead of yielding null.
      RelativeLayout activityHomeAnonHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeAnonHeader == null) {
        break missingId;
      }

      id = R.id.activity_home_anon_header_icon;
      ImageView activityHomeAnonHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeAnonHeaderIcon == null) {
        break missingId;
      }

      id = R.id.activity_home_anon_header_text;
      TextView activityHomeAnonHeaderText = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeAnonHeaderText == null) {
        break missingId;
      }

      id = R.id.activity_home_feedback;
      // Included layouts are looked up as plain View and wrapped afterwards. The null check has to
      // come before the wrap, because the nested bind needs a real root to search.
      View activityHomeFeedback = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeFeedback == null) {
        break missingId;
      }
      // The nested bind performs its own required-view lookups. A view missing inside the included
      // layout therefore throws from there, naming the inner ID, before any later lookup in this
      // method runs.
      HomeFeedbackButtonBinding binding_activityHomeFeedback = HomeFeedbackButtonBinding.bind(activityHomeFeedback);

      id = R.id.activity_home_header;
      RelativeLayout activityHomeHeader = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeHeader == null) {
        break missingId;
      }

      id = R.id.activity_home_header_arrow;
      ImageView activityHomeHeaderArrow = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeHeaderArrow == null) {
        break missingId;
      }

      id = R.id.activity_home_header_container;
      RelativeLayout activityHomeHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeHeaderContainer == null) {
        break missingId;
      }

      id = R.id.activity_home_header_hi_use;
      TextView activityHomeHeaderHiUse = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeHeaderHiUse == null) {
        break missingId;
      }

      id = R.id.activity_home_header_ks_logo;
      ImageView activityHomeHeaderKsLogo = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeHeaderKsLogo == null) {
        break missingId;
      }

      id = R.id.activity_home_ks_buttons;
      View activityHomeKsButtons = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeKsButtons == null) {
        break missingId;
      }
      HomeKsButtonsBinding binding_activityHomeKsButtons = HomeKsButtonsBinding.bind(activityHomeKsButtons);

      id = R.id.activity_home_last_updated_lists;
      View activityHomeLastUpdatedLists = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeLastUpdatedLists == null) {
        break missingId;
      }
      HomeLastUpdatedListsBinding binding_activityHomeLastUpdatedLists = HomeLastUpdatedListsBinding.bind(activityHomeLastUpdatedLists);

      // Unlike the included layouts, this custom view is kept as the view itself, with no wrapping
      // binding.
      id = R.id.activity_home_my_order_history;
      OrderHistoryCarouselView activityHomeMyOrderHistory = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeMyOrderHistory == null) {
        break missingId;
      }

      id = R.id.activity_home_offline_banner;
      View activityHomeOfflineBanner = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeOfflineBanner == null) {
        break missingId;
      }
      OfflineHeaderBinding binding_activityHomeOfflineBanner = OfflineHeaderBinding.bind(activityHomeOfflineBanner);

      id = R.id.activity_home_offline_layout;
      View activityHomeOfflineLayout = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeOfflineLayout == null) {
        break missingId;
      }
      NoConnectionBinding binding_activityHomeOfflineLayout = NoConnectionBinding.bind(activityHomeOfflineLayout);

      id = R.id.activity_home_pending_orders;
      View activityHomePendingOrders = ViewBindings.findChildViewById(rootView, id);
      if (activityHomePendingOrders == null) {
        break missingId;
      }
      HomePendingOrdersBinding binding_activityHomePendingOrders = HomePendingOrdersBinding.bind(activityHomePendingOrders);

      id = R.id.activity_home_previously_purchased_products;
      View activityHomePreviouslyPurchasedProducts = ViewBindings.findChildViewById(rootView, id);
      if (activityHomePreviouslyPurchasedProducts == null) {
        break missingId;
      }
      HomePreviouslyPurchasedBinding binding_activityHomePreviouslyPurchasedProducts = HomePreviouslyPurchasedBinding.bind(activityHomePreviouslyPurchasedProducts);

      id = R.id.activity_home_recently_viewed_products;
      View activityHomeRecentlyViewedProducts = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeRecentlyViewedProducts == null) {
        break missingId;
      }
      RecentlyViewedProductsBinding binding_activityHomeRecentlyViewedProducts = RecentlyViewedProductsBinding.bind(activityHomeRecentlyViewedProducts);

      id = R.id.activity_home_section_button_padding;
      View activityHomeSectionButtonPadding = ViewBindings.findChildViewById(rootView, id);
      if (activityHomeSectionButtonPadding == null) {
        break missingId;
      }

      id = R.id.activity_products_search_error;
      View activityProductsSearchError = ViewBindings.findChildViewById(rootView, id);
      if (activityProductsSearchError == null) {
        break missingId;
      }
      // Only the wrapped binding is kept for the returned object. The raw include root in the
      // local variable is not stored anywhere.
      SingleViewBinding binding_activityProductsSearchError = SingleViewBinding.bind(activityProductsSearchError);

      id = R.id.categories_header_layout;
      LinearLayout categoriesHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (categoriesHeaderLayout == null) {
        break missingId;
      }

      id = R.id.expand_pending_orders_arrow;
      ImageView expandPendingOrdersArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandPendingOrdersArrow == null) {
        break missingId;
      }

      id = R.id.expand_recently_viewed_products_arrow;
      ImageView expandRecentlyViewedProductsArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandRecentlyViewedProductsArrow == null) {
        break missingId;
      }

      id = R.id.expanded_last_updated_lists_history_arrow;
      ImageView expandedLastUpdatedListsHistoryArrow = ViewBindings.findChildViewById(rootView, id);
      if (expandedLastUpdatedListsHistoryArrow == null) {
        break missingId;
      }

      id = R.id.group_categories_top_margin;
      View groupCategoriesTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (groupCategoriesTopMargin == null) {
        break missingId;
      }

      id = R.id.home_adobe_target_mbox_alert_message;
      View homeAdobeTargetMboxAlertMessage = ViewBindings.findChildViewById(rootView, id);
      if (homeAdobeTargetMboxAlertMessage == null) {
        break missingId;
      }
      AdobeTargetMboxAlertBinding binding_homeAdobeTargetMboxAlertMessage = AdobeTargetMboxAlertBinding.bind(homeAdobeTargetMboxAlertMessage);

      id = R.id.home_body_contents_categories_view_all;
      TextView homeBodyContentsCategoriesViewAll = ViewBindings.findChildViewById(rootView, id);
      if (homeBodyContentsCategoriesViewAll == null) {
        break missingId;
      }

      id = R.id.home_l0_group_categories;
      View homeL0GroupCategories = ViewBindings.findChildViewById(rootView, id);
      if (homeL0GroupCategories == null) {
        break missingId;
      }
      CategoriesGroupsBinding binding_homeL0GroupCategories = CategoriesGroupsBinding.bind(homeL0GroupCategories);

      id = R.id.last_updated_lists_banner_layout;
      ConstraintLayout lastUpdatedListsBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedListsBannerLayout == null) {
        break missingId;
      }

      id = R.id.last_updated_lists_title;
      TextView lastUpdatedListsTitle = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedListsTitle == null) {
        break missingId;
      }

      id = R.id.last_updated_lists_title_field;
      TextView lastUpdatedListsTitleField = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedListsTitleField == null) {
        break missingId;
      }

      id = R.id.no_last_updated_lists_layout;
      RelativeLayout noLastUpdatedListsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noLastUpdatedListsLayout == null) {
        break missingId;
      }

      id = R.id.no_last_updated_lists_text;
      TextView noLastUpdatedListsText = ViewBindings.findChildViewById(rootView, id);
      if (noLastUpdatedListsText == null) {
        break missingId;
      }

      id = R.id.pending_orders_banner_layout;
      ConstraintLayout pendingOrdersBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersBannerLayout == null) {
        break missingId;
      }

      id = R.id.pending_orders_count;
      TextView pendingOrdersCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersCount == null) {
        break missingId;
      }

      id = R.id.pending_orders_title;
      TextView pendingOrdersTitle = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersTitle == null) {
        break missingId;
      }

      id = R.id.pending_orders_title_field;
      TextView pendingOrdersTitleField = ViewBindings.findChildViewById(rootView, id);
      if (pendingOrdersTitleField == null) {
        break missingId;
      }

      id = R.id.recently_viewed_banner_layout;
      ConstraintLayout recentlyViewedBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedBannerLayout == null) {
        break missingId;
      }

      id = R.id.recently_viewed_title;
      TextView recentlyViewedTitle = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedTitle == null) {
        break missingId;
      }

      id = R.id.recently_viewed_title_field;
      TextView recentlyViewedTitleField = ViewBindings.findChildViewById(rootView, id);
      if (recentlyViewedTitleField == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast is the only check on the root's own
      // type, so a root that is not a LinearLayout throws ClassCastException here, after all
      // lookups have passed. The wrapped binding objects go in place of the raw include roots, in
      // the constructor's parameter order.
      return new ActivityHomeBinding((LinearLayout) rootView, activityHomeAnonHeader,
          activityHomeAnonHeaderIcon, activityHomeAnonHeaderText, binding_activityHomeFeedback,
          activityHomeHeader, activityHomeHeaderArrow, activityHomeHeaderContainer,
          activityHomeHeaderHiUse, activityHomeHeaderKsLogo, binding_activityHomeKsButtons,
          binding_activityHomeLastUpdatedLists, activityHomeMyOrderHistory,
          binding_activityHomeOfflineBanner, binding_activityHomeOfflineLayout,
          binding_activityHomePendingOrders, binding_activityHomePreviouslyPurchasedProducts,
          binding_activityHomeRecentlyViewedProducts, activityHomeSectionButtonPadding,
          binding_activityProductsSearchError, categoriesHeaderLayout, expandPendingOrdersArrow,
          expandRecentlyViewedProductsArrow, expandedLastUpdatedListsHistoryArrow,
          groupCategoriesTopMargin, binding_homeAdobeTargetMboxAlertMessage,
          homeBodyContentsCategoriesViewAll, binding_homeL0GroupCategories,
          lastUpdatedListsBannerLayout, lastUpdatedListsTitle, lastUpdatedListsTitleField,
          noLastUpdatedListsLayout, noLastUpdatedListsText, pendingOrdersBannerLayout,
          pendingOrdersCount, pendingOrdersTitle, pendingOrdersTitleField,
          recentlyViewedBannerLayout, recentlyViewedTitle, recentlyViewedTitleField);
    }
    // Runs only after a break, when id holds the failing lookup's ID. getResourceName gives the
    // full package:type/entry form. The local String may reuse the label's name because Java keeps
    // labels and variables in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout problem surfaces at bind time with the ID named, instead of later as a null field
    // at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
