/*
 * Ties the bin location screen layout to typed view references. A caller inflates the layout
 * through one of the inflate overloads, or passes an already inflated root to bind. bind looks up
 * each required child by resource id, wraps the toolbar and warning banner in their own binding
 * objects, and packs everything into one instance. The first child that cannot be found stops
 * binding with a NullPointerException naming that id, so an instance exists only when every field
 * was found.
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
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

/**
 * Holds one final reference per child view, each assigned once in the private constructor; bind is
 * the only place an instance is built.
 */
public final class BinLocationScreenBinding {
  /**
   * The inflated layout's top view, kept private and handed out through getRoot typed as
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView binLocationHint;

  @NonNull
  public final TextView binLocations;

  @NonNull
  public final TextView binLocationsLabel;

  @NonNull
  public final TextView brand;

  @NonNull
  public final TextInputEditText columnEditText;

  @NonNull
  public final TextInputLayout columnLayout;

  @NonNull
  public final View errorBannerBackground;

  /**
   * A ConstraintLayout Group, which sets the visibility of the views it references rather than
   * holding them as children.
   */
  @NonNull
  public final Group errorBannerGroup;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageText;

  @NonNull
  public final ScrollView ksDetailsScrollView;

  @NonNull
  public final TextInputEditText machineEditText;

  @NonNull
  public final TextInputLayout machineLayout;

  @NonNull
  public final TextView productDescription;

  @NonNull
  public final ImageView productImage;

  @NonNull
  public final TextInputEditText rowEditText;

  @NonNull
  public final TextInputLayout rowLayout;

