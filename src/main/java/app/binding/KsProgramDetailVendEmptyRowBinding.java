/*
 * Binds six parts of a row under a ConstraintLayout root: four text views, an image view, and a
 * warning banner wrapped in a nested NoProductsWarningBinding. inflate builds the row from its
 * layout and calls bind. bind looks up each id in order, wraps the banner view and constructs the
 * object, or throws a NullPointerException naming the first id not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class KsProgramDetailVendEmptyRowBinding {
  /**
   * Private root returned by getRoot; it is the row itself, not one of the looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView binLocations;

  @NonNull
  public final TextView binLocationsLabel;

  @NonNull
  public final TextView emptyBinLocations;

  @NonNull
  public final TextView ksVendEmpty;

  @NonNull
  public final ImageView productImage;

  /**
   * Nested binding built from the view under warning_banner, so the banner's parts are reached
   * through this field rather than through separate fields.
   */
  @NonNull
  public final NoProductsWarningBinding warningBanner;

  private KsProgramDetailVendEmptyRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView binLocations, @NonNull TextView binLocationsLabel,
      @NonNull TextView emptyBinLocations, @NonNull TextView ksVendEmpty,
      @NonNull ImageView productImage, @NonNull NoProductsWarningBinding warningBanner) {
    this.rootView = rootView;
    this.binLocations = binLocations;
    this.binLocationsLabel = binLocationsLabel;
    this.emptyBinLocations = emptyBinLocations;
    this.ksVendEmpty = ksVendEmpty;
    this.productImage = productImage;
    this.warningBanner = warningBanner;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToParent false so the row, not the parent, comes back, then attaches it by
   * hand if asked; a null parent with attachToParent true throws NullPointerException.
   */
  @NonNull
  public static KsProgramDetailVendEmptyRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ks_program_detail_vend_empty_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsProgramDetailVendEmptyRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks to the throw below, so the constructor runs only when all six parts
    // are found.
    missingId: {
      id = R.id.bin_locations;
      TextView binLocations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binLocations == null) {
        break missingId;
      }

      id = R.id.bin_locations_lbl;
      TextView binLocationsLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binLocationsLabel == null) {
        break missingId;
      }

      id = R.id.empty_bin_locations;
      TextView emptyBinLocations = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyBinLocations == null) {
        break missingId;
      }

      id = R.id.ks_vend_empty;
      TextView ksVendEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (ksVendEmpty == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.warning_banner;
      // Kept uncast because it is passed whole to NoProductsWarningBinding.bind rather than stored
      // as a view.
      View warningBanner = ViewBindings.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }
      // An exception from the nested bind propagates as is, without the missing-view message built
      // below.
      NoProductsWarningBinding binding_warningBanner = NoProductsWarningBinding.bind(warningBanner);

      // The root is cast to ConstraintLayout last; a root of another class throws
      // ClassCastException even after all children are found.
      return new KsProgramDetailVendEmptyRowBinding((ConstraintLayout) rootView, binLocations,
          binLocationsLabel, emptyBinLocations, ksVendEmpty, productImage, binding_warningBanner);
    }
    // id holds the failing lookup: if bin_locations resolves but bin_locations_lbl does not, the
    // message names bin_locations_lbl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
