/*
 * Binds a shipping and recipient section, rooted at a LinearLayout, to 24 typed child views:
 * address texts and error markers, recipient entry controls, a lift-gate switch and learn-more
 * views. Only bind is provided, so the caller must supply an already inflated root. bind checks
 * the 24 ids in a fixed order, throws on the first absent one, and otherwise calls the constructor
 * once. No nested bindings are built, so every failure comes from this class's own message or a
 * typed cast.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class ShippingRecipientBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addRecipient;

  @NonNull
  public final TextView appliedRecipientText;

  @NonNull
  public final LinearLayout appliedRecipientView;

  @NonNull
  public final TextView changeShippingAddress;

  @NonNull
  public final TextView changeShippingAddressLocked;

  @NonNull
  public final LinearLayout chipLayout;

  @NonNull
  public final TextView freightForwarderText;

  @NonNull
  public final TextView shippingAddress;

  @NonNull
  public final TextView shippingAddressBold;

  @NonNull
  public final TextView shippingAddressError;

  /**
   * Typed as plain View, so any widget class under this id is accepted; callers get only View
   * methods without a further cast.
   */
  @NonNull
  public final View shippingAddressErrorBar;

  @NonNull
  public final LinearLayout enterRecipientView;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final TextView learnMoreButton;

  /**
   * Also a plain View, so only its absence can make bind fail.
   */
  @NonNull
  public final View learnMoreDivider;

  @NonNull
  public final LinearLayout learnMoreView;

  @NonNull
  public final LinearLayout liftGateLayout;

  /**
   * SwitchMaterial is a Material Components class; the layout must declare it or a subclass under
   * lift_gate_on_off, or bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial liftGateSwitch;

  @NonNull
  public final TextView liftGateTitle;

  @NonNull
  public final TextView recipientApply;

  @NonNull
  public final TextView recipientCancel;

  /**
   * recipientInput and recipientInputBox come from two separate ids, and both are required even if
   * one sits inside the other.
   */
  @NonNull
  public final TextInputEditText recipientInput;

  @NonNull
  public final TextInputLayout recipientInputBox;

  @NonNull
  public final TextView recipientRemove;

  /**
   * Takes 25 positional arguments: thirteen TextView and five LinearLayout besides the root. The
   * order in bind's call must match this list exactly, since a swap between same-typed arguments
   * compiles and wires fields to the wrong views.
   */
  private ShippingRecipientBinding(@NonNull LinearLayout rootView, @NonNull TextView addRecipient,
      @NonNull TextView appliedRecipientText, @NonNull LinearLayout appliedRecipientView,
      @NonNull TextView changeShippingAddress, @NonNull TextView changeShippingAddressLocked,
      @NonNull LinearLayout chipLayout, @NonNull TextView freightForwarderText,
      @NonNull TextView shippingAddress, @NonNull TextView shippingAddressBold,
      @NonNull TextView shippingAddressError, @NonNull View shippingAddressErrorBar,
      @NonNull LinearLayout enterRecipientView, @NonNull ImageView infoButton,
      @NonNull TextView learnMoreButton, @NonNull View learnMoreDivider,
      @NonNull LinearLayout learnMoreView, @NonNull LinearLayout liftGateLayout,
      @NonNull SwitchMaterial liftGateSwitch, @NonNull TextView liftGateTitle,
      @NonNull TextView recipientApply, @NonNull TextView recipientCancel,
      @NonNull TextInputEditText recipientInput, @NonNull TextInputLayout recipientInputBox,
      @NonNull TextView recipientRemove) {
    this.rootView = rootView;
    this.addRecipient = addRecipient;
    this.appliedRecipientText = appliedRecipientText;
    this.appliedRecipientView = appliedRecipientView;
    this.changeShippingAddress = changeShippingAddress;
    this.changeShippingAddressLocked = changeShippingAddressLocked;
    this.chipLayout = chipLayout;
    this.freightForwarderText = freightForwarderText;
    this.shippingAddress = shippingAddress;
    this.shippingAddressBold = shippingAddressBold;
    this.shippingAddressError = shippingAddressError;
    this.shippingAddressErrorBar = shippingAddressErrorBar;
    this.enterRecipientView = enterRecipientView;
    this.infoButton = infoButton;
    this.learnMoreButton = learnMoreButton;
    this.learnMoreDivider = learnMoreDivider;
    this.learnMoreView = learnMoreView;
    this.liftGateLayout = liftGateLayout;
    this.liftGateSwitch = liftGateSwitch;
    this.liftGateTitle = liftGateTitle;
    this.recipientApply = recipientApply;
    this.recipientCancel = recipientCancel;
    this.recipientInput = recipientInput;
    this.recipientInputBox = recipientInputBox;
    this.recipientRemove = recipientRemove;
  }

  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind, cast to LinearLayout; no view is created here.
    return rootView;
  }

  /**
   * rootView must have all 24 ids among its descendants; the cast to LinearLayout happens only in
   * the final call, so a root of another type passes every lookup and then throws
   * ClassCastException.
   */
  @NonNull
  public static ShippingRecipientBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the block with its id.
    int id;
    // id survives the block's end, so after a break it names the lookup that just failed; the
    // lookup order only decides which id a failure reports.
    missingId: {
      id = R.id.add_recipient_view;
      TextView addRecipient = ViewBindings.findChildViewById(rootView, id);
      if (addRecipient == null) {
        break missingId;
      }

      id = R.id.applied_recipient_text;
      TextView appliedRecipientText = ViewBindings.findChildViewById(rootView, id);
      if (appliedRecipientText == null) {
        break missingId;
      }

      id = R.id.applied_recipient_view;
      LinearLayout appliedRecipientView = ViewBindings.findChildViewById(rootView, id);
      if (appliedRecipientView == null) {
        break missingId;
      }

      // Both the plain and locked change-address views are required, so the layout cannot leave
      // out either one.
      id = R.id.cart_change_shipping_address;
      TextView changeShippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (changeShippingAddress == null) {
        break missingId;
      }

      id = R.id.cart_change_shipping_address_locked;
      TextView changeShippingAddressLocked = ViewBindings.findChildViewById(rootView, id);
      if (changeShippingAddressLocked == null) {
        break missingId;
      }

      id = R.id.cart_chip_layout;
      LinearLayout chipLayout = ViewBindings.findChildViewById(rootView, id);
      if (chipLayout == null) {
        break missingId;
      }

      id = R.id.cart_freight_forwarder_text;
      TextView freightForwarderText = ViewBindings.findChildViewById(rootView, id);
      if (freightForwarderText == null) {
        break missingId;
      }

      id = R.id.cart_shipping_address;
      TextView shippingAddress = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddress == null) {
        break missingId;
      }

      // The bold and regular shipping-address texts are separate ids, and each must be present.
      id = R.id.cart_shipping_address_bold;
      TextView shippingAddressBold = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressBold == null) {
        break missingId;
      }

      id = R.id.cart_shipping_address_error;
      TextView shippingAddressError = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressError == null) {
        break missingId;
      }

      // Fetched as View, so only absence can fail here, not the widget class.
      id = R.id.cart_shipping_address_error_bar;
      View shippingAddressErrorBar = ViewBindings.findChildViewById(rootView, id);
      if (shippingAddressErrorBar == null) {
        break missingId;
      }

      id = R.id.enter_recipient_view;
      LinearLayout enterRecipientView = ViewBindings.findChildViewById(rootView, id);
      if (enterRecipientView == null) {
        break missingId;
      }

      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.learn_more_address_btn;
      TextView learnMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreButton == null) {
        break missingId;
      }

      id = R.id.learn_more_bottom_divider;
      View learnMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreDivider == null) {
        break missingId;
      }

      id = R.id.learn_more_view;
      LinearLayout learnMoreView = ViewBindings.findChildViewById(rootView, id);
      if (learnMoreView == null) {
        break missingId;
      }

      id = R.id.lift_gate_layout;
      LinearLayout liftGateLayout = ViewBindings.findChildViewById(rootView, id);
      if (liftGateLayout == null) {
        break missingId;
      }

      // A view under this id that is not a SwitchMaterial throws ClassCastException at this
      // assignment, before the missing-view message could apply.
      id = R.id.lift_gate_on_off;
      SwitchMaterial liftGateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (liftGateSwitch == null) {
        break missingId;
      }

      id = R.id.lift_gate_title;
      TextView liftGateTitle = ViewBindings.findChildViewById(rootView, id);
      if (liftGateTitle == null) {
        break missingId;
      }

      id = R.id.recipient_apply;
      TextView recipientApply = ViewBindings.findChildViewById(rootView, id);
      if (recipientApply == null) {
        break missingId;
      }

      id = R.id.recipient_cancel;
      TextView recipientCancel = ViewBindings.findChildViewById(rootView, id);
      if (recipientCancel == null) {
        break missingId;
      }

      // The input and its box are checked back to back, so when both are absent the message names
      // recipient_input.
      id = R.id.recipient_input;
      TextInputEditText recipientInput = ViewBindings.findChildViewById(rootView, id);
      if (recipientInput == null) {
        break missingId;
      }

      id = R.id.recipient_input_box;
      TextInputLayout recipientInputBox = ViewBindings.findChildViewById(rootView, id);
      if (recipientInputBox == null) {
        break missingId;
      }

      id = R.id.recipient_remove;
      TextView recipientRemove = ViewBindings.findChildViewById(rootView, id);
      if (recipientRemove == null) {
        break missingId;
      }

      // All 24 lookups have succeeded by this point; argument order must mirror the constructor's
      // parameter list.
      return new ShippingRecipientBinding((LinearLayout) rootView, addRecipient,
          appliedRecipientText, appliedRecipientView, changeShippingAddress,
          changeShippingAddressLocked, chipLayout, freightForwarderText, shippingAddress,
          shippingAddressBold, shippingAddressError, shippingAddressErrorBar, enterRecipientView,
          infoButton, learnMoreButton, learnMoreDivider, learnMoreView, liftGateLayout,
          liftGateSwitch, liftGateTitle, recipientApply, recipientCancel, recipientInput,
          recipientInputBox, recipientRemove);
    }
    // Example: if recipient_cancel is absent, the first 20 lookups succeed, the 21st breaks with
    // id equal to R.id.recipient_cancel, and getResourceName turns it into a name such as
    // <package>:id/recipient_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing NullPointerException here means bind never returns null, which matches its @NonNull
    // annotation.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
