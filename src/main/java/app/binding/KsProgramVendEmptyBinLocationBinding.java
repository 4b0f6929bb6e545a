/*
 * Binds the views of the activity_ks_program_vend_empty_bin_location layout, whose root is a
 * LinearLayout, into typed final fields. Both inflate overloads end in bind. bind looks up each
 * required child by id in a fixed order and wraps the toolbar and warning banner subtrees in their
 * own bindings. It calls the private constructor only when every lookup succeeded. A missing view
 * stops the walk and throws a NullPointerException naming that id, so a returned instance never
 * has a null field.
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
import androidx.constraintlayout.widget.Group;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * A view binding for {@link LinearLayout} layouts.
 */
public final class KsProgramVendEmptyBinLocationBinding {
  /**
   * Kept private and exposed only through getRoot. It is typed as LinearLayout because bind casts
   * the bound root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView binLocationHint;

  @NonNull
  public final TextView binLocations;

  @NonNull
  public final TextView binLocationsLbl;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextInputLayout editColumnLayout;

  @NonNull
  public final TextInputEditText editColumnText;

  @NonNull
  public final TextInputLayout editMachineLayout;

  @NonNull
  public final TextInputEditText editMachineText;

  @NonNull
  public final TextInputLayout editRowLayout;

  @NonNull
  public final TextInputEditText editRowText;

  @NonNull
  public final View errorBannerBkgrd;

  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final ScrollView ksDetailsScrollView;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  /**
   * A nested binding over the subtree found under R.id.toolbar rather than a raw view, so that
   * subtree's children are reached as the toolbar binding's own fields.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Likewise a nested binding, built from the view found under R.id.warning_banner.
   */
  @NonNull
  public final NoProductsWarningBinding warningBanner;

