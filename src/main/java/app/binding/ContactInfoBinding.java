/*
 * Builds typed access to the contact information screen. It inflates that layout or binds an
 * existing tree whose root is a LinearLayout. bind finds thirty views by id, checking each one
 * before moving on, and wraps the toolbar in a nested ToolbarBinding. It passes everything to a
 * private constructor, so a built binding never holds a null view. Each view is reachable through
 * a public final field. Many are also reachable through a getter whose name differs from the
 * field. Both names return the same object, so a change made through one is visible through the
 * other.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ContactInfoBinding {
  /**
   * Kept private and returned by getRoot. bind casts the bound view to LinearLayout, so any other
   * root type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Text view in the learn-more address area, also returned by getBtnKeepSuggestedAddress.
   */
  @NonNull
  public final TextView contactAddressLearnMoreAddressBtn;

  /**
   * Container for the learn-more address area, also returned by getAddressSelect.
   */
  @NonNull
  public final LinearLayout contactAddressLearnMoreView;

  /**
   * Account address value. It is paired with the label field below, and both are also returned by
   * the primary address getters.
   */
  @NonNull
  public final TextView myContactInfoAcctAddress;

  @NonNull
  public final TextView myContactInfoAcctAddressLbl;

  /**
   * Start of the contact address block: address line, additional line, city/state/zip, company
   * name and country. The getKeepSuggested getters return these views.
   */
  @NonNull
  public final TextView myContactInfoAddress;

  @NonNull
  public final TextView myContactInfoAddtlAddress;

  @NonNull
  public final TextView myContactInfoCityStateZip;

  @NonNull
  public final TextView myContactInfoCompanyName;

  @NonNull
  public final TextView myContactInfoCountry;

  /**
   * From here to the phone number, each value field has a matching field ending in Lbl for its
   * label. bind requires both views of every pair to be present.
   */
  @NonNull
  public final TextView myContactInfoDepartment;

  @NonNull
  public final TextView myContactInfoDepartmentLbl;

  @NonNull
  public final TextView myContactInfoEmail;

  @NonNull
  public final TextView myContactInfoEmailLbl;

  @NonNull
  public final TextView myContactInfoExtension;

  @NonNull
  public final TextView myContactInfoExtensionLbl;

  @NonNull
  public final TextView myContactInfoFaxNum;

  @NonNull
  public final TextView myContactInfoFaxNumLbl;

  @NonNull
  public final TextView myContactInfoFirstName;

  @NonNull
  public final TextView myContactInfoFirstNameLbl;

  @NonNull
  public final TextView myContactInfoJobTitle;

  @NonNull
  public final TextView myContactInfoJobTitleLbl;

  @NonNull
  public final TextView myContactInfoLastName;

  @NonNull
  public final TextView myContactInfoLastNameLbl;

  @NonNull
  public final TextView myContactInfoMobileNum;

  @NonNull
  public final TextView myContactInfoMobileNumLbl;

  @NonNull
  public final TextView myContactInfoPhoneNum;

  @NonNull
  public final TextView myContactInfoPhoneNumLbl;

  /**
   * Message view, also returned by getEdtPrimaryAccount.
   */
  @NonNull
  public final TextView myContactInfoPrimaryAcctMsg;

  /**
   * This ScrollView is a child found by id, not the root. getUpdateAddress returns it.
   */
  @NonNull
  public final ScrollView myContactInfoView;

  /**
   * Nested toolbar binding, also returned by getIncluded.
   */
  @NonNull
  public final ToolbarBinding toolbarBinding;

  /**
   * Only bind calls this, and only after every view was checked for null. Many arguments share the
   * type TextView, so swapping two would still compile but cross the fields. The argument order
   * must stay in step with the call at the end of bind.
   */
  private ContactInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactAddressLearnMoreAddressBtn,
      @NonNull LinearLayout contactAddressLearnMoreView, @NonNull TextView myContactInfoAcctAddress,
      @NonNull TextView myContactInfoAcctAddressLbl, @NonNull TextView myContactInfoAddress,
      @NonNull TextView myContactInfoAddtlAddress, @NonNull TextView myContactInfoCityStateZip,
      @NonNull TextView myContactInfoCompanyName, @NonNull TextView myContactInfoCountry,
      @NonNull TextView myContactInfoDepartment, @NonNull TextView myContactInfoDepartmentLbl,
      @NonNull TextView myContactInfoEmail, @NonNull TextView myContactInfoEmailLbl,
      @NonNull TextView myContactInfoExtension, @NonNull TextView myContactInfoExtensionLbl,
      @NonNull TextView myContactInfoFaxNum, @NonNull TextView myContactInfoFaxNumLbl,
      @NonNull TextView myContactInfoFirstName, @NonNull TextView myContactInfoFirstNameLbl,
      @NonNull TextView myContactInfoJobTitle, @NonNull TextView myContactInfoJobTitleLbl,
      @NonNull TextView myContactInfoLastName, @NonNull TextView myContactInfoLastNameLbl,
      @NonNull TextView myContactInfoMobileNum, @NonNull TextView myContactInfoMobileNumLbl,
      @NonNull TextView myContactInfoPhoneNum, @NonNull TextView myContactInfoPhoneNumLbl,
      @NonNull TextView myContactInfoPrimaryAcctMsg, @NonNull ScrollView myContactInfoView,
      @NonNull ToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.contactAddressLearnMoreAddressBtn = contactAddressLearnMoreAddressBtn;
    this.contactAddressLearnMoreView = contactAddressLearnMoreView;
    this.myContactInfoAcctAddress = myContactInfoAcctAddress;
    this.myContactInfoAcctAddressLbl = myContactInfoAcctAddressLbl;
    this.myContactInfoAddress = myContactInfoAddress;
    this.myContactInfoAddtlAddress = myContactInfoAddtlAddress;
    this.myContactInfoCityStateZip = myContactInfoCityStateZip;
    this.myContactInfoCompanyName = myContactInfoCompanyName;
    this.myContactInfoCountry = myContactInfoCountry;
    this.myContactInfoDepartment = myContactInfoDepartment;
    this.myContactInfoDepartmentLbl = myContactInfoDepartmentLbl;
    this.myContactInfoEmail = myContactInfoEmail;
    this.myContactInfoEmailLbl = myContactInfoEmailLbl;
    this.myContactInfoExtension = myContactInfoExtension;
    this.myContactInfoExtensionLbl = myContactInfoExtensionLbl;
    this.myContactInfoFaxNum = myContactInfoFaxNum;
    this.myContactInfoFaxNumLbl = myContactInfoFaxNumLbl;
    this.myContactInfoFirstName = myContactInfoFirstName;
    this.myContactInfoFirstNameLbl = myContactInfoFirstNameLbl;
    this.myContactInfoJobTitle = myContactInfoJobTitle;
    this.myContactInfoJobTitleLbl = myContactInfoJobTitleLbl;
    this.myContactInfoLastName = myContactInfoLastName;
    this.myContactInfoLastNameLbl = myContactInfoLastNameLbl;
    this.myContactInfoMobileNum = myContactInfoMobileNum;
    this.myContactInfoMobileNumLbl = myContactInfoMobileNumLbl;
    this.myContactInfoPhoneNum = myContactInfoPhoneNum;
    this.myContactInfoPhoneNumLbl = myContactInfoPhoneNumLbl;
    this.myContactInfoPrimaryAcctMsg = myContactInfoPrimaryAcctMsg;
    this.myContactInfoView = myContactInfoView;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  // The first contact info screen reads these views under its own names; ContactInfoV2Activity reads the fields.
  @NonNull
  public TextView getLabelFirstName() {
    return myContactInfoFirstNameLbl;
  }

  /**
   * The paired getters from first name to fax return the value and label views of the same field
   * group. For example, getTextFirstName returns the first name value and getLabelFirstName its
   * label.
   */
  @NonNull
  public TextView getTextFirstName() {
    return myContactInfoFirstName;
  }

  @NonNull
  public TextView getLabelLastName() {
    return myContactInfoLastNameLbl;
  }

  @NonNull
  public TextView getTextLastName() {
    return myContactInfoLastName;
  }

  @NonNull
  public TextView getLabelJobTitle() {
    return myContactInfoJobTitleLbl;
  }

  @NonNull
  public TextView getTextJobTitle() {
    return myContactInfoJobTitle;
  }

  @NonNull
  public TextView getLabelDepartment() {
    return myContactInfoDepartmentLbl;
  }

  @NonNull
  public TextView getTextDepartment() {
    return myContactInfoDepartment;
  }

  @NonNull
  public TextView getLabelEmailAddress() {
    return myContactInfoEmailLbl;
  }

  @NonNull
  public TextView getTextEmailAddress() {
    return myContactInfoEmail;
  }

  @NonNull
  public TextView getLabelPhone() {
    return myContactInfoPhoneNumLbl;
  }

  @NonNull
  public TextView getTextPhone() {
    return myContactInfoPhoneNum;
  }

  @NonNull
  public TextView getLabelPhoneExtension() {
    return myContactInfoExtensionLbl;
  }

  @NonNull
  public TextView getTextPhoneExtension() {
    return myContactInfoExtension;
  }

  @NonNull
  public TextView getLabelMobilePhone() {
    return myContactInfoMobileNumLbl;
  }

  @NonNull
  public TextView getTextMobilePhone() {
    return myContactInfoMobileNum;
  }

  @NonNull
  public TextView getLabelFaxPhone() {
    return myContactInfoFaxNumLbl;
  }

  @NonNull
  public TextView getTextFaxPhone() {
    return myContactInfoFaxNum;
  }

  /**
   * The primary address title is the account address label view.
   */
  @NonNull
  public TextView getPrimaryAddressTitle() {
    return myContactInfoAcctAddressLbl;
  }

  /**
   * The primary address summary is the account address value view.
   */
  @NonNull
  public TextView getPrimaryAddressSummary() {
    return myContactInfoAcctAddress;
  }

  /**
   * Returns the primary account message TextView.
   */
  @NonNull
  public TextView getEdtPrimaryAccount() {
    return myContactInfoPrimaryAcctMsg;
  }

  /**
   * The five getKeepSuggested getters return, in order, company name, address, additional address,
   * city/state/zip and country.
   */
  @NonNull
  public TextView getKeepSuggestedCompanyName() {
    return myContactInfoCompanyName;
  }

  @NonNull
  public TextView getKeepSuggestedAddress1() {
    return myContactInfoAddress;
  }

  @NonNull
  public TextView getKeepSuggestedAddress2() {
    return myContactInfoAddtlAddress;
  }

  @NonNull
  public TextView getKeepSuggestedCitySatePostal() {
    return myContactInfoCityStateZip;
  }

  @NonNull
  public TextView getKeepSuggestedCountry() {
    return myContactInfoCountry;
  }

  /**
   * Returns the learn-more address container.
   */
  @NonNull
  public LinearLayout getAddressSelect() {
    return contactAddressLearnMoreView;
  }

  /**
   * Returns the learn-more address text view.
   */
  @NonNull
  public TextView getBtnKeepSuggestedAddress() {
    return contactAddressLearnMoreAddressBtn;
  }

  /**
   * Returns the ScrollView holding the contact details. Unlike getRoot, this is a descendant of
   * the root.
   */
  @NonNull
  public ScrollView getUpdateAddress() {
    return myContactInfoView;
  }

  /**
   * Returns the same nested toolbar binding held in toolbarBinding.
   */
  @NonNull
  public ToolbarBinding getIncluded() {
    return toolbarBinding;
  }

  @NonNull
  public static ContactInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflater cannot build layout params for the root and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself, which bind requires.
    // The parent is still passed so it can supply the root's layout params.
    View root = inflater.inflate(R.layout.activity_contact_info, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactInfoBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id below.
    int id;
    // The lookups run in alphabetical order of their id names, not in screen order. For example,
    // if both the email and phone number views are missing, the exception names the email id,
    // because it is checked first.
    missingId: {
      id = R.id.contact_address_learn_more_address_btn;
      // findChildViewById searches the root's children and their descendants, never the root. A
      // view with the right id but the wrong type throws ClassCastException at the cast.
      TextView contactAddressLearnMoreAddressBtn = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (contactAddressLearnMoreAddressBtn == null) {
        break missingId;
      }

      id = R.id.contact_address_learn_more_view;
      LinearLayout contactAddressLearnMoreView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contactAddressLearnMoreView == null) {
        break missingId;
      }

      id = R.id.my_contact_info_acct_address;
      TextView myContactInfoAcctAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoAcctAddress == null) {
        break missingId;
      }

      id = R.id.my_contact_info_acct_address_lbl;
      TextView myContactInfoAcctAddressLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoAcctAddressLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_address;
      TextView myContactInfoAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoAddress == null) {
        break missingId;
      }

      id = R.id.my_contact_info_addtl_address;
      TextView myContactInfoAddtlAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoAddtlAddress == null) {
        break missingId;
      }

      id = R.id.my_contact_info_city_state_zip;
      TextView myContactInfoCityStateZip = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoCityStateZip == null) {
        break missingId;
      }

      id = R.id.my_contact_info_company_name;
      TextView myContactInfoCompanyName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoCompanyName == null) {
        break missingId;
      }

      id = R.id.my_contact_info_country;
      TextView myContactInfoCountry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoCountry == null) {
        break missingId;
      }

      id = R.id.my_contact_info_department;
      TextView myContactInfoDepartment = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoDepartment == null) {
        break missingId;
      }

      id = R.id.my_contact_info_department_lbl;
      TextView myContactInfoDepartmentLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoDepartmentLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_email;
      TextView myContactInfoEmail = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoEmail == null) {
        break missingId;
      }

      id = R.id.my_contact_info_email_lbl;
      TextView myContactInfoEmailLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoEmailLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_extension;
      TextView myContactInfoExtension = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoExtension == null) {
        break missingId;
      }

      id = R.id.my_contact_info_extension_lbl;
      TextView myContactInfoExtensionLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoExtensionLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_fax_num;
      TextView myContactInfoFaxNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoFaxNum == null) {
        break missingId;
      }

      id = R.id.my_contact_info_fax_num_lbl;
      TextView myContactInfoFaxNumLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoFaxNumLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_first_name;
      TextView myContactInfoFirstName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoFirstName == null) {
        break missingId;
      }

      id = R.id.my_contact_info_first_name_lbl;
      TextView myContactInfoFirstNameLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoFirstNameLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_job_title;
      TextView myContactInfoJobTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoJobTitle == null) {
        break missingId;
      }

      id = R.id.my_contact_info_job_title_lbl;
      TextView myContactInfoJobTitleLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoJobTitleLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_last_name;
      TextView myContactInfoLastName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoLastName == null) {
        break missingId;
      }

      id = R.id.my_contact_info_last_name_lbl;
      TextView myContactInfoLastNameLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoLastNameLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_mobile_num;
      TextView myContactInfoMobileNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoMobileNum == null) {
        break missingId;
      }

      id = R.id.my_contact_info_mobile_num_lbl;
      TextView myContactInfoMobileNumLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoMobileNumLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_phone_num;
      TextView myContactInfoPhoneNum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoPhoneNum == null) {
        break missingId;
      }

      id = R.id.my_contact_info_phone_num_lbl;
      TextView myContactInfoPhoneNumLbl = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoPhoneNumLbl == null) {
        break missingId;
      }

      id = R.id.my_contact_info_primary_acct_msg;
      TextView myContactInfoPrimaryAcctMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoPrimaryAcctMsg == null) {
        break missingId;
      }

      id = R.id.my_contact_info_view;
      // The ScrollView is found like any other child, and the root stays the LinearLayout cast
      // below.
      ScrollView myContactInfoView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (myContactInfoView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View and wrapped by ToolbarBinding.bind on the next
      // line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      // Reached only after all thirty lookups succeeded. The root cast throws ClassCastException
      // if the bound view is not a LinearLayout.
      return new ContactInfoBinding((LinearLayout) rootView, contactAddressLearnMoreAddressBtn,
          contactAddressLearnMoreView, myContactInfoAcctAddress, myContactInfoAcctAddressLbl,
          myContactInfoAddress, myContactInfoAddtlAddress, myContactInfoCityStateZip,
          myContactInfoCompanyName, myContactInfoCountry, myContactInfoDepartment,
          myContactInfoDepartmentLbl, myContactInfoEmail, myContactInfoEmailLbl,
          myContactInfoExtension, myContactInfoExtensionLbl, myContactInfoFaxNum,
          myContactInfoFaxNumLbl, myContactInfoFirstName, myContactInfoFirstNameLbl,
          myContactInfoJobTitle, myContactInfoJobTitleLbl, myContactInfoLastName,
          myContactInfoLastNameLbl, myContactInfoMobileNum, myContactInfoMobileNumLbl,
          myContactInfoPhoneNum, myContactInfoPhoneNumLbl, myContactInfoPrimaryAcctMsg,
          myContactInfoView, toolbarBinding);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message shows
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
