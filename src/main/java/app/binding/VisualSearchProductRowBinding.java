/*
 * Binds one row of a visual search product list: a separator, a nested price binding, brand,
 * image, name and SKU. inflate builds visual_search_product_list_row and passes it to bind. bind
 * looks up the six children in order and throws naming the first one absent. Otherwise it returns
 * an instance built through the private constructor.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class VisualSearchProductRowBinding {
  /**
   * Typed as a plain View, so any view type with the id bottom_separator is accepted.
   */
  @NonNull
  public final View bottomSeparator;

  /**
   * A CartPriceBinding built over the child with id visual_search_price_view; the price views are
   * reached through it.
   */
  @NonNull
  public final CartPriceBinding visualSearchPriceView;

  @NonNull
  public final TextView visualSearchProductBrand;

  @NonNull
  public final ImageView visualSearchProductImage;

  @NonNull
  public final TextView visualSearchProductName;

  @NonNull
  public final TextView visualSearchProductSku;

  @NonNull
  private final LinearLayout rootView;

  /**
   * The parameter names are shorter than the fields; each one is stored in the field with the
   * visualSearch prefix.
   */
  private VisualSearchProductRowBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomSeparator, @NonNull CartPriceBinding priceView,
      @NonNull TextView productBrand, @NonNull ImageView productImage,
      @NonNull TextView productName, @NonNull TextView productSku) {
    this.rootView = rootView;
    this.bottomSeparator = bottomSeparator;
    this.visualSearchPriceView = priceView;
    this.visualSearchProductBrand = productBrand;
    this.visualSearchProductImage = productImage;
    this.visualSearchProductName = productName;
    this.visualSearchProductSku = productSku;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VisualSearchProductRowBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottom_separator;
      View bottomSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bottomSeparator == null) {
        break missingId;
      }

      id = R.id.visual_search_price_view;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // Made before brand, image, name and SKU are searched, so an error inside the nested bind
      // ends the call first.
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.visual_search_product_brand;
      TextView productBrand = ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.visual_search_product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.visual_search_product_name;
      TextView productName = ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.visual_search_product_sku;
      TextView productSku = ViewBindings.findChildViewById(rootView, id);
      if (productSku == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; another root type throws ClassCastException.
      return new VisualSearchProductRowBinding((LinearLayout) rootView, bottomSeparator,
          binding_priceView, productBrand, productImage, productName, productSku);
    }
    // Example: with visual_search_product_sku absent, five lookups succeed and id holds
    // R.id.visual_search_product_sku, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VisualSearchProductRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent is declared non-null here. It supplies layout params, while attaching is left to the
    // addView below.
    View root = inflater.inflate(R.layout.visual_search_product_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
