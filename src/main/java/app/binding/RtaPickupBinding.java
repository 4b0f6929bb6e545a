/*
 * Binds an already inflated pickup section, rooted in a ConstraintLayout, to typed references for
 * its barriers, groups, texts, alert icon, progress spinner and ZIP-entry field. There are no
 * inflate methods, so a caller must pass a view it already has, such as one found inside a parent
 * layout. bind checks all seventeen children in declaration order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class RtaPickupBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Barrier and Group are ConstraintLayout helpers; the layout needs them present under these ids
   * even though they draw nothing themselves.
   */
  @NonNull
  public final Barrier bottomPickupTextBarrier;

  @NonNull
  public final TextView pickupHeading;

  @NonNull
  public final View pickupSeparator;

  @NonNull
  public final TextView pickupWeight;

  @NonNull
  public final Barrier productIdpPickupRtaBarrier;

  /**
   * Toggling this Group's visibility changes the visibility of every view the Group references in
   * the layout, not just one view.
   */
  @NonNull
  public final Group rtaAlternateLocation;

  @NonNull
  public final TextView rtaChangePickupButton;

  @NonNull
  public final TextView rtaCheckNewZipButton;

  @NonNull
  public final TextView rtaCurbsidePickupAvailable;

  /**
   * The ZIP entry is a TextInputEditText held inside rtaZipLabel, a TextInputLayout. Text is read
   * from this field, while hints and errors belong to the layout.
   */
  @NonNull
  public final TextInputEditText rtaManualZip;

  @NonNull
  public final ImageView rtaPickupAlert;

  @NonNull
  public final TextView rtaPickupAlertMsg;

  @NonNull
  public final TextView rtaPickupBranch;

  @NonNull
  public final Group rtaPickupSection;

  @NonNull
  public final ProgressBar rtaPickupSpinner;

  @NonNull
  public final TextView rtaPickupStock;

  @NonNull
  public final TextInputLayout rtaZipLabel;

  private RtaPickupBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bottomPickupTextBarrier, @NonNull TextView pickupHeading,
      @NonNull View pickupSeparator, @NonNull TextView pickupWeight,
      @NonNull Barrier productIdpPickupRtaBarrier, @NonNull Group rtaAlternateLocation,
      @NonNull TextView rtaChangePickupButton, @NonNull TextView rtaCheckNewZipButton,
      @NonNull TextView rtaCurbsidePickupAvailable, @NonNull TextInputEditText rtaManualZip,
      @NonNull ImageView rtaPickupAlert, @NonNull TextView rtaPickupAlertMsg,
      @NonNull TextView rtaPickupBranch, @NonNull Group rtaPickupSection,
      @NonNull ProgressBar rtaPickupSpinner, @NonNull TextView rtaPickupStock,
      @NonNull TextInputLayout rtaZipLabel) {
    this.rootView = rootView;
    this.bottomPickupTextBarrier = bottomPickupTextBarrier;
    this.pickupHeading = pickupHeading;
    this.pickupSeparator = pickupSeparator;
    this.pickupWeight = pickupWeight;
    this.productIdpPickupRtaBarrier = productIdpPickupRtaBarrier;
    this.rtaAlternateLocation = rtaAlternateLocation;
    this.rtaChangePickupButton = rtaChangePickupButton;
    this.rtaCheckNewZipButton = rtaCheckNewZipButton;
    this.rtaCurbsidePickupAvailable = rtaCurbsidePickupAvailable;
    this.rtaManualZip = rtaManualZip;
    this.rtaPickupAlert = rtaPickupAlert;
    this.rtaPickupAlertMsg = rtaPickupAlertMsg;
    this.rtaPickupBranch = rtaPickupBranch;
    this.rtaPickupSection = rtaPickupSection;
    this.rtaPickupSpinner = rtaPickupSpinner;
    this.rtaPickupStock = rtaPickupStock;
    this.rtaZipLabel = rtaZipLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The only factory; rootView must be the ConstraintLayout root of the pickup layout, or the cast
   * at the end fails.
   */
  @NonNull
  public static RtaPickupBinding bind(@NonNull View rootView) {
    // The first missing child view leaves the block and is reported by its resource name.
    int id;
    missingId: {
      // Each id is assigned before its lookup so that the failure path below can report which view
      // was absent.
      id = R.id.bottom_pickup_text_barrier;
      Barrier bottomPickupTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomPickupTextBarrier == null) {
        break missingId;
      }

      id = R.id.pickup_heading;
      TextView pickupHeading = ViewBindings.findChildViewById(rootView, id);
      if (pickupHeading == null) {
        break missingId;
      }

      id = R.id.pickup_separator;
      View pickupSeparator = ViewBindings.findChildViewById(rootView, id);
      if (pickupSeparator == null) {
        break missingId;
      }

      id = R.id.pickup_weight;
      TextView pickupWeight = ViewBindings.findChildViewById(rootView, id);
      if (pickupWeight == null) {
        break missingId;
      }

      id = R.id.product_idp_pickup_rta_barrier;
      Barrier productIdpPickupRtaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productIdpPickupRtaBarrier == null) {
        break missingId;
      }

      id = R.id.rta_alternate_location;
      Group rtaAlternateLocation = ViewBindings.findChildViewById(rootView, id);
      if (rtaAlternateLocation == null) {
        break missingId;
      }

      id = R.id.rta_change_pickup_btn;
      TextView rtaChangePickupButton = ViewBindings.findChildViewById(rootView, id);
      if (rtaChangePickupButton == null) {
        break missingId;
      }

      id = R.id.rta_check_new_zip_button;
      TextView rtaCheckNewZipButton = ViewBindings.findChildViewById(rootView, id);
      if (rtaCheckNewZipButton == null) {
        break missingId;
      }

      id = R.id.rta_curbside_pickup_available;
      TextView rtaCurbsidePickupAvailable = ViewBindings.findChildViewById(rootView, id);
      if (rtaCurbsidePickupAvailable == null) {
        break missingId;
      }

      // The lookup is typed as TextInputEditText, so the layout must use that class, or a subclass
      // of it, under rta_manual_zip.
      id = R.id.rta_manual_zip;
      TextInputEditText rtaManualZip = ViewBindings.findChildViewById(rootView, id);
      if (rtaManualZip == null) {
        break missingId;
      }

      id = R.id.rta_pickup_alert;
      ImageView rtaPickupAlert = ViewBindings.findChildViewById(rootView, id);
      if (rtaPickupAlert == null) {
        break missingId;
      }

      id = R.id.rta_pickup_alert_msg;
      TextView rtaPickupAlertMsg = ViewBindings.findChildViewById(rootView, id);
      if (rtaPickupAlertMsg == null) {
        break missingId;
      }

      id = R.id.rta_pickup_branch;
      TextView rtaPickupBranch = ViewBindings.findChildViewById(rootView, id);
      if (rtaPickupBranch == null) {
        break missingId;
      }

      id = R.id.rta_pickup_section;
      Group rtaPickupSection = ViewBindings.findChildViewById(rootView, id);
      if (rtaPickupSection == null) {
        break missingId;
      }

      id = R.id.rta_pickup_spinner;
      ProgressBar rtaPickupSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rtaPickupSpinner == null) {
        break missingId;
      }

      id = R.id.rta_pickup_stock;
      TextView rtaPickupStock = ViewBindings.findChildViewById(rootView, id);
      if (rtaPickupStock == null) {
        break missingId;
      }

      id = R.id.rta_zip_label;
      TextInputLayout rtaZipLabel = ViewBindings.findChildViewById(rootView, id);
      if (rtaZipLabel == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list exactly. Many neighbours are
      // TextViews, so a swap here would still compile but would bind the wrong views.
      return new RtaPickupBinding((ConstraintLayout) rootView, bottomPickupTextBarrier,
          pickupHeading, pickupSeparator, pickupWeight, productIdpPickupRtaBarrier,
          rtaAlternateLocation, rtaChangePickupButton, rtaCheckNewZipButton,
          rtaCurbsidePickupAvailable, rtaManualZip, rtaPickupAlert, rtaPickupAlertMsg,
          rtaPickupBranch, rtaPickupSection, rtaPickupSpinner, rtaPickupStock, rtaZipLabel);
    }
    // For example, with every view found except rta_zip_label, id holds R.id.rta_zip_label and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