  /**
   * Not a raw view: the included toolbar layout is bound separately and that binding is stored
   * here, so the toolbar's children are reached through this field.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  public final NoProductsWarningBinding warningBanner;

  /**
   * Private, so bind, which has already checked every argument for null, is the only way to build
   * an instance.
   */
  private BinLocationScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView binLocationHint, @NonNull TextView binLocations,
      @NonNull TextView binLocationsLabel, @NonNull TextView brand,
      @NonNull TextInputEditText columnEditText, @NonNull TextInputLayout columnLayout,
      @NonNull View errorBannerBackground, @NonNull Group errorBannerGroup,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageText, @NonNull ScrollView ksDetailsScrollView,
      @NonNull TextInputEditText machineEditText, @NonNull TextInputLayout machineLayout,
      @NonNull TextView productDescription, @NonNull ImageView productImage,
      @NonNull TextInputEditText rowEditText, @NonNull TextInputLayout rowLayout,
      @NonNull ToolbarPersistedSearchBinding toolbar,
      @NonNull NoProductsWarningBinding warningBanner) {
    this.rootView = rootView;
    this.binLocationHint = binLocationHint;
    this.binLocations = binLocations;
    this.binLocationsLabel = binLocationsLabel;
    this.brand = brand;
    this.columnEditText = columnEditText;
    this.columnLayout = columnLayout;
    this.errorBannerBackground = errorBannerBackground;
    this.errorBannerGroup = errorBannerGroup;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageText = errorMessageText;
    this.ksDetailsScrollView = ksDetailsScrollView;
    this.machineEditText = machineEditText;
    this.machineLayout = machineLayout;
    this.productDescription = productDescription;
    this.productImage = productImage;
    this.rowEditText = rowEditText;
    this.rowLayout = rowLayout;
    this.toolbar = toolbar;
    this.warningBanner = warningBanner;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument; this is the view to set as
   * content or add to a container.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * detached.
   */
  @NonNull
  public static BinLocationScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BinLocationScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build matching layout params; false keeps it from
    // attaching, which is done by hand below.
    View root = inflater.inflate(R.layout.activity_ks_program_vend_screen_bin_location, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attaching, so a missing child id still throws even though the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static BinLocationScreenBinding bind(@NonNull View rootView) {
    // Set just before each lookup so that, after a break, it holds the id of the view that was not
    // found and the throw below can name it.
    int id;
    // Any lookup that returns null breaks out of this labeled block, skipping the return and
    // landing on the throw; the block cannot simply fall through because it ends in a return.
    missingId: {
      // Lookups run in a fixed order, so when several children are absent the error reports the
      // first in this sequence, for example bin_location_hint before bin_locations.
      id = R.id.bin_location_hint_use_a_plus_sign_between;
      TextView binLocationHint = ViewBindings.findChildViewById(rootView, id);
      if (binLocationHint == null) {
        break missingId;
      }

      id = R.id.bin_locations;
      TextView binLocations = ViewBindings.findChildViewById(rootView, id);
      if (binLocations == null) {
        break missingId;
      }

      id = R.id.bin_locations_lbl;
      TextView binLocationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (binLocationsLabel == null) {
        break missingId;
      }

      id = R.id.brand;
      TextView brand = ViewBindings.findChildViewById(rootView, id);
      if (brand == null) {
        break missingId;
      }

      id = R.id.column_edit_text;
      TextInputEditText columnEditText = ViewBindings.findChildViewById(rootView, id);
      if (columnEditText == null) {
        break missingId;
      }

      id = R.id.column_layout;
      TextInputLayout columnLayout = ViewBindings.findChildViewById(rootView, id);
      if (columnLayout == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
      View errorBannerBackground = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBackground == null) {
        break missingId;
      }

      id = R.id.error_banner_group;
      Group errorBannerGroup = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerGroup == null) {
        break missingId;
      }

      id = R.id.error_banner_highlight;
      View errorBannerHighlight = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerHighlight == null) {
        break missingId;
      }

      id = R.id.error_message_icon;
      ImageView errorMessageIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageIcon == null) {
        break missingId;
      }

      id = R.id.error_message_text_view;
      TextView errorMessageText = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageText == null) {
        break missingId;
      }

      id = R.id.ks_details_scroll_view;
      ScrollView ksDetailsScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ksDetailsScrollView == null) {
        break missingId;
      }

      id = R.id.machine_edit_text;
      TextInputEditText machineEditText = ViewBindings.findChildViewById(rootView, id);
      if (machineEditText == null) {
        break missingId;
      }

      id = R.id.machine_layout;
      TextInputLayout machineLayout = ViewBindings.findChildViewById(rootView, id);
      if (machineLayout == null) {
        break missingId;
      }

      id = R.id.product_description;
      TextView productDescription = ViewBindings.findChildViewById(rootView, id);
      if (productDescription == null) {
        break missingId;
      }

      id = R.id.product_image;
      ImageView productImage = ViewBindings.findChildViewById(rootView, id);
      if (productImage == null) {
        break missingId;
      }

      id = R.id.row_edit_text;
      TextInputEditText rowEditText = ViewBindings.findChildViewById(rootView, id);
      if (rowEditText == null) {
        break missingId;
      }

      id = R.id.row_layout;
      TextInputLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because the included layout's own binding class does the typed
      // lookups inside it.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the toolbar's own children within the included view; this runs before the warning
      // banner lookup below.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.warning_banner;
      View warningBanner = ViewBindings.findChildViewById(rootView, id);
      if (warningBanner == null) {
        break missingId;
      }
      NoProductsWarningBinding binding_warningBanner = NoProductsWarningBinding.bind(warningBanner);

      // Casts rootView to LinearLayout, so a root of another type throws ClassCastException here,
      // after every child was found.
      return new BinLocationScreenBinding((LinearLayout) rootView, binLocationHint, binLocations,
          binLocationsLabel, brand, columnEditText, columnLayout, errorBannerBackground,
          errorBannerGroup, errorBannerHighlight, errorMessageIcon, errorMessageText,
          ksDetailsScrollView, machineEditText, machineLayout, productDescription, productImage,
          rowEditText, rowLayout, binding_toolbar, binding_warningBanner);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message;
    // it throws Resources.NotFoundException itself if the id is not a known resource.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
