/*
 * Binds the views of the activity_curbside_information layout to typed fields, so callers reach
 * them without repeated lookups. Callers either use inflate, which hands the new tree to bind, or
 * call bind on a tree inflated elsewhere. bind resolves fourteen child views by ID, plus the
 * included toolbar through its own binding, and builds the instance only after every lookup
 * succeeds. All fields are final, so one binding points at one fixed view tree for its whole life.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

/**
 * Instances come only from bind, because the constructor is private; once construction succeeds,
 * every public field is non-null.
 */
public final class CurbsideInformationBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activityCurbsideErrorHeaderView;

  @NonNull
  public final TextInputEditText companyNameInput;

  @NonNull
  public final TextInputLayout companyNameLayout;

  @NonNull
  public final TextView curbsideBranchCode;

  @NonNull
  public final TextView curbsideHeaderHelpUsText;

  @NonNull
  public final RadioButton curbsideOther;

  @NonNull
  public final TextView curbsideSelectBranch;

  @NonNull
  public final TextView myRetrieveOrderInformation;

  @NonNull
  public final RadioButton orderNumber;

  @NonNull
  public final TextInputLayout orderNumberLayout;

  @NonNull
  public final TextInputEditText orderNumberInput;

  @NonNull
  public final TextInputEditText pickupBranchCodeInput;

  @NonNull
  public final TextInputLayout pickupBranchCodeLayout;

  @NonNull
  public final RadioGroup retrieveOrderOrOther;

  /**
   * Holds the binding of the layout included under R.id.toolbar rather than the raw view, so the
   * toolbar's children are reached through this nested object.
   */
  @NonNull
  public final ToolbarPersistedSearchBinding toolbarBinding;

  /**
   * Only stores its arguments; every check has already been done in bind before this runs.
   */
  private CurbsideInformationBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorHeaderView, @NonNull TextInputEditText companyNameInput,
      @NonNull TextInputLayout companyNameLayout, @NonNull TextView curbsideBranchCode,
      @NonNull TextView curbsideHeaderHelpUsText, @NonNull RadioButton curbsideOther,
      @NonNull TextView curbsideSelectBranch, @NonNull TextView myRetrieveOrderInformation,
      @NonNull RadioButton orderNumber, @NonNull TextInputLayout orderNumberLayout,
      @NonNull TextInputEditText orderNumberInput, @NonNull TextInputEditText pickupBranchCodeInput,
      @NonNull TextInputLayout pickupBranchCodeLayout,
      @NonNull RadioGroup retrieveOrderOrOther,
      @NonNull ToolbarPersistedSearchBinding toolbarBinding) {
    this.rootView = rootView;
    this.activityCurbsideErrorHeaderView = errorHeaderView;
    this.companyNameInput = companyNameInput;
    this.companyNameLayout = companyNameLayout;
    this.curbsideBranchCode = curbsideBranchCode;
    this.curbsideHeaderHelpUsText = curbsideHeaderHelpUsText;
    this.curbsideOther = curbsideOther;
    this.curbsideSelectBranch = curbsideSelectBranch;
    this.myRetrieveOrderInformation = myRetrieveOrderInformation;
    this.orderNumber = orderNumber;
    this.orderNumberLayout = orderNumberLayout;
    this.orderNumberInput = orderNumberInput;
    this.pickupBranchCodeInput = pickupBranchCodeInput;
    this.pickupBranchCodeLayout = pickupBranchCodeLayout;
    this.retrieveOrderOrOther = retrieveOrderOrOther;
    this.toolbarBinding = toolbarBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and stays detached.
   */
  @NonNull
  public static CurbsideInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater with attach set to false, so it can supply layout
   * params; attaching is done afterwards by addView. parent must be non-null when attachToParent
   * is true, because addView is called on it.
   */
  @NonNull
  public static CurbsideInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_curbside_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so the returned object wraps the same root that may now
    // sit inside parent.
    return bind(root);
  }

  /**
   * Fails fast: the first required view that is not found ends the lookups and raises an exception
   * naming it, so a partly filled binding is never returned.
   */
  @NonNull
  public static CurbsideInformationBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; a missing one breaks out to the error below.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the ID that failed. For
    // example, if company_name_layout is absent, the two earlier lookups succeeded and id names
    // that layout.
    missingId: {
      id = R.id.activity_curbside_error_header_view;
      LinearLayout errorHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (errorHeaderView == null) {
        break missingId;
      }

      id = R.id.company_name_input;
      TextInputEditText companyNameInput = ViewBindings.findChildViewById(rootView, id);
      if (companyNameInput == null) {
        break missingId;
      }

      id = R.id.company_name_layout;
      TextInputLayout companyNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (companyNameLayout == null) {
        break missingId;
      }

      id = R.id.curbside_branch_code;
      TextView curbsideBranchCode = ViewBindings.findChildViewById(rootView, id);
      if (curbsideBranchCode == null) {
        break missingId;
      }

      id = R.id.curbside_header_help_us_text;
      TextView curbsideHeaderHelpUsText = ViewBindings.findChildViewById(rootView, id);
      if (curbsideHeaderHelpUsText == null) {
        break missingId;
      }

      id = R.id.curbside_other;
      RadioButton curbsideOther = ViewBindings.findChildViewById(rootView, id);
      if (curbsideOther == null) {
        break missingId;
      }

      id = R.id.curbside_select_branch;
      TextView curbsideSelectBranch = ViewBindings.findChildViewById(rootView, id);
      if (curbsideSelectBranch == null) {
        break missingId;
      }

      id = R.id.my_retrieve_order_information;
      TextView myRetrieveOrderInformation = ViewBindings.findChildViewById(rootView, id);
      if (myRetrieveOrderInformation == null) {
        break missingId;
      }

      id = R.id.order_number;
      RadioButton orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.order_number_layout;
      TextInputLayout orderNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberLayout == null) {
        break missingId;
      }

      // The lookup ID is spelled order_numbert_input and differs from the field name
      // orderNumberInput, so renaming either side needs the layout ID checked as well.
      id = R.id.order_numbert_input;
      TextInputEditText orderNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (orderNumberInput == null) {
        break missingId;
      }

      id = R.id.pickup_branch_code_input;
      TextInputEditText pickupBranchCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (pickupBranchCodeInput == null) {
        break missingId;
      }

      id = R.id.pickup_branch_code_layout;
      TextInputLayout pickupBranchCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (pickupBranchCodeLayout == null) {
        break missingId;
      }

      id = R.id.retrieve_order_or_other;
      RadioGroup retrieveOrderOrOther = ViewBindings.findChildViewById(rootView, id);
      if (retrieveOrderOrOther == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the included root is checked here; any handling of the toolbar's own children is left
      // to ToolbarPersistedSearchBinding.bind.
      ToolbarPersistedSearchBinding toolbarBinding = ToolbarPersistedSearchBinding.bind(toolbar);

      // The cast assumes the layout's root is a LinearLayout; a root of another type throws
      // ClassCastException here rather than the missing-view error.
      return new CurbsideInformationBinding((LinearLayout) rootView, errorHeaderView,
          companyNameInput, companyNameLayout, curbsideBranchCode, curbsideHeaderHelpUsText,
          curbsideOther, curbsideSelectBranch, myRetrieveOrderInformation, orderNumber,
          orderNumberLayout, orderNumberInput, pickupBranchCodeInput, pickupBranchCodeLayout,
          retrieveOrderOrOther, toolbarBinding);
    }
    // This is reached only through a break, because the block otherwise returns. getResourceName
    // turns the numeric ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException that carries the resource name of the
    // lookup that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
