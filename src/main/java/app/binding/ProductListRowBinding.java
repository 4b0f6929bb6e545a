/*
 * Gives typed access to the product list row layout, a LinearLayout root with image, name, brand,
 * item and part numbers, parent item views, a replace TextView, an rta TextView, separators and a
 * nested price section. The three-argument inflate inflates R.layout.product_list_row, attaches it
 * if asked and passes it to bind, which also wraps rows inflated elsewhere. bind resolves the
 * children in id order, wraps the price view in its own CartPriceBinding, and throws a
 * NullPointerException naming the first absent id.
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
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class ProductListRowBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Plain View, so bind does no cast; the same holds for priceMarginView.
   */
  @NonNull
  public final View bottomSeparator;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextView customerPartNumber;

  @NonNull
  public final LinearLayout customerPartNumberLayout;

  @NonNull
  public final TextView ksItemReplaceButton;

  @NonNull
  public final TextView parentCount;

  @NonNull
  public final TextView parentItemText;

  @NonNull
  public final View priceMarginView;

  /**
   * A nested binding instead of a view: bind finds the view under R.id.price_view and passes it to
   * CartPriceBinding.bind, so its children are reached as priceView's fields.
   */
  @NonNull
  public final CartPriceBinding priceView;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextView productItemNumber;

  @NonNull
  public final TextView productName;

  @NonNull
  public final TextView rta;

  /**
   * Private; instances come only from bind, with parameters in lookup order and the price section
   * already wrapped.
   */
  private ProductListRowBinding(@NonNull LinearLayout root, @NonNull View bottomSeparator,
      @NonNull TextView brand, @NonNull TextView customerPartNumber,
      @NonNull LinearLayout customerPartNumberLayout, @NonNull TextView ksItemReplaceButton,
      @NonNull TextView parentCount, @NonNull TextView parentItemText,
      @NonNull View priceMarginView, @NonNull CartPriceBinding priceView,
      @NonNull ImageView productImage, @NonNull TextView productItemNumber,
      @NonNull TextView productName, @NonNull TextView rta) {
    this.root = root;
    this.bottomSeparator = bottomSeparator;
    this.brand = brand;
    this.customerPartNumber = customerPartNumber;
    this.customerPartNumberLayout = customerPartNumberLayout;
    this.ksItemReplaceButton = ksItemReplaceButton;
    this.parentCount = parentCount;
    this.parentItemText = parentItemText;
    this.priceMarginView = priceMarginView;
    this.priceView = priceView;
    this.productImage = productImage;
    this.productItemNumber = productItemNumber;
    this.productName = productName;
    this.rta = rta;
  }

  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ProductListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the row itself is returned with layout params from
    // parent; addView then attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.product_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductListRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out here with id naming the absent view; the return at the end is the
    // only normal exit.
    missingId: {
      // Lookups stop at the first failure in id order, so with both R.id.brand and R.id.rta absent
      // the message names only brand.
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.customer_part_number;
      TextView customerPartNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (customerPartNumber == null) {
        break missingId;
      }

      id = R.id.customer_part_number_layout;
      LinearLayout customerPartNumberLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (customerPartNumberLayout == null) {
        break missingId;
      }

      id = R.id.ks_item_replace_button;
      TextView ksItemReplaceButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ksItemReplaceButton == null) {
        break missingId;
      }

      id = R.id.parent_count;
      TextView parentCount = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parentCount == null) {
        break missingId;
      }

      id = R.id.parent_item_text;
      TextView parentItemText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (parentItemText == null) {
        break missingId;
      }

      id = R.id.price_margin_view;
      View priceMarginView = ViewBindings.findChildViewById(rootView, id);
      if (priceMarginView == null) {
        break missingId;
      }

      id = R.id.price_view;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, ahead of the lookups for
      // product_image and the ids after it.
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.product_item_number;
      TextView productItemNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productItemNumber == null) {
        break missingId;
      }

      id = R.id.product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.rta;
      TextView rta = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rta == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so another root class throws ClassCastException even when
      // all children were found; the wrapped price binding is stored, not the raw view.
      return new ProductListRowBinding((LinearLayout) rootView, bottomSeparator, brand,
          customerPartNumber, customerPartNumberLayout, ksItemReplaceButton, parentCount,
          parentItemText, priceMarginView, binding_priceView, productImage, productItemNumber,
          productName, rta);
    }
    // getResourceName gives the package:type/name form of the recorded id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
