/*
 * Collects typed references to every required view of the product-compare details layout,
 * including a nested CartPriceBinding for the price block. inflate always inflates detached, adds
 * the root to the parent only on request, then delegates to bind. Callers may also call bind on a
 * root they inflated themselves. bind looks up each child by ID in a fixed order and throws at the
 * first one absent, naming it, so a returned binding has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.melraren.mobile.android.R;
import com.melraren.mobile.android.widget.HideErrorTextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class ProductCompareDetailsBinding {
  /**
   * Cast from the root in bind; a root that is not a ConstraintLayout makes bind throw
   * ClassCastException after all the lookups succeed.
   */
  private final ConstraintLayout rootView;

  public final TextView addToCartBtn;

  public final TextView addToList;

  /**
   * Not a view but the binding built from the child with ID price_view.
   */
  public final CartPriceBinding priceView;

  public final LinearLayout priceViewLayout;

  public final TextView productCompareBrand;

  /**
   * Bound from ID product_compare_close_button.
   */
  public final ImageButton productCompareRemove;

  /**
   * Bound from ID product_compare_description.
   */
  public final TextView productCompareName;

  public final ImageView productCompareDiscontinuedAlertIcon;

  public final TextView productCompareDiscontinuedMessage;

  public final ImageView productCompareImageView;

  /**
   * Bound from ID product_compare_item_num; itemNumLabelTextView below comes from
   * product_compare_item_num_lbl.
   */
  public final TextView productCompareSku;

  public final TextView itemNumLabelTextView;

  public final View verticalLine;

  public final TextInputEditText quantityEditText;

  public final HideErrorTextInputLayout quantityLayout;

  /**
   * Several parameter names differ from their field names, and the assignments pair each argument
   * with its field by position, so this parameter order must match the call at the end of bind.
   */
  private ProductCompareDetailsBinding(ConstraintLayout rootView, TextView addToCartButton,
      TextView addToListTextView, CartPriceBinding priceView, LinearLayout priceViewLayout,
      TextView brandTextView, ImageButton productCompareRemove, TextView productCompareName,
      ImageView discontinuedAlertIcon, TextView discontinuedMessageTextView, ImageView imageView,
      TextView productCompareSku, TextView itemNumLabelTextView, View verticalLine,
      TextInputEditText quantityEditText, HideErrorTextInputLayout quantityLayout) {
    this.rootView = rootView;
    this.addToCartBtn = addToCartButton;
    this.addToList = addToListTextView;
    this.priceView = priceView;
    this.priceViewLayout = priceViewLayout;
    this.productCompareBrand = brandTextView;
    this.productCompareRemove = productCompareRemove;
    this.productCompareName = productCompareName;
    this.productCompareDiscontinuedAlertIcon = discontinuedAlertIcon;
    this.productCompareDiscontinuedMessage = discontinuedMessageTextView;
    this.productCompareImageView = imageView;
    this.productCompareSku = productCompareSku;
    this.itemNumLabelTextView = itemNumLabelTextView;
    this.verticalLine = verticalLine;
    this.quantityEditText = quantityEditText;
    this.quantityLayout = quantityLayout;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProductCompareDetailsBinding bind(View rootView) {
    int id;
    // Each lookup sets id before searching, so when a break fires id names the view just missed.
    // For example, if add_to_list is absent, the exception reports add_to_list even if later views
    // are missing too.
    missingId: {
      id = R.id.add_to_cart_btn;
      // If a view with this ID exists but is another class, the cast throws ClassCastException
      // instead of the missing-view exception.
      TextView addToCartButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToCartButton == null) {
        break missingId;
      }
      id = R.id.add_to_list;
      TextView addToListTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addToListTextView == null) {
        break missingId;
      }
      id = R.id.price_view;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The nested price binding is built as soon as its root is found, before the remaining
      // lookups; if it throws, the later lookups never run.
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);
      id = R.id.price_view_layout;
      LinearLayout priceViewLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (priceViewLayout == null) {
        break missingId;
      }
      id = R.id.product_compare_brand;
      TextView brandTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brandTextView == null) {
        break missingId;
      }
      id = R.id.product_compare_close_button;
      ImageButton productCompareRemove = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (productCompareRemove == null) {
        break missingId;
      }
      id = R.id.product_compare_description;
      TextView productCompareName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCompareName == null) {
        break missingId;
      }
      id = R.id.product_compare_discontinued_alert_icon;
      ImageView discontinuedAlertIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (discontinuedAlertIcon == null) {
        break missingId;
      }
      id = R.id.product_compare_discontinued_message;
      TextView discontinuedMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (discontinuedMessageTextView == null) {
        break missingId;
      }
      id = R.id.product_compare_image_view;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }
      id = R.id.product_compare_item_num;
      TextView productCompareSku = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productCompareSku == null) {
        break missingId;
      }
      id = R.id.product_compare_item_num_lbl;
      TextView itemNumLabelTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (itemNumLabelTextView == null) {
        break missingId;
      }
      id = R.id.product_compare_vertical_line;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }
      id = R.id.quantity_edit_text;
      TextInputEditText quantityEditText = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (quantityEditText == null) {
        break missingId;
      }
      id = R.id.quantity_layout;
      HideErrorTextInputLayout quantityLayout = (HideErrorTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (quantityLayout == null) {
        break missingId;
      }
      return new ProductCompareDetailsBinding((ConstraintLayout) rootView, addToCartButton,
          addToListTextView, binding_priceView, priceViewLayout, brandTextView, productCompareRemove,
          productCompareName, discontinuedAlertIcon, discontinuedMessageTextView, imageView,
          productCompareSku, itemNumLabelTextView, verticalLine, quantityEditText, quantityLayout);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static ProductCompareDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root for bind; when attachToParent
    // is true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.product_compare_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