  /**
   * Private, so bind is the only way to get an instance. Many parameters share a type, so the
   * argument order at the call in bind must match this list exactly; a swap still compiles and
   * quietly puts views in the wrong fields.
   */
  private KsProgramVendEmptyBinLocationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView binLocationHint, @NonNull TextView binLocations,
      @NonNull TextView binLocationsLbl, @NonNull TextView brand,
      @NonNull TextInputLayout editColumnLayout, @NonNull TextInputEditText editColumnText,
      @NonNull TextInputLayout editMachineLayout, @NonNull TextInputEditText editMachineText,
      @NonNull TextInputLayout editRowLayout, @NonNull TextInputEditText editRowText,
      @NonNull View errorBannerBkgrd, @NonNull Group errorBannerGroup,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageTextView, @NonNull ScrollView ksDetailsScrollView,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull ToolbarPersistedSearchBinding toolbar,
      @NonNull NoProductsWarningBinding warningBanner) {
    this.rootView = rootView;
    this.binLocationHint = binLocationHint;
    this.binLocations = binLocations;
    this.binLocationsLbl = binLocationsLbl;
    this.brand = brand;
    this.editColumnLayout = editColumnLayout;
    this.editColumnText = editColumnText;
    this.editMachineLayout = editMachineLayout;
    this.editMachineText = editMachineText;
    this.editRowLayout = editRowLayout;
    this.editRowText = editRowText;
    this.errorBannerBkgrd = errorBannerBkgrd;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageTextView = errorMessageTextView;
    this.ksDetailsScrollView = ksDetailsScrollView;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.toolbar = toolbar;
    this.warningBanner = warningBanner;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach. With a null parent, LayoutInflater does
   * not turn the root element's layout attributes into layout params.
   */
  @NonNull
  public static KsProgramVendEmptyBinLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static KsProgramVendEmptyBinLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so that LayoutInflater returns the inflated layout root and not the
    // parent, which bind needs. The parent is still passed so the root gets layout params from it.
    // attachToParent true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_ks_program_vend_empty_bin_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static KsProgramVendEmptyBinLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The labelled block lets any failed lookup jump past the return to the error path. id is
    // assigned before each of the twenty lookups, so after a break it holds the id of the first
    // absent view.
    missingId: {
      id = R.id.bin_location_hint_use_a_plus_sign_between;
      // The resource id is bin_location_hint_use_a_plus_sign_between while the field is
      // binLocationHint; renaming either side must keep this pairing.
      TextView binLocationHint = ViewBindings.findChildViewById(rootView, R.id.bin_location_hint_use_a_plus_sign_between);
      if (binLocationHint == null) {
        break missingId;
      }

      id = R.id.bin_locations;
      TextView binLocations = ViewBindings.findChildViewById(rootView, R.id.bin_locations);
      if (binLocations == null) {
        break missingId;
      }

      id = R.id.bin_locations_lbl;
      TextView binLocationsLbl = ViewBindings.findChildViewById(rootView, R.id.bin_locations_lbl);
      if (binLocationsLbl == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, R.id.brand);
      if (brand == null) {
        break missingId;
      }

      id = R.id.edit_column_layout;
      // findChildViewById is generic, so the declared variable type fixes the cast. A view with
      // this id but a different class fails with ClassCastException instead of taking the
      // missing-id path.
      TextInputLayout editColumnLayout = ViewBindings.findChildViewById(rootView, R.id.edit_column_layout);
      if (editColumnLayout == null) {
        break missingId;
      }

      id = R.id.edit_column_text;
      TextInputEditText editColumnText = ViewBindings.findChildViewById(rootView, R.id.edit_column_text);
      if (editColumnText == null) {
        break missingId;
      }

      id = R.id.edit_machine_layout;
      TextInputLayout editMachineLayout = ViewBindings.findChildViewById(rootView, R.id.edit_machine_layout);
      if (editMachineLayout == null) {
        break missingId;
      }

      id = R.id.edit_machine_text;
      TextInputEditText editMachineText = ViewBindings.findChildViewById(rootView, R.id.edit_machine_text);
      if (editMachineText == null) {
        break missingId;
      }

      id = R.id.edit_row_layout;
      TextInputLayout editRowLayout = ViewBindings.findChildViewById(rootView, R.id.edit_row_layout);
      if (editRowLayout == null) {
        break missingId;
      }

      id = R.id.edit_row_text;
      TextInputEditText editRowText = ViewBindings.findChildViewById(rootView, R.id.edit_row_text);
      if (editRowText == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
      View errorBannerBkgrd = ViewBindings.findChildViewById(rootView, R.id.error_banner_bkgrd);
      if (errorBannerBkgrd == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      // Group is a ConstraintLayout helper that sets the visibility of the views it references;
      // here it is treated as a required child like any other.
      Group errorBannerGroup = ViewBindings.findChildViewById(rootView, R.id.error_banner_group);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, R.id.error_banner_highlight);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, R.id.error_message_icon);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, R.id.error_message_text_view);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.ks_details_scroll_view;
      ScrollView ksDetailsScrollView = ViewBindings.findChildViewById(rootView, R.id.ks_details_scroll_view);
      if (ksDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, R.id.product_description);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, R.id.product_image);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only its subtree is needed. The next step hands it to
      // ToolbarPersistedSearchBinding.bind, and any exception thrown there propagates out of this
      // method unchanged.
      View toolbar = ViewBindings.findChildViewById(rootView, R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.warning_banner;
      View warningBanner = ViewBindings.findChildViewById(rootView, R.id.warning_banner);
      if (warningBanner == null) {
        break missingId;
      }
      // Both nested bindings are built before the constructor runs, so a failure in either leaves
      // no partly built outer binding.
      NoProductsWarningBinding binding_warningBanner = NoProductsWarningBinding.bind(warningBanner);

      // The cast to LinearLayout happens only after every lookup has passed, so a root of another
      // type surfaces as a ClassCastException here, not as a missing-id error.
      return new KsProgramVendEmptyBinLocationBinding((LinearLayout) rootView, binLocationHint,
          binLocations, binLocationsLbl, brand, editColumnLayout, editColumnText, editMachineLayout,
          editMachineText, editRowLayout, editRowText, errorBannerBkgrd, errorBannerGroup,
          errorBannerHighlight, errorMessageIcon, errorMessageTextView, ksDetailsScrollView,
          productDescription, productImage, binding_toolbar, binding_warningBanner);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full resource
    // name; for example, an absent brand view yields a message ending in id/brand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
