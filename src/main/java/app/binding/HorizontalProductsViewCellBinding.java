/*
 * Binds one horizontal product cell, whose ConstraintLayout root is itself the cell container. Its
 * fields hold the image, brand, name, product number and label, plus a nested CartPriceBinding for
 * the price include. inflate creates the layout unattached and passes it to bind, which checks the
 * six required children in order. bind builds the object only when every child is present, and the
 * first absent id ends bind with a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class HorizontalProductsViewCellBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot's view, because bind passes the root both as rootView and as the
   * container argument.
   */
  public final ConstraintLayout horizontalProductCellLayout;

  /**
   * A binding over the price include found by id price_view, not the view itself.
   */
  public final CartPriceBinding priceView;

  public final TextView productBrand;

  public final ImageView productImage;

  public final TextView productName;

  public final TextView productNumber;

  public final TextView productNumberLbl;

  private HorizontalProductsViewCellBinding(ConstraintLayout rootView,
      ConstraintLayout container, CartPriceBinding priceView,
      TextView productBrand, ImageView productImage,
      TextView productName, TextView productNumber,
      TextView productNumberLbl) {
    this.rootView = rootView;
    this.horizontalProductCellLayout = container;
    this.priceView = priceView;
    this.productBrand = productBrand;
    this.productImage = productImage;
    this.productName = productName;
    this.productNumber = productNumber;
    this.productNumberLbl = productNumberLbl;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so a parent argument is always expected. attachToParent true
   * requires that parent to be non-null.
   */
  public static HorizontalProductsViewCellBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the cell root rather than the
    // parent, before the root is optionally added.
    View root = inflater.inflate(R.layout.horizontal_products_view_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HorizontalProductsViewCellBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before any child is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // The price include is looked up first. If it is missing, none of the text and image lookups
      // run, and the message names price_view.
      id = R.id.price_view;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.product_brand;
      TextView productBrand = ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.product_number;
      TextView productNumber = ViewBindings.findChildViewById(rootView, id);
      if (productNumber == null) {
        break missingId;
      }

      id = R.id.product_number_lbl;
      TextView productNumberLbl = ViewBindings.findChildViewById(rootView, id);
      if (productNumberLbl == null) {
        break missingId;
      }

      // The root goes in twice: once as the private rootView and once as the public container
      // field.
      return new HorizontalProductsViewCellBinding((ConstraintLayout) rootView, container,
          binding_priceView, productBrand, productImage, productName, productNumber,
          productNumberLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
