/*
 * Binds the activity_select_a_branch layout, a LinearLayout root whose descendants include a
 * ListView, a RecyclerView, a ViewPager, two FrameLayout containers and three nested bindings for
 * a branch details card, a search bar and a toolbar. inflate inflates the layout and delegates to
 * bind. bind finds sixteen IDs in sequence, turning three of them into nested bindings as it goes,
 * and only then casts the root and builds the instance. Any missing ID ends binding with a
 * NullPointerException that names it, so every listed view must exist in the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melraren.mobile.android.R;

public final class SelectBranchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView branchesCount;

  /**
   * The layout must hold both this ListView and the RecyclerView below, because bind treats each
   * as required.
   */
  @NonNull
  public final ListView branchesList;

  @NonNull
  public final RecyclerView branchesRecyclerView;

  @NonNull
  public final ImageButton currentLocationButton;

  /**
   * Built by BranchDetailsBinding.bind on the view found under select_a_branch_details_data_view,
   * so that view must be a CardView that has all of that binding's required children.
   */
  @NonNull
  public final BranchDetailsBinding detailsDataBinding;

  @NonNull
  public final RelativeLayout detailsView;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView listButton;

  @NonNull
  public final RelativeLayout mainView;

  @NonNull
  public final TextView mapButton;

  /**
   * mapDetailsFragmentContainer comes from select_a_branch_map_details_fragment_container, while
   * mapContainer below comes from select_a_branch_map_fragment_container.
   */
  @NonNull
  public final FrameLayout mapDetailsFragmentContainer;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final TextView noLocationAvailableText;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final SearchBarBinding searchLayoutBinding;

  @NonNull
  public final ToolbarPersistedSearchBinding toolbarBinding;

  private SelectBranchBinding(@NonNull LinearLayout rootView, @NonNull TextView branchesCount,
      @NonNull ListView branchesList, @NonNull RecyclerView branchesRecyclerView,
      @NonNull ImageButton currentLocationButton, @NonNull BranchDetailsBinding detailsDataBinding,
      @NonNull RelativeLayout detailsView, @NonNull LinearLayout headerView,
      @NonNull TextView listButton, @NonNull RelativeLayout mainView, @NonNull TextView mapButton,
      @NonNull FrameLayout mapDetailsFragmentContainer, @NonNull FrameLayout mapContainer,
      @NonNull TextView noLocationAvailableText, @NonNull ViewPager pager,
      @NonNull SearchBarBinding searchLayoutBinding,
      @NonNull ToolbarPersistedSearchBinding toolbarBinding) {
    this.rootView = rootView;
    this.branchesCount = branchesCount;
    this.branchesList = branchesList;
    this.branchesRecyclerView = branchesRecyclerView;
    this.currentLocationButton = currentLocationButton;
    this.detailsDataBinding = detailsDataBinding;
    this.detailsView = detailsView;
    this.headerView = headerView;
    this.listButton = listButton;
    this.mainView = mainView;
    this.mapButton = mapButton;
    this.mapDetailsFragmentContainer = mapDetailsFragmentContainer;
    this.mapContainer = mapContainer;
    this.noLocationAvailableText = noLocationAvailableText;
    this.pager = pager;
    this.searchLayoutBinding = searchLayoutBinding;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectBranchBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that passes a null parent and no attach, so the root carries no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectBranchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand below, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_select_a_branch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectBranchBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up so a missing one can be reported by name.
    int id;
    // id tracks the lookup in progress, so a break reports the first absent ID in this order. For
    // example, if both the details data view and the pager are missing, the message names
    // select_a_branch_details_data_view, because it is checked fifth and the pager fourteenth.
    missingId: {
      id = R.id.select_a_branch_branches_count;
      TextView branchesCount = ViewBindings.findChildViewById(rootView, id);
      if (branchesCount == null) {
        break missingId;
      }

      id = R.id.select_a_branch_branches_list_view;
      ListView branchesList = ViewBindings.findChildViewById(rootView, id);
      if (branchesList == null) {
        break missingId;
      }

      id = R.id.select_a_branch_branches_recycler_view;
      RecyclerView branchesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (branchesRecyclerView == null) {
        break missingId;
      }

      id = R.id.select_a_branch_current_location_button;
      ImageButton currentLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (currentLocationButton == null) {
        break missingId;
      }

      id = R.id.select_a_branch_details_data_view;
      View detailsDataView = ViewBindings.findChildViewById(rootView, id);
      if (detailsDataView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so a view missing from the details
      // card's own layout is reported before any later missing ID here.
      BranchDetailsBinding detailsDataBinding = BranchDetailsBinding.bind(detailsDataView);

      id = R.id.select_a_branch_details_view;
      RelativeLayout detailsView = ViewBindings.findChildViewById(rootView, id);
      if (detailsView == null) {
        break missingId;
      }

      id = R.id.select_a_branch_header_view;
      LinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.select_a_branch_list_button;
      TextView listButton = ViewBindings.findChildViewById(rootView, id);
      if (listButton == null) {
        break missingId;
      }

      id = R.id.select_a_branch_main_view;
      RelativeLayout mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.select_a_branch_map_button;
      TextView mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.select_a_branch_map_details_fragment_container;
      FrameLayout mapDetailsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapDetailsFragmentContainer == null) {
        break missingId;
      }

      id = R.id.select_a_branch_map_fragment_container;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.select_a_branch_no_location_available_text_view;
      TextView noLocationAvailableText = ViewBindings.findChildViewById(rootView, id);
      if (noLocationAvailableText == null) {
        break missingId;
      }

      id = R.id.select_a_branch_pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.select_a_branch_search_layout;
      View searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }
      // SearchBarBinding.bind receives the search layout view that was found, and its checks run
      // before the toolbar lookup.
      SearchBarBinding searchLayoutBinding = SearchBarBinding.bind(searchLayout);

      // The same toolbar ID is looked up by the other bindings in this package that wrap
      // ToolbarPersistedSearchBinding.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // The root is cast to LinearLayout only after all sixteen lookups succeed, so a different
      // root type throws ClassCastException at this point.
      return new SelectBranchBinding((LinearLayout) rootView, branchesCount, branchesList,
          branchesRecyclerView, currentLocationButton, detailsDataBinding, detailsView, headerView,
          listButton, mainView, mapButton, mapDetailsFragmentContainer, mapContainer,
          noLocationAvailableText, pager, searchLayoutBinding, toolbarBinding);
    }
    // Reached only through a break. getResourceName turns the stored numeric id into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
