/*
 * Holds typed references to the seventeen child views of an add-to-cart cell for one location.
 * They are quantity input, labels and values for bin location, minimum, maximum and default order
 * quantity, edit and add-to-cart controls, and error message views. The root is a
 * ViewBindingKSNonVendAddToCartCell. inflate creates the layout and calls bind. bind finds each
 * child in a fixed order, builds the object only when all are present, and otherwise throws naming
 * the first missing id. Layout helper objects such as the Group, Barrier and Guideline are looked
 * up as views too, so they are also required.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.mvvm.view.customViews.ViewBindingKSNonVendAddToCartCell;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

public final class KsNonVendAddToCartLocationCellBinding {
  /**
   * Typed as the custom cell class, so getRoot gives callers that class without a cast of their
   * own.
   */
  private final ViewBindingKSNonVendAddToCartCell rootView;

  public final TextView addToCartBtn;

  public final TextView binLocation;

  public final TextView binLocationLbl;

  /**
   * Found under the id default_ordr_qty, whose spelling this field name keeps. The constructor and
   * bind call the same view defaultOrderQty.
   */
  public final TextView defaultOrdrQty;

  public final TextView defaultOrderQtyLbl;

  public final ImageView editBtn;

  /**
   * A ConstraintLayout Group changes the visibility of the views it references together. Here it
   * is kept apart from errorMessageIcon and errorMessageTextView, which are also held directly.
   */
  public final Group errorGroup;

  public final ImageView errorMessageIcon;

  public final TextView errorMessageTextView;

  /**
   * Barrier and Guideline are ConstraintLayout helpers that position other views and draw nothing.
   * They are held here only because the layout gives them ids.
   */
  public final Barrier firstRowBottomBarrier;

  public final Guideline guideline;

  public final TextView maximum;

  public final TextView maximumLbl;

  public final TextView minimum;

  public final TextView minimumLbl;

  /**
   * Looked up from the root on its own rather than through quantityLayout, so each of the two must
   * have its own id somewhere under the root.
   */
  public final TextInputEditText quantityEditText;

  public final HideErrorTextInputLayout quantityLayout;

  /**
   * defaultOrderQtyLbl comes before defaultOrderQty here, following the id order used in bind. The
   * field declarations list them the other way round.
   */
  private KsNonVendAddToCartLocationCellBinding(ViewBindingKSNonVendAddToCartCell rootView,
      TextView addToCartBtn, TextView binLocation, TextView binLocationLbl,
      TextView defaultOrderQtyLbl, TextView defaultOrderQty, ImageView editBtn, Group errorGroup,
      ImageView errorMessageIcon, TextView errorMessageTextView, Barrier firstRowBottomBarrier,
      Guideline guideline, TextView maximum, TextView maximumLbl, TextView minimum,
      TextView minimumLbl, TextInputEditText quantityEditText,
      HideErrorTextInputLayout quantityLayout) {
    this.rootView = rootView;
    this.addToCartBtn = addToCartBtn;
    this.binLocation = binLocation;
    this.binLocationLbl = binLocationLbl;
    this.defaultOrdrQty = defaultOrderQty;
    this.defaultOrderQtyLbl = defaultOrderQtyLbl;
    this.editBtn = editBtn;
    this.errorGroup = errorGroup;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageTextView = errorMessageTextView;
    this.firstRowBottomBarrier = firstRowBottomBarrier;
    this.guideline = guideline;
    this.maximum = maximum;
    this.maximumLbl = maximumLbl;
    this.minimum = minimum;
    this.minimumLbl = minimumLbl;
    this.quantityEditText = quantityEditText;
    this.quantityLayout = quantityLayout;
  }

  public ViewBindingKSNonVendAddToCartCell getRoot() {
    return rootView;
  }

  public static KsNonVendAddToCartLocationCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for layout params only. addView runs only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.ks_non_vend_add_to_cart_location_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KsNonVendAddToCartLocationCellBinding bind(View rootView) {
    // A missing child view breaks out of the block; its id is then reported.
    int id;
    // Ids are stored before each lookup, so a break leaves id on the child that failed. With
    // error_group missing, six views have already been found and the message names error_group.
    missingId: {
      id = R.id.add_to_cart_btn;
      TextView addToCartBtn = ViewBindings.findChildViewById(rootView, id);
      if (addToCartBtn == null) {
        break missingId;
      }

      id = R.id.bin_location;
      TextView binLocation = ViewBindings.findChildViewById(rootView, id);
      if (binLocation == null) {
        break missingId;
      }

      id = R.id.bin_location_lbl;
      TextView binLocationLbl = ViewBindings.findChildViewById(rootView, id);
      if (binLocationLbl == null) {
        break missingId;
      }

      id = R.id.default_order_qty_lbl;
      TextView defaultOrderQtyLbl = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQtyLbl == null) {
        break missingId;
      }

      // Stored in the local defaultOrderQty and later in the field defaultOrdrQty; the id keeps
      // the shorter spelling.
      id = R.id.default_ordr_qty;
      TextView defaultOrderQty = ViewBindings.findChildViewById(rootView, id);
      if (defaultOrderQty == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = ViewBindings.findChildViewById(rootView, id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.error_group;
      Group errorGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorGroup == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.first_row_bottom_barrier;
      Barrier firstRowBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (firstRowBottomBarrier == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.maximum;
      TextView maximum = ViewBindings.findChildViewById(rootView, id);
      if (maximum == null) {
        break missingId;
      }

      id = R.id.maximum_lbl;
      TextView maximumLbl = ViewBindings.findChildViewById(rootView, id);
      if (maximumLbl == null) {
        break missingId;
      }

      id = R.id.minimum;
      TextView minimum = ViewBindings.findChildViewById(rootView, id);
      if (minimum == null) {
        break missingId;
      }

      id = R.id.minimum_lbl;
      TextView minimumLbl = ViewBindings.findChildViewById(rootView, id);
      if (minimumLbl == null) {
        break missingId;
      }

      id = R.id.quantity_edit_text;
      TextInputEditText quantityEditText = ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      HideErrorTextInputLayout quantityLayout = ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      // The root must be a ViewBindingKSNonVendAddToCartCell or this cast throws. The arguments
      // follow the constructor's order, with the label passed before the value.
      return new KsNonVendAddToCartLocationCellBinding((ViewBindingKSNonVendAddToCartCell) rootView,
          addToCartBtn, binLocation, binLocationLbl, defaultOrderQtyLbl, defaultOrderQty, editBtn,
          errorGroup, errorMessageIcon, errorMessageTextView, firstRowBottomBarrier, guideline,
          maximum, maximumLbl, minimum, minimumLbl, quantityEditText, quantityLayout);
    }
    // The message carries the full resource name of the first missing child, such as one ending in
    // id/quantity_layout when only the last lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
