/*
 * Binds one row of the ks program detail vend screen: brand, description, image, bin locations
 * with their label, and a warning banner exposed through its own NoProductsWarningBinding. inflate
 * builds ks_program_detail_vend_screen_row without attaching it and then calls bind, which checks
 * the six child ids in order. A missing id stops the checks and raises a NullPointerException
 * naming it; a child of the wrong type raises ClassCastException at its cast.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class KsProgramDetailVendRowBinding {
  private final ConstraintLayout rootView;

  public final TextView binLocations;

  public final TextView binLocationsLbl;

  public final TextView brand;

  public final TextView productDescription;

  public final ImageView productImage;

  public final NoProductsWarningBinding warningBanner;

  private KsProgramDetailVendRowBinding(ConstraintLayout rootView,
      TextView binLocations, TextView binLocationsLbl, TextView brand,
      TextView productDescription, ImageView productImage,
      NoProductsWarningBinding warningBanner) {
    this.rootView = rootView;
    this.binLocations = binLocations;
    this.binLocationsLbl = binLocationsLbl;
    this.brand = brand;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.warningBanner = warningBanner;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static KsProgramDetailVendRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflated row is attached by hand only when asked, so bind always receives the row root;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.ks_program_detail_vend_screen_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static KsProgramDetailVendRowBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bin_locations;
      TextView binLocations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binLocations == null) {
        break missingId;
      }

      id = R.id.bin_locations_lbl;
      TextView binLocationsLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binLocationsLbl == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.warning_banner;
      // Looked up last and as a plain View, so NoProductsWarningBinding.bind runs only after all
      // the other children have been found.
      View warningBanner = ViewBindings.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }
      NoProductsWarningBinding binding_warningBanner = NoProductsWarningBinding.bind(warningBanner);

      // The root cast requires a ConstraintLayout root, so a row of any other type fails here
      // after every child check has passed.
      return new KsProgramDetailVendRowBinding((ConstraintLayout) rootView, binLocations,
          binLocationsLbl, brand, productDescription, productImage, binding_warningBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
