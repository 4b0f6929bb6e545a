/*
 * Holds typed references to the children of the product_search_results_branch_availability_row
 * layout, whose root is a LinearLayout. inflate builds the view tree and hands it to bind. bind
 * looks up fourteen required children by id in a fixed order. It then either fills every field
 * through the private constructor or throws, naming the first id it could not find. After
 * construction the object only stores references, which callers read to set text, visibility and
 * listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.melraren.mobile.android.R;

public final class BranchAvailabilityRowBinding {
  /**
   * Filled by the cast in bind, which runs only after every child lookup has succeeded, so a root
   * of another type fails there with a ClassCastException.
   */
  private final LinearLayout rootView;

  public final TextView hasNoProductSelectedBranchName;

  public final TextView hasProductSelectedBranchCount;

  public final TextView hasProductSelectedBranchName;

  public final TextView noProductSelectOrChangeText;

  public final TextView noProductsInStockAtBranch;

  public final LinearLayout productSearchResultsBranchAvailabilityHasNoProduct;

  public final LinearLayout productSearchResultsBranchAvailabilityHasProducts;

  public final TextView branchAvailabilityName;

  public final RelativeLayout productSearchResultsBranchAvailabilitySelection;

  public final SwitchMaterial productsAvailableAtSelectedBranchFilterToggle;

  public final View availableAtBranchSpaces;

  public final TextView productsAvailableAtSelectedBranchText;

  public final View selectABranchFilterToggleDivider;

  public final TextView selectOrChangeText;

  /**
   * Only bind calls this private constructor, and bind never passes null, so every field is
   * non-null once an instance exists; the third argument, named as a label, is stored in
   * hasProductSelectedBranchName.
   */
  private BranchAvailabilityRowBinding(LinearLayout rootView,
      TextView hasNoProductSelectedBranchName, TextView hasProductSelectedBranchCount,
      TextView hasProductSelectedBranchLabel, TextView noProductSelectOrChangeText,
      TextView noProductsInStockAtBranch, LinearLayout branchAvailabilityHasNoProduct,
      LinearLayout branchAvailabilityHasProducts, TextView branchAvailabilityName,
      RelativeLayout branchAvailabilitySelection,
      SwitchMaterial availableAtBranchFilterToggle, View availableAtBranchSpaces,
      TextView availableAtBranchText, View selectBranchFilterToggleDivider,
      TextView selectOrChangeText) {
    this.rootView = rootView;
    this.hasNoProductSelectedBranchName = hasNoProductSelectedBranchName;
    this.hasProductSelectedBranchCount = hasProductSelectedBranchCount;
    this.hasProductSelectedBranchName = hasProductSelectedBranchLabel;
    this.noProductSelectOrChangeText = noProductSelectOrChangeText;
    this.noProductsInStockAtBranch = noProductsInStockAtBranch;
    this.productSearchResultsBranchAvailabilityHasNoProduct = branchAvailabilityHasNoProduct;
    this.productSearchResultsBranchAvailabilityHasProducts = branchAvailabilityHasProducts;
    this.branchAvailabilityName = branchAvailabilityName;
    this.productSearchResultsBranchAvailabilitySelection = branchAvailabilitySelection;
    this.productsAvailableAtSelectedBranchFilterToggle = availableAtBranchFilterToggle;
    this.availableAtBranchSpaces = availableAtBranchSpaces;
    this.productsAvailableAtSelectedBranchText = availableAtBranchText;
    this.selectABranchFilterToggleDivider = selectBranchFilterToggleDivider;
    this.selectOrChangeText = selectOrChangeText;
  }

  /**
   * Returns the same LinearLayout that bind received, which is the view inflate may already have
   * added to the parent.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * LayoutInflater is told not to attach because with attachment it would return the parent rather
   * than the row; the parent still supplies layout parameters, and the row is added by hand
   * afterwards, which needs a non-null parent when attachToParent is true.
   */
  public static BranchAvailabilityRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.product_search_results_branch_availability_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches only beneath rootView and
   * never matches rootView itself.
   */
  public static BranchAvailabilityRowBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order written, so if both the count text and the selection layout are
      // absent, the exception names has_product_selected_branch_count because it is checked first.
      id = R.id.has_no_product_selected_branch_name;
      TextView hasNoProductSelectedBranchName = ViewBindings.findChildViewById(rootView, id);
      if (hasNoProductSelectedBranchName == null) {
        break missingId;
      }

      id = R.id.has_product_selected_branch_count;
      TextView hasProductSelectedBranchCount = ViewBindings.findChildViewById(rootView, id);
      if (hasProductSelectedBranchCount == null) {
        break missingId;
      }

      id = R.id.has_product_selected_branch_name;
      TextView hasProductSelectedBranchLabel = ViewBindings.findChildViewById(rootView, id);
      if (hasProductSelectedBranchLabel == null) {
        break missingId;
      }

      id = R.id.no_product_select_or_change_text;
      TextView noProductSelectOrChangeText = ViewBindings.findChildViewById(rootView, id);
      if (noProductSelectOrChangeText == null) {
        break missingId;
      }

      id = R.id.no_products_in_stock_at_branch;
      TextView noProductsInStockAtBranch = ViewBindings.findChildViewById(rootView, id);
      if (noProductsInStockAtBranch == null) {
        break missingId;
      }

      id = R.id.product_search_results_branch_availability_has_no_product;
      LinearLayout branchAvailabilityHasNoProduct = ViewBindings.findChildViewById(rootView, id);
      if (branchAvailabilityHasNoProduct == null) {
        break missingId;
      }

      id = R.id.product_search_results_branch_availability_has_products;
      LinearLayout branchAvailabilityHasProducts = ViewBindings.findChildViewById(rootView, id);
      if (branchAvailabilityHasProducts == null) {
        break missingId;
      }

      id = R.id.product_search_results_branch_availability_name;
      TextView branchAvailabilityName = ViewBindings.findChildViewById(rootView, id);
      if (branchAvailabilityName == null) {
        break missingId;
      }

      id = R.id.product_search_results_branch_availability_selection;
      RelativeLayout branchAvailabilitySelection = ViewBindings.findChildViewById(rootView, id);
      if (branchAvailabilitySelection == null) {
        break missingId;
      }

      // The cast target comes from the local variable's type, so a view with this id that is not a
      // SwitchMaterial throws ClassCastException at this assignment instead of the missing-view
      // exception.
      id = R.id.products_available_at_selected_branch_filter_toggle;
      SwitchMaterial availableAtBranchFilterToggle = ViewBindings.findChildViewById(rootView, id);
      if (availableAtBranchFilterToggle == null) {
        break missingId;
      }

      // Typed as plain View, so any widget carrying this id is accepted.
      id = R.id.products_available_at_selected_branch_spaces;
      View availableAtBranchSpaces = ViewBindings.findChildViewById(rootView, id);
      if (availableAtBranchSpaces == null) {
        break missingId;
      }

      id = R.id.products_available_at_selected_branch_text;
      TextView availableAtBranchText = ViewBindings.findChildViewById(rootView, id);
      if (availableAtBranchText == null) {
        break missingId;
      }

      id = R.id.select_a_branch_filter_toggle_divider;
      View selectBranchFilterToggleDivider = ViewBindings.findChildViewById(rootView, id);
      if (selectBranchFilterToggleDivider == null) {
        break missingId;
      }

      id = R.id.select_or_change_text;
      TextView selectOrChangeText = ViewBindings.findChildViewById(rootView, id);
      if (selectOrChangeText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned non-null.
      return new BranchAvailabilityRowBinding((LinearLayout) rootView,
          hasNoProductSelectedBranchName, hasProductSelectedBranchCount,
          hasProductSelectedBranchLabel, noProductSelectOrChangeText, noProductsInStockAtBranch,
          branchAvailabilityHasNoProduct, branchAvailabilityHasProducts, branchAvailabilityName,
          branchAvailabilitySelection, availableAtBranchFilterToggle, availableAtBranchSpaces,
          availableAtBranchText, selectBranchFilterToggleDivider, selectOrChangeText);
    }
    // getResourceName turns the numeric id back into its package-qualified name, for example one
    // ending in id/select_or_change_text when the last lookup failed, so the message names the
    // layout id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
