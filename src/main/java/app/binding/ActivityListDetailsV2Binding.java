/*
 * Wraps the activity_list_details_v2 layout in a holder for its root LinearLayout, its list header
 * buttons and texts, a RecyclerView, an empty-results area and three nested bindings. Those nested
 * bindings are an offline layout, an offline banner and a toolbar. Inflation flows into bind. bind
 * resolves children in a fixed order and stops at the first missing id with a NullPointerException
 * that names it. When bind returns, all eighteen child references are non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ActivityListDetailsV2Binding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyListLocation;

  @NonNull
  public final TextView addProductText;

  @NonNull
  public final TextView addToCartText;

  @NonNull
  public final LinearLayout buttonsHeader;

  @NonNull
  public final View buttonsSpacer;

  @NonNull
  public final LinearLayout favoriteListButton;

  @NonNull
  public final TextView favoriteListText;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout noResultsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout results;

  @NonNull
  public final TextView sortView;

  @NonNull
  public final RelativeLayout listDetailsView;

  /**
   * Holds a nested binding rather than a View; the underlying view is the one found under
   * activity_offline_layout.
   */
  @NonNull
  public final NoConnectionBinding offlineLayout;

  @NonNull
  public final LinearLayout emptyListFavoriteListButton;

  @NonNull
  public final TextView emptyListFavoriteListText;

  /**
   * Nested binding built over the view with id lists_offline_banner.
   */
  @NonNull
  public final OfflineHeaderBinding offlineBanner;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Parameter order must match the order of the arguments in bind's return statement, because
   * several adjacent parameters share a type and a swap would still compile.
   */
  private ActivityListDetailsV2Binding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyListLocation, @NonNull TextView addProductText,
      @NonNull TextView addToCartText, @NonNull LinearLayout buttonsHeader,
      @NonNull View buttonsSpacer, @NonNull LinearLayout favoriteListButton,
      @NonNull TextView favoriteListText, @NonNull TextView location,
      @NonNull LinearLayout noResultsLayout, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout results, @NonNull TextView sortView,
      @NonNull RelativeLayout listDetailsView, @NonNull NoConnectionBinding offlineLayout,
      @NonNull LinearLayout emptyListFavoriteListButton,
      @NonNull TextView emptyListFavoriteListText, @NonNull OfflineHeaderBinding offlineBanner,
      @NonNull ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.emptyListLocation = emptyListLocation;
    this.addProductText = addProductText;
    this.addToCartText = addToCartText;
    this.buttonsHeader = buttonsHeader;
    this.buttonsSpacer = buttonsSpacer;
    this.favoriteListButton = favoriteListButton;
    this.favoriteListText = favoriteListText;
    this.location = location;
    this.noResultsLayout = noResultsLayout;
    this.recyclerView = recyclerView;
    this.results = results;
    this.sortView = sortView;
    this.listDetailsView = listDetailsView;
    this.offlineLayout = offlineLayout;
    this.emptyListFavoriteListButton = emptyListFavoriteListButton;
    this.emptyListFavoriteListText = emptyListFavoriteListText;
    this.offlineBanner = offlineBanner;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityListDetailsV2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityListDetailsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. This matters
    // because bind casts that root to LinearLayout.
    View root = inflater.inflate(R.layout.activity_list_details_v2, parent, false);
    // parent must be non-null whenever attachToParent is true, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityListDetailsV2Binding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource name.
    int id;
    // Lookups run in a fixed order and id is overwritten before each one, so after a break it
    // identifies exactly the view that was not found.
    missingId: {
      id = R.id.activity_empty_list_details_v2_location;
      TextView emptyListLocation = ViewBindings.findChildViewById(rootView, id);
      if (emptyListLocation == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_add_a_product;
      TextView addProductText = ViewBindings.findChildViewById(rootView, id);
      if (addProductText == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_add_to_cart_view;
      TextView addToCartText = ViewBindings.findChildViewById(rootView, id);
      if (addToCartText == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_buttons_header;
      LinearLayout buttonsHeader = ViewBindings.findChildViewById(rootView, id);
      if (buttonsHeader == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_buttons_spaces;
      View buttonsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsSpacer == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_favorite_list_button;
      LinearLayout favoriteListButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteListButton == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_favorite_list_text;
      TextView favoriteListText = ViewBindings.findChildViewById(rootView, id);
      if (favoriteListText == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_location;
      TextView location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_no_results_layout;
      LinearLayout noResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (noResultsLayout == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_results;
      LinearLayout results = ViewBindings.findChildViewById(rootView, id);
      if (results == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_sort_view;
      TextView sortView = ViewBindings.findChildViewById(rootView, id);
      if (sortView == null) {
        break missingId;
      }

      id = R.id.activity_list_details_v2_view;
      RelativeLayout listDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (listDetailsView == null) {
        break missingId;
      }

      id = R.id.activity_offline_layout;
      View offlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineLayout == null) {
        break missingId;
      }
      // The nested binding is created only after the view is confirmed present. Any failure inside
      // NoConnectionBinding.bind propagates from here rather than through the missingId path.
      NoConnectionBinding binding_offlineLayout = NoConnectionBinding.bind(offlineLayout);

      id = R.id.empty_list_favorite_list_button;
      LinearLayout emptyListFavoriteListButton = ViewBindings.findChildViewById(rootView, id);
      if (emptyListFavoriteListButton == null) {
        break missingId;
      }

      id = R.id.empty_list_favorite_list_text;
      TextView emptyListFavoriteListText = ViewBindings.findChildViewById(rootView, id);
      if (emptyListFavoriteListText == null) {
        break missingId;
      }

      id = R.id.lists_offline_banner;
      View offlineBanner = ViewBindings.findChildViewById(rootView, id);
      if (offlineBanner == null) {
        break missingId;
      }
      // Same pattern as the offline layout: find the included view first, then bind it with its
      // own class.
      OfflineHeaderBinding binding_offlineBanner = OfflineHeaderBinding.bind(offlineBanner);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast requires the layout's root to be a LinearLayout; any other root type throws a
      // ClassCastException.
      return new ActivityListDetailsV2Binding((LinearLayout) rootView, emptyListLocation,
          addProductText, addToCartText, buttonsHeader, buttonsSpacer, favoriteListButton,
          favoriteListText, location, noResultsLayout, recyclerView, results, sortView,
          listDetailsView, binding_offlineLayout, emptyListFavoriteListButton,
          emptyListFavoriteListText, binding_offlineBanner, binding_toolbar);
    }
    // For example, if every view through activity_list_details_v2_view is present but
    // activity_offline_layout is missing, id holds R.id.activity_offline_layout and the message
    // carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
