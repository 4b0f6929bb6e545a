/*
 * Holds typed references to the views of the add-payment-method layout, so callers can use them
 * without repeated id lookups. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks up each required child by id, builds the nested toolbar binding and passes everything
 * to the private constructor, which is the only way an instance is made. Lookup stops at the first
 * absent view and throws a NullPointerException naming that view's resource. Besides the public
 * fields, getters return some of the same views under other names, so two names can refer to one
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

/**
 * Nothing changes after construction: every field is final and set once from views found under the
 * same root, so an instance stays tied to one inflated view tree.
 */
public final class AddNewPaymentMethodBinding {
  /**
   * Kept private and exposed only through getRoot; bind stores this same RelativeLayout in
   * container as well.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout addNewPaymentCountrySpinner;

  @NonNull
  public final ScrollView addNewPaymentMethodScrollView;

  /**
   * Set from the root view itself rather than from a child lookup, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView amexIcon;

  @NonNull
  public final TextView billingAddressTitle;

  /**
   * Unlike the other address inputs this is an AutoCompleteTextView rather than a
   * TextInputEditText, so code that handles the billing inputs alike must allow for the different
   * type.
   */
  @NonNull
  public final AutoCompleteTextView billingAddress;

  @NonNull
  public final TextInputEditText billingAddress2;

  @NonNull
  public final TextInputLayout billingAddress2Layout;

  /**
   * Bound from the billing_address_as_shipping id.
   */
  @NonNull
  public final TextView billingSameAsShippingText;

  /**
   * getBillingAddressFields returns this same view.
   */
  @NonNull
  public final LinearLayout billingAddressInput;

  @NonNull
  public final TextInputLayout billingAddressLayout;

  @NonNull
  public final TextInputEditText billingCity;

  @NonNull
  public final TextInputLayout billingCityLayout;

  @NonNull
  public final TextInputEditText billingCompany;

  @NonNull
  public final TextInputEditText billingCompany2;

  @NonNull
  public final TextInputLayout billingCompany2Layout;

  @NonNull
  public final TextInputLayout billingCompanyLayout;

  @NonNull
  public final TextInputEditText billingZip;

  @NonNull
  public final TextInputLayout billingZipLayout;

  @NonNull
  public final TextInputEditText cardCvv;

  @NonNull
  public final TextInputLayout cardCvvLayout;

  @NonNull
  public final TextInputEditText cardExpirationDate;

  @NonNull
  public final TextInputLayout cardExpirationDateLayout;

  @NonNull
  public final TextInputEditText cardName;

  @NonNull
  public final TextInputLayout cardNameLayout;

  @NonNull
  public final TextInputEditText cardNickName;

  @NonNull
  public final TextInputLayout cardNickNameLayout;

  @NonNull
  public final TextInputEditText cardNumber;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  /**
   * A CheckBox, unlike the SwitchMaterial toggles used for the shipping-address and
   * default-payment choices.
   */
  @NonNull
  public final CheckBox cardSameAsShippingCheck;

  /**
   * Bound from the card_security_code_info id.
   */
  @NonNull
  public final ImageView cardCvvInfo;

  /**
   * Bound from the default_billing_address id, and also returned by getShippingAddressContainer,
   * so the field name and the getter name refer to the same view.
   */
  @NonNull
  public final LinearLayout defaultBillingAddress;

  @NonNull
  public final ImageView discoverIcon;

  /**
   * This and errorBannerHighlight are typed as plain View, so only View methods are available on
   * them without a cast.
   */
  @NonNull
  public final View errorBannerBkgrd;

  @NonNull
  public final View errorBannerHighlight;

  @NonNull
  public final ImageView errorMessageIcon;

  @NonNull
  public final TextView errorMessageTextView;

  @NonNull
  public final ImageView masterIcon;

  @NonNull
  public final FrameLayout paymentAddressSubdivisionSpinner;

  /**
   * A TextView bound from the payment_method_delete_button id.
   */
  @NonNull
  public final TextView deletePaymentMethodButton;

  /**
   * This and the four paymentMethodDflt fields after it are also reachable through the getShipping
   * getters below, each of which returns one of them.
   */
  @NonNull
  public final TextView paymentMethodDfltAddress;

