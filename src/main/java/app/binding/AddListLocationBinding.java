/*
 * Holds typed references to the views the add-list-location screen uses, so callers look each one
 * up only once. Callers get an instance in one of two ways: inflate builds
 * activity_add_list_location and binds it, or bind works on a view tree the caller already has.
 * bind checks twenty child ids in a fixed order and wraps the toolbar child in its own nested
 * binding. It either returns a fully populated object or throws, naming the first id it could not
 * find. Every public field is final, so the references never change after construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class AddListLocationBinding {
  /**
   * The view bind received, kept private and exposed only through getRoot, so callers always see
   * it as a LinearLayout.
   */
  private final LinearLayout rootView;

  public final AutoCompleteTextView addListLocationAddress;

  public final TextInputLayout addListLocationAddressLayout;

  public final TextInputEditText addListLocationCity;

  public final TextInputLayout addListLocationCityLayout;

  public final TextInputEditText addListLocationName;

  public final TextInputLayout addListLocationNameLayout;

  /**
   * Bound as a plain FrameLayout; nothing inside it is referenced by this binding.
   */
  public final FrameLayout addListLocationStateSpinner;

  public final TextInputEditText addListLocationZip;

  public final TextInputLayout addListLocationZipLayout;

  public final FrameLayout addLocationMapTileMapContainer;

  public final LinearLayout addLocationView;

  public final ImageView discontinuedIcon;

  public final LinearLayout mapControls;

  public final TextView mapError;

  public final RelativeLayout mapMessageView;

  public final ImageView mapTileCenterMarker;

  public final ImageView myLocationBtn;

  /**
   * Nested binding built from the toolbar child during bind, so callers reach the toolbar's own
   * views through it instead of through a raw View.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  public final ImageView zoomInBtn;

  public final ImageView zoomOutBtn;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private AddListLocationBinding(LinearLayout rootView,
      AutoCompleteTextView addListLocationAddress,
      TextInputLayout addListLocationAddressLayout,
      TextInputEditText addListLocationCity,
      TextInputLayout addListLocationCityLayout,
      TextInputEditText addListLocationName,
      TextInputLayout addListLocationNameLayout,
      FrameLayout addListLocationStateSpinner,
      TextInputEditText addListLocationZip,
      TextInputLayout addListLocationZipLayout,
      FrameLayout addLocationMapTileMapContainer,
      LinearLayout addLocationView, ImageView discontinuedIcon,
      LinearLayout mapControls, TextView mapError,
      RelativeLayout mapMessageView, ImageView mapTileCenterMarker,
      ImageView myLocationBtn, ToolbarPersistedSearchBinding toolbar,
      ImageView zoomInBtn, ImageView zoomOutBtn) {
    this.rootView = rootView;
    this.addListLocationAddress = addListLocationAddress;
    this.addListLocationAddressLayout = addListLocationAddressLayout;
    this.addListLocationCity = addListLocationCity;
    this.addListLocationCityLayout = addListLocationCityLayout;
    this.addListLocationName = addListLocationName;
    this.addListLocationNameLayout = addListLocationNameLayout;
    this.addListLocationStateSpinner = addListLocationStateSpinner;
    this.addListLocationZip = addListLocationZip;
    this.addListLocationZipLayout = addListLocationZipLayout;
    this.addLocationMapTileMapContainer = addLocationMapTileMapContainer;
    this.addLocationView = addLocationView;
    this.discontinuedIcon = discontinuedIcon;
    this.mapControls = mapControls;
    this.mapError = mapError;
    this.mapMessageView = mapMessageView;
    this.mapTileCenterMarker = mapTileCenterMarker;
    this.myLocationBtn = myLocationBtn;
    this.toolbar = toolbar;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  /**
   * Returns the same LinearLayout that bind received, which is also the view inflate adds to the
   * parent when asked to attach.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment; with no parent the inflater builds no layout
   * params for the root, so whoever adds the view supplies them.
   */
  public static AddListLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AddListLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and attaches by hand below, so the inflater returns
    // the inflated layout itself rather than the parent, and that layout is what bind needs.
    View root = inflater.inflate(R.layout.activity_add_list_location, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null and throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AddListLocationBinding bind(View rootView) {
    // id is set before each lookup, so when a lookup fails and control breaks out of the block, id
    // still names the view that was missing.
    int id;
    // Labeled block: every failed lookup breaks out to the shared error path after it, and only a
    // pass where all twenty lookups succeed reaches the return inside.
    missingId: {
      id = R.id.add_list_location_address;
      // Each cast throws ClassCastException if a child with this id exists but has another type; a
      // null result means no child carries the id.
      AutoCompleteTextView addListLocationAddress =
          (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationAddress == null) {
        break missingId;
      }

      id = R.id.add_list_location_address_layout;
      TextInputLayout addListLocationAddressLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationAddressLayout == null) {
        break missingId;
      }

      id = R.id.add_list_location_city;
      TextInputEditText addListLocationCity =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationCity == null) {
        break missingId;
      }

      id = R.id.add_list_location_city_layout;
      TextInputLayout addListLocationCityLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationCityLayout == null) {
        break missingId;
      }

      id = R.id.add_list_location_name;
      TextInputEditText addListLocationName =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationName == null) {
        break missingId;
      }

      id = R.id.add_list_location_name_layout;
      TextInputLayout addListLocationNameLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationNameLayout == null) {
        break missingId;
      }

      id = R.id.add_list_location_state_spinner;
      FrameLayout addListLocationStateSpinner =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationStateSpinner == null) {
        break missingId;
      }

      id = R.id.add_list_location_zip;
      TextInputEditText addListLocationZip =
          (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationZip == null) {
        break missingId;
      }

      id = R.id.add_list_location_zip_layout;
      TextInputLayout addListLocationZipLayout =
          (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (addListLocationZipLayout == null) {
        break missingId;
      }

      id = R.id.add_location_map_tile_map_container;
      FrameLayout addLocationMapTileMapContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (addLocationMapTileMapContainer == null) {
        break missingId;
      }

      id = R.id.add_location_view;
      LinearLayout addLocationView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (addLocationView == null) {
        break missingId;
      }

      id = R.id.discontinued_icon;
      ImageView discontinuedIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (discontinuedIcon == null) {
        break missingId;
      }

      id = R.id.map_controls;
      LinearLayout mapControls = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapControls == null) {
        break missingId;
      }

      id = R.id.map_error;
      TextView mapError = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mapError == null) {
        break missingId;
      }

      id = R.id.map_message_view;
      RelativeLayout mapMessageView = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (mapMessageView == null) {
        break missingId;
      }

      id = R.id.map_tile_center_marker;
      ImageView mapTileCenterMarker = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (mapTileCenterMarker == null) {
        break missingId;
      }

      id = R.id.my_location_btn;
      ImageView myLocationBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (myLocationBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is handed to ToolbarPersistedSearchBinding.bind, which
      // resolves the toolbar's own children; that nested bind runs before the zoom buttons are
      // checked.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.zoom_in_btn;
      ImageView zoomInBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = R.id.zoom_out_btn;
      ImageView zoomOutBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind throws ClassCastException for a tree whose root
      // has another type, even when all twenty children were found.
      return new AddListLocationBinding((LinearLayout) rootView, addListLocationAddress,
          addListLocationAddressLayout, addListLocationCity, addListLocationCityLayout,
          addListLocationName, addListLocationNameLayout, addListLocationStateSpinner,
          addListLocationZip, addListLocationZipLayout, addLocationMapTileMapContainer,
          addLocationView, discontinuedIcon, mapControls, mapError, mapMessageView,
          mapTileCenterMarker, myLocationBtn, binding_toolbar, zoomInBtn, zoomOutBtn);
    }
    // Reached only through break; getResourceName turns the numeric id into its full resource name
    // in package:id/name form, so a missing zoom_out_btn is reported by that name rather than by a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException, and only the first missing id in lookup
    // order is named, because the block stops at the first failure and checks no later views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
