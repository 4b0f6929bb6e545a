/*
 * Binds one visual-search product grid cell whose root is a CardView. inflate builds the cell, and
 * bind collects the brand, image, name and SKU views and wraps the price child in a nested
 * CartPriceBinding. All five lookups must succeed; the first missing one makes bind throw a
 * NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class VisualSearchProductBinding {
  @NonNull
  private final CardView rootView;

  /**
   * A nested binding for the price child, not a view; the price views are reached through it.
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

  /**
   * The parameter names drop the visualSearch prefix but map one to one onto the fields, in
   * declaration order.
   */
  private VisualSearchProductBinding(@NonNull CardView rootView,
      @NonNull CartPriceBinding priceView, @NonNull TextView productBrand,
      @NonNull ImageView productImage, @NonNull TextView productName,
      @NonNull TextView productSku) {
    this.rootView = rootView;
    this.visualSearchPriceView = priceView;
    this.visualSearchProductBrand = productBrand;
    this.visualSearchProductImage = productImage;
    this.visualSearchProductName = productName;
    this.visualSearchProductSku = productSku;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VisualSearchProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation, and passing true with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.visual_search_product_grid_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisualSearchProductBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.visual_search_price_view;
      View priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked. So a missing view inside the
      // price layout is reported ahead of a missing brand, image, name or SKU view.
      CartPriceBinding binding_priceView = CartPriceBinding.bind(priceView);

      id = R.id.visual_search_product_brand;
      TextView productBrand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productBrand == null) {
        break missingId;
      }

      id = R.id.visual_search_product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.visual_search_product_name;
      TextView productName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productName == null) {
        break missingId;
      }

      id = R.id.visual_search_product_sku;
      TextView productSku = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productSku == null) {
        break missingId;
      }

      // The root is cast to CardView, so the cell layout's root must stay a CardView.
      return new VisualSearchProductBinding((CardView) rootView, binding_priceView, productBrand,
          productImage, productName, productSku);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