  @NonNull
  public final TextView paymentMethodDfltAddressTwo;

  @NonNull
  public final TextView paymentMethodDfltCityStateZip;

  @NonNull
  public final TextView paymentMethodDfltCompanyName;

  @NonNull
  public final TextView paymentMethodDfltCountry;

  @NonNull
  public final ConstraintLayout paymentMethodPageError;

  /**
   * Bound from same_as_default_ship_addr_layout; getUseShippingAddressContainer returns this same
   * view.
   */
  @NonNull
  public final RelativeLayout sameAsDefaultShipAddrLayout;

  /**
   * Bound from the same_as_default_ship_addr_text id.
   */
  @NonNull
  public final TextView useShippingAddressLabel;

  /**
   * Also returned by getUseShippingAddressCheck, which calls it a check although it is a
   * SwitchMaterial.
   */
  @NonNull
  public final SwitchMaterial sameAsDefaultShipAddrToggle;

  /**
   * Bound from the set_as_default_payment_method_layout id.
   */
  @NonNull
  public final RelativeLayout defaultPaymentMethodContainer;

  /**
   * A SwitchMaterial bound from set_as_default_payment_method_toggle, despite the Check suffix in
   * its name.
   */
  @NonNull
  public final SwitchMaterial defaultPaymentMethodCheck;

