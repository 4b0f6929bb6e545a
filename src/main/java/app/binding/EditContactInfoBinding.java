/*
 * Binds the activity_edit_contact_info layout, a RelativeLayout root holding a contact form, to
 * one final field per form view plus a nested toolbar binding. Most text entries come as a pair of
 * an edit field and its TextInputLayout, while the spinner entries are held only as FrameLayout
 * containers. The inflate overloads create the view tree and pass it to bind. bind looks up 39
 * required views in a fixed order and throws on the first one absent, so a caller gets either a
 * fully populated binding or none.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class EditContactInfoBinding {
  /**
   * Root of the layout, returned by getRoot; bind casts the passed view to RelativeLayout to fill
   * it, so a layout with another root type fails there with ClassCastException.
   */
  private final RelativeLayout rootView;

  /**
   * Typed as AutoCompleteTextView, unlike the TextInputEditText entries, to match the view found
   * under R.id.contact_info_address_one; its wrapper is addressOneLayout.
   */
  public final AutoCompleteTextView addressOne;

  public final TextInputLayout addressOneLayout;

  public final TextInputEditText addressTwo;

  public final TextInputLayout addressTwoLayout;

  public final TextInputEditText city;

  public final TextInputLayout cityLayout;

  public final TextInputEditText company;

  public final TextInputLayout companyLayout;

  /**
   * Typed as FrameLayout, so the binding exposes only a container here, not a Spinner; the same
   * holds for unifyCountrySpinner, unifyStateSpinner and phoneCountryCodeSpinner.
   */
  public final FrameLayout countrySpinner;

  public final TextInputEditText department;

  public final TextInputLayout departmentLayout;

  public final TextInputEditText email;

  public final TextInputLayout emailLayout;

  public final TextInputEditText fax;

  public final TextInputLayout faxLayout;

  public final TextInputEditText firstName;

  public final TextInputLayout firstNameLayout;

  public final TextInputEditText jobTitle;

  public final TextInputLayout jobTitleLayout;

  public final TextInputEditText lastName;

  public final TextInputLayout lastNameLayout;

  /**
   * A plain TextView with no TextInputLayout wrapper, unlike the input fields around it.
   */
  public final TextView message;

  public final TextInputEditText mobile;

  public final TextInputLayout mobileLayout;

  public final TextInputEditText phone;

  /**
   * phoneLayout is declared after phoneExtLayout, and bind looks the two up in that same order.
   */
  public final TextInputEditText phoneExt;

  public final TextInputLayout phoneExtLayout;

  public final TextInputLayout phoneLayout;

  /**
   * The unify group repeats a country spinner, phone, extension and their layouts alongside the
   * plain phone fields; both groups are required, so the layout must contain all of them.
   */
  public final FrameLayout unifyCountrySpinner;

  public final TextInputEditText unifyExt;

  public final TextInputLayout unifyExtLayout;

  public final TextInputEditText unifyPhone;

  /**
   * Unlike the other layouts this one is a LinearLayout, not a TextInputLayout, so it has no hint
   * or error text of its own.
   */
  public final LinearLayout unifyPhoneExtLayout;

  public final TextInputLayout unifyPhoneLayout;

  public final FrameLayout unifyStateSpinner;

  public final TextInputEditText zip;

  public final TextInputLayout zipLayout;

  public final FrameLayout phoneCountryCodeSpinner;

  /**
   * Nested binding built from the view found under R.id.toolbar once every form view has been
   * found.
   */
  public final ToolbarPersistedSearchBinding toolbar;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind exactly: many neighbouring parameters share a
   * type, so a swap would still compile.
   */
  private EditContactInfoBinding(RelativeLayout rootView,
      AutoCompleteTextView addressOne, TextInputLayout addressOneLayout,
      TextInputEditText addressTwo, TextInputLayout addressTwoLayout,
      TextInputEditText city, TextInputLayout cityLayout,
      TextInputEditText company, TextInputLayout companyLayout,
      FrameLayout countrySpinner, TextInputEditText department,
      TextInputLayout departmentLayout, TextInputEditText email,
      TextInputLayout emailLayout, TextInputEditText fax,
      TextInputLayout faxLayout, TextInputEditText firstName,
      TextInputLayout firstNameLayout, TextInputEditText jobTitle,
      TextInputLayout jobTitleLayout, TextInputEditText lastName,
      TextInputLayout lastNameLayout, TextView message,
      TextInputEditText mobile, TextInputLayout mobileLayout,
      TextInputEditText phone, TextInputEditText phoneExt,
      TextInputLayout phoneExtLayout, TextInputLayout phoneLayout,
      FrameLayout unifyCountrySpinner, TextInputEditText unifyExt,
      TextInputLayout unifyExtLayout, TextInputEditText unifyPhone,
      LinearLayout unifyPhoneExtLayout, TextInputLayout unifyPhoneLayout,
      FrameLayout unifyStateSpinner, TextInputEditText zip, TextInputLayout zipLayout,
      FrameLayout phoneCountryCodeSpinner, ToolbarPersistedSearchBinding toolbar) {
    this.rootView = rootView;
    this.addressOne = addressOne;
    this.addressOneLayout = addressOneLayout;
    this.addressTwo = addressTwo;
    this.addressTwoLayout = addressTwoLayout;
    this.city = city;
    this.cityLayout = cityLayout;
    this.company = company;
    this.companyLayout = companyLayout;
    this.countrySpinner = countrySpinner;
    this.department = department;
    this.departmentLayout = departmentLayout;
    this.email = email;
    this.emailLayout = emailLayout;
    this.fax = fax;
    this.faxLayout = faxLayout;
    this.firstName = firstName;
    this.firstNameLayout = firstNameLayout;
    this.jobTitle = jobTitle;
    this.jobTitleLayout = jobTitleLayout;
    this.lastName = lastName;
    this.lastNameLayout = lastNameLayout;
    this.message = message;
    this.mobile = mobile;
    this.mobileLayout = mobileLayout;
    this.phone = phone;
    this.phoneExt = phoneExt;
    this.phoneExtLayout = phoneExtLayout;
    this.phoneLayout = phoneLayout;
    this.unifyCountrySpinner = unifyCountrySpinner;
    this.unifyExt = unifyExt;
    this.unifyExtLayout = unifyExtLayout;
    this.unifyPhone = unifyPhone;
    this.unifyPhoneExtLayout = unifyPhoneExtLayout;
    this.unifyPhoneLayout = unifyPhoneLayout;
    this.unifyStateSpinner = unifyStateSpinner;
    this.zip = zip;
    this.zipLayout = zipLayout;
    this.phoneCountryCodeSpinner = phoneCountryCodeSpinner;
    this.toolbar = toolbar;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent, so the new root gets no parent layout params
   * and is not attached.
   */
  public static EditContactInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static EditContactInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the RelativeLayout root itself, which bind
    // casts; attaching is done by hand below. A true attachToParent with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_edit_contact_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Stores each id in id before its lookup so the exit path can report it. Example: if
   * contact_info_city_layout is absent but the views before it exist, id holds
   * R.id.contact_info_city_layout when the block is left, and the exception message ends with that
   * resource's full name.
   */
  public static EditContactInfoBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.contact_info_address_one;
      // The generic lookup is cast at this assignment, so a view of another class under this id
      // throws ClassCastException here rather than reaching the missing-view path.
      AutoCompleteTextView addressOne = ViewBindings.findChildViewById(rootView, id);
      if (addressOne == null) {
        break missingId;
      }

      id = R.id.contact_info_address_one_layout;
      TextInputLayout addressOneLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressOneLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_address_two;
      TextInputEditText addressTwo = ViewBindings.findChildViewById(rootView, id);
      if (addressTwo == null) {
        break missingId;
      }

      id = R.id.contact_info_address_two_layout;
      TextInputLayout addressTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressTwoLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_city;
      TextInputEditText city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.contact_info_city_layout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_company;
      TextInputEditText company = ViewBindings.findChildViewById(rootView, id);
      if (company == null) {
        break missingId;
      }

      id = R.id.contact_info_company_layout;
      TextInputLayout companyLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyLayout == null) {
        break missingId;
      }

      // Looked up as a FrameLayout, like the other spinner entries; only its presence is checked,
      // not what it contains.
      id = R.id.contact_info_country_spinner;
      FrameLayout countrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      id = R.id.contact_info_department;
      TextInputEditText department = ViewBindings.findChildViewById(rootView, id);
      if (department == null) {
        break missingId;
      }

      id = R.id.contact_info_department_layout;
      TextInputLayout departmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (departmentLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_email;
      TextInputEditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.contact_info_email_layout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_fax;
      TextInputEditText fax = ViewBindings.findChildViewById(rootView, id);
      if (fax == null) {
        break missingId;
      }

      id = R.id.contact_info_fax_layout;
      TextInputLayout faxLayout = ViewBindings.findChildViewById(rootView, id);
      if (faxLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_first_name;
      TextInputEditText firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.contact_info_first_name_layout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_job_title;
      TextInputEditText jobTitle = ViewBindings.findChildViewById(rootView, id);
      if (jobTitle == null) {
        break missingId;
      }

      id = R.id.contact_info_job_title_layout;
      TextInputLayout jobTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (jobTitleLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_last_name;
      TextInputEditText lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.contact_info_last_name_layout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      // message is required like the inputs; a layout without it stops binding here even if every
      // later view exists.
      id = R.id.contact_info_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.contact_info_mobile;
      TextInputEditText mobile = ViewBindings.findChildViewById(rootView, id);
      if (mobile == null) {
        break missingId;
      }

      id = R.id.contact_info_mobile_layout;
      TextInputLayout mobileLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_phone;
      TextInputEditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.contact_info_phone_ext;
      TextInputEditText phoneExt = ViewBindings.findChildViewById(rootView, id);
      if (phoneExt == null) {
        break missingId;
      }

      id = R.id.contact_info_phone_ext_layout;
      TextInputLayout phoneExtLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneExtLayout == null) {
        break missingId;
      }

      // phoneLayout is checked after the extension views, so when both phone_layout and
      // phone_ext_layout are absent the error names phone_ext_layout.
      id = R.id.contact_info_phone_layout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_country_spinner;
      FrameLayout unifyCountrySpinner = ViewBindings.findChildViewById(rootView, id);
      if (unifyCountrySpinner == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_ext;
      TextInputEditText unifyExt = ViewBindings.findChildViewById(rootView, id);
      if (unifyExt == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_ext_layout;
      TextInputLayout unifyExtLayout = ViewBindings.findChildViewById(rootView, id);
      if (unifyExtLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_phone;
      TextInputEditText unifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (unifyPhone == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_phone_ext_layout;
      LinearLayout unifyPhoneExtLayout = ViewBindings.findChildViewById(rootView, id);
      if (unifyPhoneExtLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_phone_layout;
      TextInputLayout unifyPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (unifyPhoneLayout == null) {
        break missingId;
      }

      id = R.id.contact_info_unify_state_spinner;
      FrameLayout unifyStateSpinner = ViewBindings.findChildViewById(rootView, id);
      if (unifyStateSpinner == null) {
        break missingId;
      }

      id = R.id.contact_info_zip;
      TextInputEditText zip = ViewBindings.findChildViewById(rootView, id);
      if (zip == null) {
        break missingId;
      }

      id = R.id.contact_info_zip_layout;
      TextInputLayout zipLayout = ViewBindings.findChildViewById(rootView, id);
      if (zipLayout == null) {
        break missingId;
      }

      // This id lacks the contact_info_ prefix used by the rest of the form, but it is just as
      // required.
      id = R.id.phone_country_code_spinner;
      FrameLayout phoneCountryCodeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (phoneCountryCodeSpinner == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and only then wrapped, so
      // ToolbarPersistedSearchBinding.bind runs after every form view has been found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPersistedSearchBinding binding_toolbar = ToolbarPersistedSearchBinding.bind(toolbar);

      // The RelativeLayout cast comes last, so a root of another type fails only after all lookups
      // succeed.
      return new EditContactInfoBinding((RelativeLayout) rootView, addressOne, addressOneLayout,
          addressTwo, addressTwoLayout, city, cityLayout, company, companyLayout, countrySpinner,
          department, departmentLayout, email, emailLayout, fax, faxLayout, firstName,
          firstNameLayout, jobTitle, jobTitleLayout, lastName, lastNameLayout, message, mobile,
          mobileLayout, phone, phoneExt, phoneExtLayout, phoneLayout, unifyCountrySpinner,
          unifyExt, unifyExtLayout, unifyPhone, unifyPhoneExtLayout, unifyPhoneLayout,
          unifyStateSpinner, zip, zipLayout, phoneCountryCodeSpinner, binding_toolbar);
    }
    // Reached only by break; getResourceName turns the numeric id into a package:type/entry name
    // so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
