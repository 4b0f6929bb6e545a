/*
 * Binds a ConstraintLayout screen with action buttons, filter and sort controls, fulfillment
 * warning views, a product list and a toolbar include. inflate creates the view from the
 * activity_ks_program_item_detail_v2 layout and hands the root to bind; the one-argument overload
 * only supplies a null parent and no attaching. bind checks twenty-two IDs in alphabetical order
 * of their resource names and throws a NullPointerException naming the first missing one. It wraps
 * the toolbar view in ToolbarSearchBinding and passes all results to the private constructor.
 * Barriers and the Group are ConstraintLayout helpers, held here like ordinary views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.melraren.mobile.android.R;

public final class KsProgramItemDetailBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView addProductBtn;

  @NonNull
  public final TextView editProgramBtn;

  @NonNull
  public final TextView filterBtn;

  /**
   * A Barrier is a ConstraintLayout helper whose position follows the views it references in the
   * layout; it is bound and typed like any other view.
   */
  @NonNull
  public final Barrier fulfillmentBarrier;

  @NonNull
  public final LinearLayout fulfillmentList;

  @NonNull
  public final Barrier fulfillmentWarningBarrier;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to the views the group references in
   * the layout, so those views can be shown or hidden together through this field.
   */
  @NonNull
  public final Group fulfillmentWarningGroup;

  @NonNull
  public final ImageView fulfillmentWarningIcon;

  @NonNull
  public final TextView fulfillmentWarningText;

  @NonNull
  public final View headerSeparator;

  @NonNull
  public final Barrier headerViewsBarrier;

  @NonNull
  public final TextView ksProgramDetailErrorMessageDisplay;

  /**
   * A Material ChipGroup, looked up and type-checked like the other views; a view of another class
   * under this ID fails the cast in bind.
   */
  @NonNull
  public final ChipGroup ksProgramItemDetailsResultsAppliedFiltersChipView;

  @NonNull
  public final LinearLayout ksProgramItemDetailsResultsAppliedFiltersView;

  @NonNull
  public final View ksProgramItemDetailsSeperateLine;

  @NonNull
  public final TextView program;

  @NonNull
  public final TextView programLbl;

  @NonNull
  public final RecyclerView programProducts;

  @NonNull
  public final TextView searchResultsText;

  @NonNull
  public final Barrier sortAppliedFiltersBarrier;

  @NonNull
  public final TextView sortBtn;

  /**
   * Holds a ToolbarSearchBinding built over the view with ID toolbar, so toolbar children are
   * reached through that binding and not through this class.
   */
  @NonNull
  public final ToolbarSearchBinding toolbar;

  private KsProgramItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView addProductBtn, @NonNull TextView editProgramBtn,
      @NonNull TextView filterBtn, @NonNull Barrier fulfillmentBarrier,
      @NonNull LinearLayout fulfillmentList, @NonNull Barrier fulfillmentWarningBarrier,
      @NonNull Group fulfillmentWarningGroup, @NonNull ImageView fulfillmentWarningIcon,
      @NonNull TextView fulfillmentWarningText, @NonNull View headerSeparator,
      @NonNull Barrier headerViewsBarrier, @NonNull TextView ksProgramDetailErrorMessageDisplay,
      @NonNull ChipGroup ksProgramItemDetailsResultsAppliedFiltersChipView,
      @NonNull LinearLayout ksProgramItemDetailsResultsAppliedFiltersView,
      @NonNull View ksProgramItemDetailsSeperateLine, @NonNull TextView program,
      @NonNull TextView programLbl, @NonNull RecyclerView programProducts,
      @NonNull TextView searchResultsText, @NonNull Barrier sortAppliedFiltersBarrier,
      @NonNull TextView sortBtn, @NonNull ToolbarSearchBinding toolbar) {
    this.rootView = rootView;
    this.addProductBtn = addProductBtn;
    this.editProgramBtn = editProgramBtn;
    this.filterBtn = filterBtn;
    this.fulfillmentBarrier = fulfillmentBarrier;
    this.fulfillmentList = fulfillmentList;
    this.fulfillmentWarningBarrier = fulfillmentWarningBarrier;
    this.fulfillmentWarningGroup = fulfillmentWarningGroup;
    this.fulfillmentWarningIcon = fulfillmentWarningIcon;
    this.fulfillmentWarningText = fulfillmentWarningText;
    this.headerSeparator = headerSeparator;
    this.headerViewsBarrier = headerViewsBarrier;
    this.ksProgramDetailErrorMessageDisplay = ksProgramDetailErrorMessageDisplay;
    this.ksProgramItemDetailsResultsAppliedFiltersChipView = ksProgramItemDetailsResultsAppliedFiltersChipView;
    this.ksProgramItemDetailsResultsAppliedFiltersView = ksProgramItemDetailsResultsAppliedFiltersView;
    this.ksProgramItemDetailsSeperateLine = ksProgramItemDetailsSeperateLine;
    this.program = program;
    this.programLbl = programLbl;
    this.programProducts = programProducts;
    this.searchResultsText = searchResultsText;
    this.sortAppliedFiltersBarrier = sortAppliedFiltersBarrier;
    this.sortBtn = sortBtn;
    this.toolbar = toolbar;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsProgramItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsProgramItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ks_program_item_detail_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsProgramItemDetailBinding bind(@NonNull View rootView) {
    // id is written before every lookup, so after a break it still holds the ID of the view that
    // came back null.
    int id;
    missingId: {
      // Because lookups stop at the first null, a layout missing both add_product_btn and toolbar
      // reports only add_product_btn.
      id = R.id.add_product_btn;
      TextView addProductBtn = ViewBindings.findChildViewById(rootView, id);
      if (addProductBtn == null) {
        break missingId;
      }

      id = R.id.edit_program_btn;
      TextView editProgramBtn = ViewBindings.findChildViewById(rootView, id);
      if (editProgramBtn == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.fulfillment_barrier;
      // The local's declared type drives findChildViewById's generic result, so a view with this
      // ID that is not a Barrier throws ClassCastException here rather than breaking out.
      Barrier fulfillmentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentBarrier == null) {
        break missingId;
      }

      id = R.id.fulfillment_list;
      LinearLayout fulfillmentList = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentList == null) {
        break missingId;
      }

      id = R.id.fulfillment_warning_barrier;
      Barrier fulfillmentWarningBarrier = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentWarningBarrier == null) {
        break missingId;
      }

      id = R.id.fulfillment_warning_group;
      Group fulfillmentWarningGroup = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentWarningGroup == null) {
        break missingId;
      }

      id = R.id.fulfillment_warning_icon;
      ImageView fulfillmentWarningIcon = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentWarningIcon == null) {
        break missingId;
      }

      id = R.id.fulfillment_warning_text;
      TextView fulfillmentWarningText = ViewBindings.findChildViewById(rootView, id);
      if (fulfillmentWarningText == null) {
        break missingId;
      }

      id = R.id.header_separator;
      View headerSeparator = ViewBindings.findChildViewById(rootView, id);
      if (headerSeparator == null) {
        break missingId;
      }

      id = R.id.header_views_barrier;
      Barrier headerViewsBarrier = ViewBindings.findChildViewById(rootView, id);
      if (headerViewsBarrier == null) {
        break missingId;
      }

      id = R.id.ks_program_detail_error_message_display;
      TextView ksProgramDetailErrorMessageDisplay = ViewBindings.findChildViewById(rootView, id);
      if (ksProgramDetailErrorMessageDisplay == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_results_applied_filters_chip_view;
      ChipGroup ksProgramItemDetailsResultsAppliedFiltersChipView = ViewBindings.findChildViewById(rootView, id);
      if (ksProgramItemDetailsResultsAppliedFiltersChipView == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_results_applied_filters_view;
      LinearLayout ksProgramItemDetailsResultsAppliedFiltersView = ViewBindings.findChildViewById(rootView, id);
      if (ksProgramItemDetailsResultsAppliedFiltersView == null) {
        break missingId;
      }

      id = R.id.ks_program_item_details_seperate_line;
      View ksProgramItemDetailsSeperateLine = ViewBindings.findChildViewById(rootView, id);
      if (ksProgramItemDetailsSeperateLine == null) {
        break missingId;
      }

      id = R.id.program;
      TextView program = ViewBindings.findChildViewById(rootView, id);
      if (program == null) {
        break missingId;
      }

      id = R.id.program_lbl;
      TextView programLbl = ViewBindings.findChildViewById(rootView, id);
      if (programLbl == null) {
        break missingId;
      }

      id = R.id.program_products;
      RecyclerView programProducts = ViewBindings.findChildViewById(rootView, id);
      if (programProducts == null) {
        break missingId;
      }

      id = R.id.search_results_text;
      TextView searchResultsText = ViewBindings.findChildViewById(rootView, id);
      if (searchResultsText == null) {
        break missingId;
      }

      id = R.id.sort_applied_filters_barrier;
      Barrier sortAppliedFiltersBarrier = ViewBindings.findChildViewById(rootView, id);
      if (sortAppliedFiltersBarrier == null) {
        break missingId;
      }

      id = R.id.sort_btn;
      TextView sortBtn = ViewBindings.findChildViewById(rootView, id);
      if (sortBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because it is only passed to ToolbarSearchBinding.bind; any
      // exception from that call propagates before the constructor runs.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbar = ToolbarSearchBinding.bind(toolbar);

      // Reached only when all twenty-two lookups succeeded; the toolbar argument is the wrapping
      // binding, not the raw view.
      return new KsProgramItemDetailBinding((ConstraintLayout) rootView, addProductBtn,
          editProgramBtn, filterBtn, fulfillmentBarrier, fulfillmentList,
          fulfillmentWarningBarrier, fulfillmentWarningGroup, fulfillmentWarningIcon,
          fulfillmentWarningText, headerSeparator, headerViewsBarrier,
          ksProgramDetailErrorMessageDisplay, ksProgramItemDetailsResultsAppliedFiltersChipView,
          ksProgramItemDetailsResultsAppliedFiltersView, ksProgramItemDetailsSeperateLine, program,
          programLbl, programProducts, searchResultsText, sortAppliedFiltersBarrier, sortBtn,
          binding_toolbar);
    }
    // getResourceName turns the integer ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