  /**
   * A nested binding rather than a view: bind finds the view with id toolbar and passes it to
   * ToolbarPersistedSearchBinding.bind, so the toolbar's own views are reached through this
   * object.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbarLayout;

  @NonNull
  public final ImageView visaIcon;

  /**
   * Private, so instances come only from bind, which calls this only after every lookup has
   * succeeded; each argument is therefore non-null and the constructor just stores them.
   */
  private AddNewPaymentMethodBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout addNewPaymentCountrySpinner,
      @NonNull ScrollView addNewPaymentMethodScrollView, @NonNull RelativeLayout container,
      @NonNull ImageView amexIcon, @NonNull TextView billingAddressTitle,
      @NonNull AutoCompleteTextView billingAddress, @NonNull TextInputEditText billingAddress2,
      @NonNull TextInputLayout billingAddress2Layout, @NonNull TextView billingSameAsShippingText,
      @NonNull LinearLayout billingAddressInput, @NonNull TextInputLayout billingAddressLayout,
      @NonNull TextInputEditText billingCity, @NonNull TextInputLayout billingCityLayout,
      @NonNull TextInputEditText billingCompany, @NonNull TextInputEditText billingCompany2,
      @NonNull TextInputLayout billingCompany2Layout,
      @NonNull TextInputLayout billingCompanyLayout, @NonNull TextInputEditText billingZip,
      @NonNull TextInputLayout billingZipLayout, @NonNull TextInputEditText cardCvv,
      @NonNull TextInputLayout cardCvvLayout, @NonNull TextInputEditText cardExpirationDate,
      @NonNull TextInputLayout cardExpirationDateLayout, @NonNull TextInputEditText cardName,
      @NonNull TextInputLayout cardNameLayout, @NonNull TextInputEditText cardNickName,
      @NonNull TextInputLayout cardNickNameLayout, @NonNull TextInputEditText cardNumber,
      @NonNull TextInputLayout cardNumberLayout, @NonNull CheckBox cardSameAsShippingCheck,
      @NonNull ImageView cardCvvInfo, @NonNull LinearLayout defaultBillingAddress,
      @NonNull ImageView discoverIcon, @NonNull View errorBannerBkgrd,
      @NonNull View errorBannerHighlight, @NonNull ImageView errorMessageIcon,
      @NonNull TextView errorMessageTextView, @NonNull ImageView masterIcon,
      @NonNull FrameLayout paymentAddressSubdivisionSpinner,
      @NonNull TextView deletePaymentMethodButton, @NonNull TextView paymentMethodDfltAddress,
      @NonNull TextView paymentMethodDfltAddressTwo,
      @NonNull TextView paymentMethodDfltCityStateZip,
      @NonNull TextView paymentMethodDfltCompanyName, @NonNull TextView paymentMethodDfltCountry,
      @NonNull ConstraintLayout paymentMethodPageError,
      @NonNull RelativeLayout sameAsDefaultShipAddrLayout,
      @NonNull TextView useShippingAddressLabel,
      @NonNull SwitchMaterial sameAsDefaultShipAddrToggle,
      @NonNull RelativeLayout defaultPaymentMethodContainer,
      @NonNull SwitchMaterial defaultPaymentMethodCheck,
      @NonNull ToolbarPersistedSearchBinding toolbarLayout, @NonNull ImageView visaIcon) {
    this.rootView = rootView;
    this.addNewPaymentCountrySpinner = addNewPaymentCountrySpinner;
    this.addNewPaymentMethodScrollView = addNewPaymentMethodScrollView;
    this.container = container;
    this.amexIcon = amexIcon;
    this.billingAddressTitle = billingAddressTitle;
    this.billingAddress = billingAddress;
    this.billingAddress2 = billingAddress2;
    this.billingAddress2Layout = billingAddress2Layout;
    this.billingSameAsShippingText = billingSameAsShippingText;
    this.billingAddressInput = billingAddressInput;
    this.billingAddressLayout = billingAddressLayout;
    this.billingCity = billingCity;
    this.billingCityLayout = billingCityLayout;
    this.billingCompany = billingCompany;
    this.billingCompany2 = billingCompany2;
    this.billingCompany2Layout = billingCompany2Layout;
    this.billingCompanyLayout = billingCompanyLayout;
    this.billingZip = billingZip;
    this.billingZipLayout = billingZipLayout;
    this.cardCvv = cardCvv;
    this.cardCvvLayout = cardCvvLayout;
    this.cardExpirationDate = cardExpirationDate;
    this.cardExpirationDateLayout = cardExpirationDateLayout;
    this.cardName = cardName;
    this.cardNameLayout = cardNameLayout;
    this.cardNickName = cardNickName;
    this.cardNickNameLayout = cardNickNameLayout;
    this.cardNumber = cardNumber;
    this.cardNumberLayout = cardNumberLayout;
    this.cardSameAsShippingCheck = cardSameAsShippingCheck;
    this.cardCvvInfo = cardCvvInfo;
    this.defaultBillingAddress = defaultBillingAddress;
    this.discoverIcon = discoverIcon;
    this.errorBannerBkgrd = errorBannerBkgrd;
    this.errorBannerHighlight = errorBannerHighlight;
    this.errorMessageIcon = errorMessageIcon;
    this.errorMessageTextView = errorMessageTextView;
    this.masterIcon = masterIcon;
    this.paymentAddressSubdivisionSpinner = paymentAddressSubdivisionSpinner;
    this.deletePaymentMethodButton = deletePaymentMethodButton;
    this.paymentMethodDfltAddress = paymentMethodDfltAddress;
    this.paymentMethodDfltAddressTwo = paymentMethodDfltAddressTwo;
    this.paymentMethodDfltCityStateZip = paymentMethodDfltCityStateZip;
    this.paymentMethodDfltCompanyName = paymentMethodDfltCompanyName;
    this.paymentMethodDfltCountry = paymentMethodDfltCountry;
    this.paymentMethodPageError = paymentMethodPageError;
    this.sameAsDefaultShipAddrLayout = sameAsDefaultShipAddrLayout;
    this.useShippingAddressLabel = useShippingAddressLabel;
    this.sameAsDefaultShipAddrToggle = sameAsDefaultShipAddrToggle;
    this.defaultPaymentMethodContainer = defaultPaymentMethodContainer;
    this.defaultPaymentMethodCheck = defaultPaymentMethodCheck;
    this.toolbarLayout = toolbarLayout;
    this.visaIcon = visaIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout that bind received, the same object as the container field.
    return rootView;
  }

  // The screen reads these views under its own names; AddressLookupCallback reads the fields.
  @NonNull
  public RelativeLayout getUseShippingAddressContainer() {
    // Returns the same view as the sameAsDefaultShipAddrLayout field, so a change made through
    // either name affects one view.
    return sameAsDefaultShipAddrLayout;
  }

  @NonNull
  public SwitchMaterial getUseShippingAddressCheck() {
    // Returns the sameAsDefaultShipAddrToggle field; reading or setting its checked state here
    // acts on that same switch.
    return sameAsDefaultShipAddrToggle;
  }

  @NonNull
  public LinearLayout getBillingAddressFields() {
    // Returns the billingAddressInput field.
    return billingAddressInput;
  }

  @NonNull
  public LinearLayout getShippingAddressContainer() {
    // Returns the view bound from default_billing_address, the defaultBillingAddress field, even
    // though the getter's name speaks of shipping.
    return defaultBillingAddress;
  }

  @NonNull
  public TextView getShippingCompanyName() {
    // Returns the paymentMethodDfltCompanyName field.
    return paymentMethodDfltCompanyName;
  }

  @NonNull
  public TextView getShippingAddress1() {
    // Returns the paymentMethodDfltAddress field.
    return paymentMethodDfltAddress;
  }

  @NonNull
  public TextView getShippingAddress2() {
    // Returns the paymentMethodDfltAddressTwo field.
    return paymentMethodDfltAddressTwo;
  }

  @NonNull
  public TextView getShippingCityStateZip() {
    // Returns the paymentMethodDfltCityStateZip field.
    return paymentMethodDfltCityStateZip;
  }

  @NonNull
  public TextView getShippingCountry() {
    // Returns the paymentMethodDfltCountry field.
    return paymentMethodDfltCountry;
  }

  @NonNull
  public static AddNewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root gets no LayoutParams from a
    // parent, and the caller must place the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddNewPaymentMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout root and not the
    // parent. Passing parent still lets the inflater build LayoutParams for the root, and
    // attaching by hand below means bind always receives the layout root.
    View root = inflater.inflate(R.layout.activity_add_new_payment_method, parent, false);
    // When attachToParent is true, parent is dereferenced here, so it must not be null in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a child is missing, bind throws after the root may already have been added to parent.
    return bind(root);
  }

  @NonNull
  public static AddNewPaymentMethodBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block with its id still set.
    int id;
    // rootView must be a RelativeLayout containing a descendant for every id below. For example,
    // if every view up to card_cvv is present but card_cvv is absent, id holds R.id.card_cvv when
    // the break runs and the later ids are never assigned. The exception then names card_cvv, and
    // only the first absent view is reported even if several are missing.
    missingId: {
      id = R.id.add_new_payment_country_spinner;
      // findChildViewById takes its return type from the assignment, so a view whose id matches
      // but whose class differs fails here with a ClassCastException, not with the
      // NullPointerException below.
      FrameLayout addNewPaymentCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (addNewPaymentCountrySpinner == null) {
        break missingId;
      }

      id = R.id.add_new_payment_method_scroll_view;
      ScrollView addNewPaymentMethodScrollView = ViewBindings.findChildViewById(rootView, id);
      if (addNewPaymentMethodScrollView == null) {
        break missingId;
      }

      // No lookup here: the root itself serves as container. The cast throws a ClassCastException,
      // before any later lookup runs, if rootView is not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.amex_icon;
      ImageView amexIcon = ViewBindings.findChildViewById(rootView, id);
      if (amexIcon == null) {
        break missingId;
      }

      id = R.id.billing_addr_title;
      TextView billingAddressTitle = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressTitle == null) {
        break missingId;
      }

      id = R.id.billing_address;
      AutoCompleteTextView billingAddress = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress == null) {
        break missingId;
      }

      id = R.id.billing_address2;
      TextInputEditText billingAddress2 = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress2 == null) {
        break missingId;
      }

      id = R.id.billing_address2_layout;
      TextInputLayout billingAddress2Layout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddress2Layout == null) {
        break missingId;
      }

      id = R.id.billing_address_as_shipping;
      TextView billingSameAsShippingText = ViewBindings.findChildViewById(rootView, id);
      if (billingSameAsShippingText == null) {
        break missingId;
      }

      id = R.id.billing_address_input;
      LinearLayout billingAddressInput = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressInput == null) {
        break missingId;
      }

      id = R.id.billing_address_layout;
      TextInputLayout billingAddressLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAddressLayout == null) {
        break missingId;
      }

      id = R.id.billing_city;
      TextInputEditText billingCity = ViewBindings.findChildViewById(rootView, id);
      if (billingCity == null) {
        break missingId;
      }

      id = R.id.billing_city_layout;
      TextInputLayout billingCityLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCityLayout == null) {
        break missingId;
      }

      id = R.id.billing_company;
      TextInputEditText billingCompany = ViewBindings.findChildViewById(rootView, id);
      if (billingCompany == null) {
        break missingId;
      }

      id = R.id.billing_company2;
      TextInputEditText billingCompany2 = ViewBindings.findChildViewById(rootView, id);
      if (billingCompany2 == null) {
        break missingId;
      }

      id = R.id.billing_company2_layout;
      TextInputLayout billingCompany2Layout = ViewBindings.findChildViewById(rootView, id);
      if (billingCompany2Layout == null) {
        break missingId;
      }

      id = R.id.billing_company_layout;
      TextInputLayout billingCompanyLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingCompanyLayout == null) {
        break missingId;
      }

      id = R.id.billing_zip;
      TextInputEditText billingZip = ViewBindings.findChildViewById(rootView, id);
      if (billingZip == null) {
        break missingId;
      }

      id = R.id.billing_zip_layout;
      TextInputLayout billingZipLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingZipLayout == null) {
        break missingId;
      }

      id = R.id.card_cvv;
      TextInputEditText cardCvv = ViewBindings.findChildViewById(rootView, id);
      if (cardCvv == null) {
        break missingId;
      }

      id = R.id.card_cvv_layout;
      TextInputLayout cardCvvLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvLayout == null) {
        break missingId;
      }

      id = R.id.card_expiration_date;
      TextInputEditText cardExpirationDate = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDate == null) {
        break missingId;
      }

      id = R.id.card_expiration_date_layout;
      TextInputLayout cardExpirationDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardExpirationDateLayout == null) {
        break missingId;
      }

      id = R.id.card_name;
      TextInputEditText cardName = ViewBindings.findChildViewById(rootView, id);
      if (cardName == null) {
        break missingId;
      }

      id = R.id.card_name_layout;
      TextInputLayout cardNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNameLayout == null) {
        break missingId;
      }

      id = R.id.card_nickname;
      TextInputEditText cardNickName = ViewBindings.findChildViewById(rootView, id);
      if (cardNickName == null) {
        break missingId;
      }

      id = R.id.card_nickname_layout;
      TextInputLayout cardNickNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNickNameLayout == null) {
        break missingId;
      }

      id = R.id.card_number;
      TextInputEditText cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_layout;
      TextInputLayout cardNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberLayout == null) {
        break missingId;
      }

      id = R.id.card_same_as_shipping_check;
      CheckBox cardSameAsShippingCheck = ViewBindings.findChildViewById(rootView, id);
      if (cardSameAsShippingCheck == null) {
        break missingId;
      }

      id = R.id.card_security_code_info;
      ImageView cardCvvInfo = ViewBindings.findChildViewById(rootView, id);
      if (cardCvvInfo == null) {
        break missingId;
      }

      id = R.id.default_billing_address;
      LinearLayout defaultBillingAddress = ViewBindings.findChildViewById(rootView, id);
      if (defaultBillingAddress == null) {
        break missingId;
      }

      id = R.id.discover_icon;
      ImageView discoverIcon = ViewBindings.findChildViewById(rootView, id);
      if (discoverIcon == null) {
        break missingId;
      }

      id = R.id.error_banner_bkgrd;
      View errorBannerBkgrd = ViewBindings.findChildViewById(rootView, id);
      if (errorBannerBkgrd == null) {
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
      TextView errorMessageTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageTextView == null) {
        break missingId;
      }

      id = R.id.master_icon;
      ImageView masterIcon = ViewBindings.findChildViewById(rootView, id);
      if (masterIcon == null) {
        break missingId;
      }

      id = R.id.payment_address_subdivision_spinner;
      FrameLayout paymentAddressSubdivisionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (paymentAddressSubdivisionSpinner == null) {
        break missingId;
      }

      id = R.id.payment_method_delete_button;
      TextView deletePaymentMethodButton = ViewBindings.findChildViewById(rootView, id);
      if (deletePaymentMethodButton == null) {
        break missingId;
      }

      id = R.id.payment_method_dflt_address;
      TextView paymentMethodDfltAddress = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDfltAddress == null) {
        break missingId;
      }

      id = R.id.payment_method_dflt_address_two;
      TextView paymentMethodDfltAddressTwo = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDfltAddressTwo == null) {
        break missingId;
      }

      id = R.id.payment_method_dflt_city_state_zip;
      TextView paymentMethodDfltCityStateZip = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDfltCityStateZip == null) {
        break missingId;
      }

      id = R.id.payment_method_dflt_company_name;
      TextView paymentMethodDfltCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDfltCompanyName == null) {
        break missingId;
      }

      id = R.id.payment_method_dflt_country;
      TextView paymentMethodDfltCountry = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodDfltCountry == null) {
        break missingId;
      }

      id = R.id.payment_method_page_error;
      ConstraintLayout paymentMethodPageError = ViewBindings.findChildViewById(rootView, id);
      if (paymentMethodPageError == null) {
        break missingId;
      }

      id = R.id.same_as_default_ship_addr_layout;
      RelativeLayout sameAsDefaultShipAddrLayout = ViewBindings.findChildViewById(rootView, id);
      if (sameAsDefaultShipAddrLayout == null) {
        break missingId;
      }

      id = R.id.same_as_default_ship_addr_text;
      TextView useShippingAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (useShippingAddressLabel == null) {
        break missingId;
      }

      id = R.id.same_as_default_ship_addr_toggle;
      SwitchMaterial sameAsDefaultShipAddrToggle = ViewBindings.findChildViewById(rootView, id);
      if (sameAsDefaultShipAddrToggle == null) {
        break missingId;
      }

      id = R.id.set_as_default_payment_method_layout;
      RelativeLayout defaultPaymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentMethodContainer == null) {
        break missingId;
      }

      id = R.id.set_as_default_payment_method_toggle;
      SwitchMaterial defaultPaymentMethodCheck = ViewBindings.findChildViewById(rootView, id);
      if (defaultPaymentMethodCheck == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is found as a plain View and then bound by ToolbarPersistedSearchBinding.bind,
      // which does its own lookups; any exception from that call is not caught here and reaches
      // the caller unchanged.
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // Built before visa_icon is checked, so the nested binding exists even when the last lookup
      // then fails and the whole bind throws.
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbarLayout);

      id = R.id.visa_icon;
      ImageView visaIcon = ViewBindings.findChildViewById(rootView, id);
      if (visaIcon == null) {
        break missingId;
      }

      // Reached only after every lookup above returned non-null; rootView is cast again for the
      // private root field, and the nested toolbar binding, not its View, is passed on.
      return new AddNewPaymentMethodBinding((RelativeLayout) rootView, addNewPaymentCountrySpinner,
          addNewPaymentMethodScrollView, container, amexIcon, billingAddressTitle, billingAddress,
          billingAddress2, billingAddress2Layout, billingSameAsShippingText, billingAddressInput,
          billingAddressLayout, billingCity, billingCityLayout, billingCompany, billingCompany2,
          billingCompany2Layout, billingCompanyLayout, billingZip, billingZipLayout, cardCvv,
          cardCvvLayout, cardExpirationDate, cardExpirationDateLayout, cardName, cardNameLayout,
          cardNickName, cardNickNameLayout, cardNumber, cardNumberLayout, cardSameAsShippingCheck,
          cardCvvInfo, defaultBillingAddress, discoverIcon, errorBannerBkgrd,
          errorBannerHighlight, errorMessageIcon, errorMessageTextView, masterIcon,
          paymentAddressSubdivisionSpinner, deletePaymentMethodButton, paymentMethodDfltAddress,
          paymentMethodDfltAddressTwo, paymentMethodDfltCityStateZip, paymentMethodDfltCompanyName,
          paymentMethodDfltCountry, paymentMethodPageError, sameAsDefaultShipAddrLayout,
          useShippingAddressLabel, sameAsDefaultShipAddrToggle, defaultPaymentMethodContainer,
          defaultPaymentMethodCheck, binding_toolbar, visaIcon);
    }
    // Runs only after a break, when id holds the first missing view's id; getResourceName turns it
    // into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled only by this exception, so a caller that wants to recover must
    // catch NullPointerException.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
