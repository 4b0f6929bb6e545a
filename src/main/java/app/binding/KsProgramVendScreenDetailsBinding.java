/*
 * Turns the KS program vend screen details layout into one holder of typed views. inflate()
 * creates the tree detached, optionally adds it to a parent, and hands the root to bind(). bind()
 * finds seventeen plain views by id and two included layouts, the toolbar and the warning banner,
 * which it wraps in ToolbarBinding and WarningBannerBinding. Lookups run one after another and
 * stop at the first absent id, which goes into the exception message. An instance exists only once
 * every view, including the error banner pieces and the scroll view, has been found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the KS program vend screen details layout.
 */
public final class KsProgramVendScreenDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addBinLocationBtn;

  @NonNull
  public final TextView binCountInThisScreen;

  @NonNull
  public final TextView binLocation;

  @NonNull
  public final ConstraintLayout binLocationEditLayout;

  @NonNull
  public final TextView binLocationLbl;

  @NonNull
  public final TextView binLocations;

  @NonNull
  public final TextView binLocationsLbl;

  @NonNull
  public final TextView brand;

  @NonNull
  public final ImageView editBinLocation;

  /**
   * Kept as a plain View, so bind() makes no cast for it and accepts any view type with this id.
   */
  @NonNull
  public final View errorBannerBackground;

  /**
   * A ConstraintLayout Group sets visibility for the views it references, so changing its
   * visibility shows or hides those views together.
   */
  @NonNull
  public final Group errorBannerGroup;

  /**
   * Also a plain View, accepted without a cast like errorBannerBackground.
   */
  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final ScrollView ksVendScreenDetailsScrollView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  /**
   * Nested binding for the included toolbar, built from the view found at R.id.toolbar.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  /**
   * Nested binding for the included warning banner, built after the toolbar binding.
   */
  @NonNull
  public final WarningBannerBinding warningBanner;

  /**
   * Parameters follow the lookup order in bind(), which goes through the ids alphabetically with
   * the two nested bindings last. With nineteen views of repeated types, swapping two arguments of
   * the same type would compile but mislabel the views.
   */
  private KsProgramVendScreenDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addBinLocationBtn, @NonNull TextView binCountInThisScreen,
      @NonNull TextView binLocation, @NonNull ConstraintLayout binLocationEditLayout,
      @NonNull TextView binLocationLbl, @NonNull TextView binLocations,
      @NonNull TextView binLocationsLbl, @NonNull TextView brand, @NonNull ImageView editBinLocation,
      @NonNull View errorBannerBackground, @NonNull Group errorBannerGroup,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageTextView, @NonNull ScrollView ksVendScreenDetailsScrollView,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull ToolbarBinding toolbar, @NonNull WarningBannerBinding warningBanner) {
    this.rootView = rootView;
    this.addBinLocationBtn = addBinLocationBtn;
    this.binCountInThisScreen = binCountInThisScreen;
    this.binLocation = binLocation;
    this.binLocationEditLayout = binLocationEditLayout;
    this.binLocationLbl = binLocationLbl;
    this.binLocations = binLocations;
    this.binLocationsLbl = binLocationsLbl;
    this.brand = brand;
    this.editBinLocation = editBinLocation;
    this.errorBannerBackground = errorBannerBackground;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageTextView = errorMessageTextView;
    this.ksVendScreenDetailsScrollView = ksVendScreenDetailsScrollView;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.toolbar = toolbar;
    this.warningBanner = warningBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static KsProgramVendScreenDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach false returns a detached root that receives no layout params from
    // a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsProgramVendScreenDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root. A true
    // attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ks_program_vend_screen_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsProgramVendScreenDetailsBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_bin_location_btn;
      TextView addBinLocationBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addBinLocationBtn == null) {
        break missingId;
      }

      id = R.id.bin_count_in_this_screen;
      TextView binCountInThisScreen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binCountInThisScreen == null) {
        break missingId;
      }

      id = R.id.bin_location;
      TextView binLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binLocation == null) {
        break missingId;
      }

      id = R.id.bin_location_edit_layout;
      ConstraintLayout binLocationEditLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (binLocationEditLayout == null) {
        break missingId;
      }

      id = R.id.bin_location_lbl;
      TextView binLocationLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (binLocationLbl == null) {
        break missingId;
      }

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

      // Example: if the brand view is absent, the seven lookups above succeed, id is left at
      // R.id.brand and the exception names that resource; the lookups below it are never tried.
      id = R.id.brand;
      TextView brand = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.edit_bin_location;
      ImageView editBinLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editBinLocation == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
      // No cast here, so the generic return of findChildViewById is taken as a plain View.
      View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBackground == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      Group errorBannerGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.ks_vend_screen_details_scroll_view;
      ScrollView ksVendScreenDetailsScrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (ksVendScreenDetailsScrollView == null) {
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

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar binding is built as soon as its view is found, before warning_banner is
      // checked, so it can be created even when bind() later throws for the banner.
      ToolbarBinding binding_toolbar = ToolbarBinding.bind(toolbar);

      id = R.id.warning_banner;
      View warningBanner = ViewBindings.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }
      // Same pattern as the toolbar: the included view is wrapped in its own binding before the
      // holder is built.
      WarningBannerBinding binding_warningBanner = WarningBannerBinding.bind(warningBanner);

      // Casting the root to LinearLayout is the last step, and it fails with ClassCastException if
      // the layout's root is another type, even after every lookup has succeeded.
      return new KsProgramVendScreenDetailsBinding((LinearLayout) rootView, addBinLocationBtn,
          binCountInThisScreen, binLocation, binLocationEditLayout, binLocationLbl, binLocations,
          binLocationsLbl, brand, editBinLocation, errorBannerBackground, errorBannerGroup,
          errorBannerHighlight, errorMessageIcon, errorMessageTextView,
          ksVendScreenDetailsScrollView, productDescription, productImage, binding_toolbar,
          binding_warningBanner);
    }
    // Reached only through a break, with id holding the id of the first missing view;
    // getResourceName turns it into the readable name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
