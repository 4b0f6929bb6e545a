/*
 * Binds a shipping information section laid out in a ConstraintLayout. It covers ZIP entry with
 * change and cancel buttons, a message, alert icon, spinner, terms text and button, weight,
 * separator, and two Barrier and two Group helpers. There is no inflate method, so bind must be
 * given a view already inflated from the matching layout. bind resolves twenty IDs in a fixed
 * order and builds the binding only when all are present. Because the fields are final, a new
 * layout needs a new binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class RtaShippingInfoBinding {
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper that sits at the far edge of the views it references,
   * so moving or hiding those views moves it too. It has no content of its own.
   */
  public final Barrier bottomShippingTextBarrier;

  /**
   * The edit text and its TextInputLayout wrapper are both kept: hint and error display belong to
   * the layout, while typed text is read from the edit text.
   */
  public final TextInputEditText changeZipEditText;

  public final TextInputLayout changeZipEditTextLayout;

  public final TextView enterZipCode;

  public final Barrier productIdpShipRtaBarrier;

  public final TextView rtaCancelShipZipBtn;

  public final TextView rtaChangeShippingBtn;

  public final TextView rtaChangeZipBtn;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so changing
   * rtaInformation's visibility changes all of them at once.
   */
  public final Group rtaInformation;

  public final ImageView rtaShippingAlert;

  public final TextView rtaShippingMessage;

  /**
   * A second Group; showing or hiding it switches its own set of referenced views together.
   */
  public final Group rtaShippingSection;

  public final ProgressBar rtaShippingSpinner;

  public final TextView rtaShippingTerms;

  public final TextView rtaShippingTermsBtn;

  public final TextView rtaShippingZipText;

  public final TextView rtaSubHeader;

  /**
   * Kept as a plain View, so it can be shown or hidden but offers no typed API.
   */
  public final View shipSeparator;

  public final TextView shipping;

  public final TextView shippingWeight;

  /**
   * The constructor only stores references; all checking happens in bind, which is its one caller.
   */
  private RtaShippingInfoBinding(ConstraintLayout rootView, Barrier bottomShippingTextBarrier,
      TextInputEditText changeZipEditText, TextInputLayout changeZipEditTextLayout,
      TextView enterZipCode, Barrier productIdpShipRtaBarrier, TextView rtaCancelShipZipBtn,
      TextView rtaChangeShippingBtn, TextView rtaChangeZipBtn, Group rtaInformation,
      ImageView rtaShippingAlert, TextView rtaShippingMessage, Group rtaShippingSection,
      ProgressBar rtaShippingSpinner, TextView rtaShippingTerms, TextView rtaShippingTermsBtn,
      TextView rtaShippingZipText, TextView rtaSubHeader, View shipSeparator, TextView shipping,
      TextView shippingWeight) {
    this.rootView = rootView;
    this.bottomShippingTextBarrier = bottomShippingTextBarrier;
    this.changeZipEditText = changeZipEditText;
    this.changeZipEditTextLayout = changeZipEditTextLayout;
    this.enterZipCode = enterZipCode;
    this.productIdpShipRtaBarrier = productIdpShipRtaBarrier;
    this.rtaCancelShipZipBtn = rtaCancelShipZipBtn;
    this.rtaChangeShippingBtn = rtaChangeShippingBtn;
    this.rtaChangeZipBtn = rtaChangeZipBtn;
    this.rtaInformation = rtaInformation;
    this.rtaShippingAlert = rtaShippingAlert;
    this.rtaShippingMessage = rtaShippingMessage;
    this.rtaShippingSection = rtaShippingSection;
    this.rtaShippingSpinner = rtaShippingSpinner;
    this.rtaShippingTerms = rtaShippingTerms;
    this.rtaShippingTermsBtn = rtaShippingTermsBtn;
    this.rtaShippingZipText = rtaShippingZipText;
    this.rtaSubHeader = rtaSubHeader;
    this.shipSeparator = shipSeparator;
    this.shipping = shipping;
    this.shippingWeight = shippingWeight;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static RtaShippingInfoBinding bind(View rootView) {
    int id;
    // Each lookup sets id first. If the first nineteen succeed and shipping_weight is absent, the
    // break leaves id equal to R.id.shipping_weight, and the exception names it.
    missingId: {
      id = R.id.bottom_shipping_text_barrier;
      // findChildViewById is generic, so the declared type on the left decides the cast. A view of
      // another class under this ID fails at this assignment.
      Barrier bottomShippingTextBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bottomShippingTextBarrier == null) {
        break missingId;
      }

      id = R.id.change_zip_edit_text;
      TextInputEditText changeZipEditText = ViewBindings.findChildViewById(rootView, id);
      if (changeZipEditText == null) {
        break missingId;
      }

      id = R.id.change_zip_edit_text_layout;
      TextInputLayout changeZipEditTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (changeZipEditTextLayout == null) {
        break missingId;
      }

      id = R.id.enter_zip_code;
      TextView enterZipCode = ViewBindings.findChildViewById(rootView, id);
      if (enterZipCode == null) {
        break missingId;
      }

      id = R.id.product_idp_ship_rta_barrier;
      Barrier productIdpShipRtaBarrier = ViewBindings.findChildViewById(rootView, id);
      if (productIdpShipRtaBarrier == null) {
        break missingId;
      }

      id = R.id.rta_cancel_ship_zip_btn;
      TextView rtaCancelShipZipBtn = ViewBindings.findChildViewById(rootView, id);
      if (rtaCancelShipZipBtn == null) {
        break missingId;
      }

      id = R.id.rta_change_shipping_btn;
      TextView rtaChangeShippingBtn = ViewBindings.findChildViewById(rootView, id);
      if (rtaChangeShippingBtn == null) {
        break missingId;
      }

      id = R.id.rta_change_zip_btn;
      TextView rtaChangeZipBtn = ViewBindings.findChildViewById(rootView, id);
      if (rtaChangeZipBtn == null) {
        break missingId;
      }

      // A Group is looked up like any other child because, as a ConstraintLayout helper, it is
      // itself a View in the layout.
      id = R.id.rta_information;
      Group rtaInformation = ViewBindings.findChildViewById(rootView, id);
      if (rtaInformation == null) {
        break missingId;
      }

      id = R.id.rta_shipping_alert;
      ImageView rtaShippingAlert = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingAlert == null) {
        break missingId;
      }

      id = R.id.rta_shipping_message;
      TextView rtaShippingMessage = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingMessage == null) {
        break missingId;
      }

      id = R.id.rta_shipping_section;
      Group rtaShippingSection = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingSection == null) {
        break missingId;
      }

      id = R.id.rta_shipping_spinner;
      ProgressBar rtaShippingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingSpinner == null) {
        break missingId;
      }

      id = R.id.rta_shipping_terms;
      TextView rtaShippingTerms = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingTerms == null) {
        break missingId;
      }

      id = R.id.rta_shipping_terms_btn;
      TextView rtaShippingTermsBtn = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingTermsBtn == null) {
        break missingId;
      }

      id = R.id.rta_shipping_zip_text;
      TextView rtaShippingZipText = ViewBindings.findChildViewById(rootView, id);
      if (rtaShippingZipText == null) {
        break missingId;
      }

      id = R.id.rta_sub_header;
      TextView rtaSubHeader = ViewBindings.findChildViewById(rootView, id);
      if (rtaSubHeader == null) {
        break missingId;
      }

      id = R.id.ship_separator;
      View shipSeparator = ViewBindings.findChildViewById(rootView, id);
      if (shipSeparator == null) {
        break missingId;
      }

      id = R.id.shipping;
      TextView shipping = ViewBindings.findChildViewById(rootView, id);
      if (shipping == null) {
        break missingId;
      }

      id = R.id.shipping_weight;
      TextView shippingWeight = ViewBindings.findChildViewById(rootView, id);
      if (shippingWeight == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The Barrier and Group helpers found above act
      // only within a ConstraintLayout, so the root type and those lookups go together.
      return new RtaShippingInfoBinding((ConstraintLayout) rootView, bottomShippingTextBarrier,
          changeZipEditText, changeZipEditTextLayout, enterZipCode, productIdpShipRtaBarrier,
          rtaCancelShipZipBtn, rtaChangeShippingBtn, rtaChangeZipBtn, rtaInformation,
          rtaShippingAlert, rtaShippingMessage, rtaShippingSection, rtaShippingSpinner,
          rtaShippingTerms, rtaShippingTermsBtn, rtaShippingZipText, rtaSubHeader, shipSeparator,
          shipping, shippingWeight);
    }
    // getResourceName returns the full package:type/entry name, so the message tells which layout
    // entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
