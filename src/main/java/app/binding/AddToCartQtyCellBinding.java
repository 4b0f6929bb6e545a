/*
 * Resolves the views of one horizontal product cell that has a quantity field. Callers either
 * inflate horizontal_products_add_to_cart_qty_cell through inflate or bind an existing tree
 * through bind. bind looks up eleven child ids in order and wraps the price_view child in a
 * CartPriceBinding. It builds the instance only when all eleven are present; otherwise it throws
 * for the first missing id. There is no single-argument inflate here, so callers must pass a
 * parent, which may be null when attachToParent is false.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Typed view references for one add-to-cart quantity cell. The ConstraintLayout root also serves
 * as horizontalProductCellLayout.
 */
public final class AddToCartQtyCellBinding {
  private final ConstraintLayout rootView;

  public final TextView addToCart;

  public final ConstraintLayout horizontalProductCellLayout;

  public final TextView mnfrPartNumber;

  public final TextView mnfrPartNumberLbl;

  /**
   * Nested binding created from the price_view child during bind, so callers reach the price
   * sub-views through it.
   */
  public final CartPriceBinding priceView;

  public final TextView productBrand;

  public final ImageView productImage;

  public final TextView productName;

  public final TextView productNumber;

  public final TextView productNumberLbl;

  public final TextInputEditText quantityEditText;

  public final TextInputLayout quantityLayout;

  /**
   * The container parameter fills horizontalProductCellLayout; bind always passes the root here,
   * so it is the same object as rootView.
   */
  private AddToCartQtyCellBinding(ConstraintLayout rootView, TextView addToCart,
      ConstraintLayout container, TextView mnfrPartNumber,
      TextView mnfrPartNumberLbl, CartPriceBinding priceView,
      TextView productBrand, ImageView productImage,
      TextView productName, TextView productNumber,
      TextView productNumberLbl, TextInputEditText quantityEditText,
      TextInputLayout quantityLayout) {
    this.rootView = rootView;
    this.addToCart = addToCart;
    this.horizontalProductCellLayout = container;
    this.mnfrPartNumber = mnfrPartNumber;
    this.mnfrPartNumberLbl = mnfrPartNumberLbl;
    this.priceView = priceView;
    this.productBrand = productBrand;
    this.productImage = productImage;
    this.productName = productName;
    this.productNumber = productNumber;
    this.productNumberLbl = productNumberLbl;
    this.quantityEditText = quantityEditText;
    this.quantityLayout = quantityLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddToCartQtyCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand, so bind receives the inflated root rather than the
    // parent; parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.horizontal_products_add_to_cart_qty_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddToCartQtyCellBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out here with id still set to the id just tried, so the error path
    // below can name it.
    missingId: {
      id = R.id.add_to_cart;
      TextView addToCart = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToCart == null) {
        break missingId;
      }

      // Taken straight from the root by cast instead of by an id lookup; a root that is not a
      // ConstraintLayout fails here with ClassCastException, before any later view is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.mnfr_part_number;
      TextView mnfrPartNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mnfrPartNumber == null) {
        break missingId;
      }

      id = R.id.mnfr_part_number_lbl;
      TextView mnfrPartNumberLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mnfrPartNumberLbl == null) {
        break missingId;
      }

      id = R.id.price_view;
      // Kept as a plain View because CartPriceBinding.bind resolves its children; that nested bind
      // runs before product_brand and the remaining ids are checked.
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.product_brand;
      TextView productBrand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_number;
      TextView productNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNumber == null) {
        break missingId;
      }

      id = R.id.product_number_lbl;
      TextView productNumberLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productNumberLbl == null) {
        break missingId;
      }

      id = R.id.quantity_edit_text;
      TextInputEditText quantityEditText =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }

      id = R.id.quantity_layout;
      TextInputLayout quantityLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }

      return new AddToCartQtyCellBinding((ConstraintLayout) rootView, addToCart, container,
          mnfrPartNumber, mnfrPartNumberLbl, binding_priceView, productBrand, productImage,
          productName, productNumber, productNumberLbl, quantityEditText, quantityLayout);
    }
    // Only the first missing id in lookup order is reported; for example, if both product_name and
    // quantity_layout are absent, the message names product_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
