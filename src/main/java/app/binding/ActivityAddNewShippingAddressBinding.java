/*
 * Binds the add-shipping-address screen's layout to typed view fields so callers can reach each
 * input, switch and label without their own lookups. Both inflate overloads build the view tree
 * and pass its root to bind. bind looks up every required child by resource id, in a fixed order,
 * and wraps the toolbar child in its own ToolbarPersistedSearchBinding. It returns an instance
 * only when every lookup succeeds. If any child is absent, it throws an exception that names the
 * first id that was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class ActivityAddNewShippingAddressBinding {
  /**
   * This is the same view object that was passed to bind; getRoot is the only way callers can
   * reach it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addNewShippingAddressCountrySpinner;

  @NonNull
  public final FrameLayout addNewShippingAddressSubdivisionSpinner;

  /**
   * This holds the same RelativeLayout object as rootView, so it is not a separate child in the
   * tree.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextInputEditText additionalAddress;

  /**
   * bind fills this from additional_address_layout, so it wraps the additionalAddress field and
   * not the address field.
   */
  @NonNull
  public final TextInputLayout addressLayout2;

  /**
   * Unlike the other text inputs, this is an AutoCompleteTextView rather than a TextInputEditText.
   */
  @NonNull
  public final AutoCompleteTextView address;

  @NonNull
  public final TextInputLayout addressLayout;

  @NonNull
  public final TextInputEditText city;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText company;

  @NonNull
  public final TextInputLayout companyLayout;

  @NonNull
  public final TextInputEditText companyOptional;

  @NonNull
  public final TextInputLayout companyOptionalLayout;

  /**
   * bind fills this from the id freight_frdr_info.
   */
  @NonNull
  public final ImageView shippingAddressFreightInfo;

  @NonNull
  public final ImageView liftGateInfo;

  @NonNull
  public final TextInputEditText nickname;

  @NonNull
  public final TextInputLayout nicknameLayout;

  @NonNull
  public final SwitchMaterial setAsDefault;

  @NonNull
  public final RelativeLayout setAsDefaultLayout;

  @NonNull
  public final SwitchMaterial setAsFreightForwarder;

  @NonNull
  public final RelativeLayout setAsFreightForwarderLayout;

  @NonNull
  public final TextView setAsFreightForwarderText;

  @NonNull
  public final SwitchMaterial setAsLiftGate;

  @NonNull
  public final RelativeLayout setAsLiftGateLayout;

  @NonNull
  public final TextView setAsLiftGateText;

  @NonNull
  public final TextView shippingAddressesDeleteButton;

  /**
   * This is a nested binding built over the toolbar view, not the view itself.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbar;

  @NonNull
  public final TextInputEditText zipCode;

  @NonNull
  public final TextInputLayout zipCodeLayout;

  /**
   * The constructor is private, so bind is the only way to build an instance, and it does so only
   * after every lookup has returned non-null.
   */
  private ActivityAddNewShippingAddressBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addNewShippingAddressCountrySpinner,
      @NonNull FrameLayout addNewShippingAddressSubdivisionSpinner,
      @NonNull RelativeLayout container, @NonNull TextInputEditText additionalAddress,
      @NonNull TextInputLayout addressLayout2, @NonNull AutoCompleteTextView address,
      @NonNull TextInputLayout addressLayout, @NonNull TextInputEditText city,
      @NonNull TextInputLayout cityLayout, @NonNull TextInputEditText company,
      @NonNull TextInputLayout companyLayout, @NonNull TextInputEditText companyOptional,
      @NonNull TextInputLayout companyOptionalLayout, @NonNull ImageView shippingAddressFreightInfo,
      @NonNull ImageView liftGateInfo, @NonNull TextInputEditText nickname,
      @NonNull TextInputLayout nicknameLayout, @NonNull SwitchMaterial setAsDefault,
      @NonNull RelativeLayout setAsDefaultLayout, @NonNull SwitchMaterial setAsFreightForwarder,
      @NonNull RelativeLayout setAsFreightForwarderLayout,
      @NonNull TextView setAsFreightForwarderText, @NonNull SwitchMaterial setAsLiftGate,
      @NonNull RelativeLayout setAsLiftGateLayout, @NonNull TextView setAsLiftGateText,
      @NonNull TextView shippingAddressesDeleteButton, @NonNull ToolbarPersistedSearchBinding toolbar,
      @NonNull TextInputEditText zipCode, @NonNull TextInputLayout zipCodeLayout) {
    this.rootView = rootView;
    this.addNewShippingAddressCountrySpinner = addNewShippingAddressCountrySpinner;
    this.addNewShippingAddressSubdivisionSpinner = addNewShippingAddressSubdivisionSpinner;
    this.container = container;
    this.additionalAddress = additionalAddress;
    this.addressLayout2 = addressLayout2;
    this.address = address;
    this.addressLayout = addressLayout;
    this.city = city;
    this.cityLayout = cityLayout;
    this.company = company;
    this.companyLayout = companyLayout;
    this.companyOptional = companyOptional;
    this.companyOptionalLayout = companyOptionalLayout;
    this.shippingAddressFreightInfo = shippingAddressFreightInfo;
    this.liftGateInfo = liftGateInfo;
    this.nickname = nickname;
    this.nicknameLayout = nicknameLayout;
    this.setAsDefault = setAsDefault;
    this.setAsDefaultLayout = setAsDefaultLayout;
    this.setAsFreightForwarder = setAsFreightForwarder;
    this.setAsFreightForwarderLayout = setAsFreightForwarderLayout;
    this.setAsFreightForwarderText = setAsFreightForwarderText;
    this.setAsLiftGate = setAsLiftGate;
    this.setAsLiftGateLayout = setAsLiftGateLayout;
    this.setAsLiftGateText = setAsLiftGateText;
    this.shippingAddressesDeleteButton = shippingAddressesDeleteButton;
    this.toolbar = toolbar;
    this.zipCode = zipCode;
    this.zipCodeLayout = zipCodeLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * This passes a null parent and no attach. Without a parent the inflater cannot build layout
   * params for the root, so the root's layout_* attributes only take effect once a container adds
   * it.
   */
  @NonNull
  public static ActivityAddNewShippingAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewShippingAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params that fit it, while false keeps
    // it from attaching. With true, the inflater would return the parent, and bind would then
    // search the wrong root.
    View root = inflater.inflate(R.layout.activity_add_new_shipping_address, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewShippingAddressBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Every variable declared inside this block is only in scope here, so the constructor call
    // must sit inside it. Any break skips straight to the throw after the block.
    missingId: {
      // id is set before each lookup. At the throw it therefore still holds the id of the lookup
      // that failed.
      id = R.id.add_new_shipping_address_country_spinner;
      FrameLayout addNewShippingAddressCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (addNewShippingAddressCountrySpinner == null) {
        break missingId;
      }

      id = R.id.add_new_shipping_address_subdivision_spinner;
      FrameLayout addNewShippingAddressSubdivisionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (addNewShippingAddressSubdivisionSpinner == null) {
        break missingId;
      }

      // findChildViewById searches only the views under rootView, so the root is taken by a cast
      // instead. If the root is not a RelativeLayout, this throws a ClassCastException rather than
      // the missing-view error.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.additional_address;
      TextInputEditText additionalAddress = ViewBindings.findChildViewById(rootView, id);
      if (additionalAddress == null) {
        break missingId;
      }

      id = R.id.additional_address_layout;
      // The id here is additional_address_layout, even though the field is named addressLayout2.
      TextInputLayout addressLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout2 == null) {
        break missingId;
      }

      id = R.id.address;
      AutoCompleteTextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_layout;
      TextInputLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.city;
      TextInputEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.city_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.company;
      TextInputEditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.company_layout;
      TextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.company_optional;
      TextInputEditText companyOptional = ViewBindings.findChildViewById(rootView, id);
      if (companyOptional == null) {
        break missingId;
      }

      id = R.id.company_optional_layout;
      TextInputLayout companyOptionalLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyOptionalLayout == null) {
        break missingId;
      }

      id = R.id.freight_frdr_info;
      // The id freight_frdr_info maps to the field shippingAddressFreightInfo.
      ImageView shippingAddressFreightInfo = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressFreightInfo == null) {
        break missingId;
      }

      id = R.id.lift_gate_info;
      ImageView liftGateInfo = ViewBindings.findChildViewById(rootView, id);
      if (liftGateInfo == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextInputEditText nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.nickname_layout;
      TextInputLayout nicknameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLayout == null) {
        break missingId;
      }

      id = R.id.set_as_default;
      SwitchMaterial setAsDefault = ViewBindings.findChildViewById(rootView, id);
      if (setAsDefault == null) {
        break missingId;
      }

      id = R.id.set_as_default_layout;
      RelativeLayout setAsDefaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (setAsDefaultLayout == null) {
        break missingId;
      }

      id = R.id.set_as_freight_forwarder;
      SwitchMaterial setAsFreightForwarder = ViewBindings.findChildViewById(rootView, id);
      if (setAsFreightForwarder == null) {
        break missingId;
      }

      id = R.id.set_as_freight_forwarder_layout;
      RelativeLayout setAsFreightForwarderLayout = ViewBindings.findChildViewById(rootView, id);
      if (setAsFreightForwarderLayout == null) {
        break missingId;
      }

      id = R.id.set_as_freight_forwarder_text;
      TextView setAsFreightForwarderText = ViewBindings.findChildViewById(rootView, id);
      if (setAsFreightForwarderText == null) {
        break missingId;
      }

      id = R.id.set_as_lift_gate;
      SwitchMaterial setAsLiftGate = ViewBindings.findChildViewById(rootView, id);
      if (setAsLiftGate == null) {
        break missingId;
      }

      id = R.id.set_as_lift_gate_layout;
      RelativeLayout setAsLiftGateLayout = ViewBindings.findChildViewById(rootView, id);
      if (setAsLiftGateLayout == null) {
        break missingId;
      }

      id = R.id.set_as_lift_gate_text;
      TextView setAsLiftGateText = ViewBindings.findChildViewById(rootView, id);
      if (setAsLiftGateText == null) {
        break missingId;
      }

      id = R.id.shipping_addresses_delete_button;
      TextView shippingAddressesDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressesDeleteButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because only the nested binding below needs its
      // concrete type.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind is not caught here, so it passes straight to the
      // caller.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      id = R.id.zip_code;
      TextInputEditText zipCode = ViewBindings.findChildViewById(rootView, id);
      if (zipCode == null) {
        break missingId;
      }

      id = R.id.zip_code_layout;
      TextInputLayout zipCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipCodeLayout == null) {
        break missingId;
      }

      // The root is cast a second time, so rootView and container end up as the same object.
      return new ActivityAddNewShippingAddressBinding((RelativeLayout) rootView,
          addNewShippingAddressCountrySpinner, addNewShippingAddressSubdivisionSpinner, container,
          additionalAddress, addressLayout2, address, addressLayout, city, cityLayout,
          company, companyLayout, companyOptional, companyOptionalLayout, shippingAddressFreightInfo,
          liftGateInfo, nickname, nicknameLayout, setAsDefault, setAsDefaultLayout,
          setAsFreightForwarder, setAsFreightForwarderLayout, setAsFreightForwarderText,
          setAsLiftGate, setAsLiftGateLayout, setAsLiftGateText, shippingAddressesDeleteButton,
          binding_toolbar, zipCode, zipCodeLayout);
    }
    // Lookups run in field order, so only the first missing view is reported. For example, if both
    // city and zip_code are absent, the check breaks at city and the message names the city id in
    // the resource's package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view surfaces as a NullPointerException. Callers that catch
    // exceptions must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
