package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Bind-only, with no inflate or getRoot, so the caller must already hold the root view it passes
 * in.
 */
public final class AnonProductsLayoutBinding {
  private final LinearLayout rootView;

  public final LinearLayout productsLayout;

  private AnonProductsLayoutBinding(LinearLayout rootView,
      LinearLayout productsLayout) {
    this.rootView = rootView;
    this.productsLayout = productsLayout;
  }

  /**
   * A missing child throws NullPointerException naming its ID. A root that is not a LinearLayout
   * throws ClassCastException.
   */
  public static AnonProductsLayoutBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.anon_products_layout;
      LinearLayout productsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (productsLayout == null) {
        break missingId;
      }

      return new AnonProductsLayoutBinding((LinearLayout) rootView, productsLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
