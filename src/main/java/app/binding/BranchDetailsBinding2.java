/*
 * Wraps an already inflated branch-details view tree in typed references that are found once by
 * ID, so callers do not repeat lookups. The static bind method is the only way to build an
 * instance. It looks up each required child in a fixed order, wraps three included sub-layouts in
 * their own binding classes, and passes everything to the private constructor. If any lookup
 * returns null, bind throws a NullPointerException naming the ID that failed, so an instance
 * exists only when every view was found.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Instances are immutable holders: every field is final and is set once by the constructor.
 */
public final class BranchDetailsBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout branchDetailsContainer;

  /**
   * Holds the binding built over the view with ID branch_details_header, not a raw View, so
   * callers reach that view's children through BranchRowBinding2.
   */
  @NonNull
  public final BranchRowBinding2 branchInfo;

  /**
   * Bound from the view with ID branch_special_hours and exposed as a BranchSpecialHourBinding, so
   * the field name does not match the ID.
   */
  @NonNull
  public final BranchSpecialHourBinding specialHoursBinding;

  /**
   * Bound from the view with ID branches_emergency_messaging and exposed as its wrapping
   * BranchesAlertRowBinding.
   */
  @NonNull
  public final BranchesAlertRowBinding emergencyBanner;

  /**
   * Found under ID call, not under a name matching the field.
   */
  @NonNull
  public final ImageView callButton;

  @NonNull
  public final RelativeLayout callContainer;

  @NonNull
  public final LinearLayout curbsidePickupAvailable;

  /**
   * Found under ID fax.
   */
  @NonNull
  public final TextView faxText;

  @NonNull
  public final LinearLayout faxContainer;

  @NonNull
  public final View faxContainerSeperateLine;

  @NonNull
  public final TextView hours;

  @NonNull
  public final LinearLayout hoursContainer;

  /**
   * Found under ID phone.
   */
  @NonNull
  public final TextView telephoneText;

  private BranchDetailsBinding2(@NonNull LinearLayout rootView,
      @NonNull LinearLayout branchDetailsContainer,
      @NonNull BranchRowBinding2 branchInfo,
      @NonNull BranchSpecialHourBinding specialHoursBinding,
      @NonNull BranchesAlertRowBinding emergencyBanner, @NonNull ImageView callButton,
      @NonNull RelativeLayout callContainer,
      @NonNull LinearLayout curbsidePickupAvailable, @NonNull TextView faxText,
      @NonNull LinearLayout faxContainer, @NonNull View faxContainerSeperateLine,
      @NonNull TextView hours, @NonNull LinearLayout hoursContainer, @NonNull TextView telephoneText) {
    this.rootView = rootView;
    this.branchDetailsContainer = branchDetailsContainer;
    this.branchInfo = branchInfo;
    this.specialHoursBinding = specialHoursBinding;
    this.emergencyBanner = emergencyBanner;
    this.callButton = callButton;
    this.callContainer = callContainer;
    this.curbsidePickupAvailable = curbsidePickupAvailable;
    this.faxText = faxText;
    this.faxContainer = faxContainer;
    this.faxContainerSeperateLine = faxContainerSeperateLine;
    this.hours = hours;
    this.hoursContainer = hoursContainer;
    this.telephoneText = telephoneText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BranchDetailsBinding2 bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a break leaves the labeled block, id still
    // holds the ID that was not found.
    int id;
    // Lookups run in a fixed order and stop at the first null; if both call and phone are missing,
    // only call is reported because it is checked first.
    missingId: {
      id = R.id.branch_details_container;
      // findChildViewById returns the generic type taken from this assignment, so a view with this
      // ID but of another class fails here with ClassCastException rather than a break.
      LinearLayout branchDetailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (branchDetailsContainer == null) {
        break missingId;
      }

      id = R.id.branch_details_header;
      View branchInfo = ViewBindings.findChildViewById(rootView, id);
      if (branchInfo == null) {
        break missingId;
      }
      // The included view is wrapped right after its null check and before later IDs are checked,
      // so any exception from BranchRowBinding2.bind takes precedence over a later missing ID.
      BranchRowBinding2 binding_branchDetailsHeader = BranchRowBinding2.bind(branchInfo);

      id = R.id.branch_special_hours;
      View specialHoursBinding = ViewBindings.findChildViewById(rootView, id);
      if (specialHoursBinding == null) {
        break missingId;
      }
      BranchSpecialHourBinding binding_branchSpecialHours = BranchSpecialHourBinding.bind(specialHoursBinding);

      id = R.id.branches_emergency_messaging;
      View emergencyBanner = ViewBindings.findChildViewById(rootView, id);
      if (emergencyBanner == null) {
        break missingId;
      }
      BranchesAlertRowBinding binding_branchesEmergencyMessaging = BranchesAlertRowBinding.bind(emergencyBanner);

      id = R.id.call;
      ImageView callButton = ViewBindings.findChildViewById(rootView, id);
      if (callButton == null) {
        break missingId;
      }

      id = R.id.call_container;
      RelativeLayout callContainer = ViewBindings.findChildViewById(rootView, id);
      if (callContainer == null) {
        break missingId;
      }

      id = R.id.curbside_pickup_available;
      LinearLayout curbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (curbsidePickupAvailable == null) {
        break missingId;
      }

      id = R.id.fax;
      TextView faxText = ViewBindings.findChildViewById(rootView, id);
      if (faxText == null) {
        break missingId;
      }

      id = R.id.fax_container;
      LinearLayout faxContainer = ViewBindings.findChildViewById(rootView, id);
      if (faxContainer == null) {
        break missingId;
      }

      id = R.id.fax_container_seperate_line;
      View faxContainerSeperateLine = ViewBindings.findChildViewById(rootView, id);
      if (faxContainerSeperateLine == null) {
        break missingId;
      }

      id = R.id.hours;
      TextView hours = ViewBindings.findChildViewById(rootView, id);
      if (hours == null) {
        break missingId;
      }

      id = R.id.hours_container;
      LinearLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView telephoneText = ViewBindings.findChildViewById(rootView, id);
      if (telephoneText == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the three included views are
      // passed as their wrapping bindings.
      return new BranchDetailsBinding2((LinearLayout) rootView, branchDetailsContainer,
          binding_branchDetailsHeader, binding_branchSpecialHours, binding_branchesEmergencyMessaging,
          callButton, callContainer, curbsidePickupAvailable, faxText, faxContainer,
          faxContainerSeperateLine, hours, hoursContainer, telephoneText);
    }
    // getResourceName turns the integer ID back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
