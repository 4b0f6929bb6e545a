/*
 * Binds a delivery-instructions layout whose root is a TextInputLayout to typed references for its
 * lift-gate info icon, switch and title views. inflate builds the tree and then calls bind. bind
 * treats the root itself as the delivery-instructions layout and looks up five required children
 * in order. It throws if any of them is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.mobile.android.R;

public final class DeliveryInstructionsSwitchBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputLayout deliveryInstructionsLayout;

  @NonNull
  public final ImageView infoButton;

  /**
   * In this layout, lift_gate_info is a LinearLayout rather than an ImageView.
   */
  @NonNull
  public final LinearLayout liftGateInfo;

  @NonNull
  public final SwitchMaterial liftGateSwitch;

  @NonNull
  public final TextView liftGateTitle;

  @NonNull
  public final LinearLayout liftGateTitleLayout;

  /**
   * The constructor is private, so instances come only from bind, after all lookups have
   * succeeded.
   */
  private DeliveryInstructionsSwitchBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputLayout deliveryInstructionsLayout, @NonNull ImageView infoButton,
      @NonNull LinearLayout liftGateInfo, @NonNull SwitchMaterial liftGateSwitch,
      @NonNull TextView liftGateTitle, @NonNull LinearLayout liftGateTitleLayout) {
    this.rootView = rootView;
    this.deliveryInstructionsLayout = deliveryInstructionsLayout;
    this.infoButton = infoButton;
    this.liftGateInfo = liftGateInfo;
    this.liftGateSwitch = liftGateSwitch;
    this.liftGateTitle = liftGateTitle;
    this.liftGateTitleLayout = liftGateTitleLayout;
  }

  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeliveryInstructionsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below, so bind always receives
    // the inflated root.
    View root = inflater.inflate(R.layout.delivery_instructions_switch, parent, false);
    if (attachToParent) {
      // attachToParent set to true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeliveryInstructionsSwitchBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root of the wrong type throws a ClassCastException
    // even when every child is present.
    TextInputLayout deliveryInstructionsLayout = (TextInputLayout) rootView;

    // Each lookup breaks out to the error below when its view is missing.
    int id;
    missingId: {
      id = R.id.info_button;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.lift_gate_info;
      LinearLayout liftGateInfo = ViewBindings.findChildViewById(rootView, id);
      if (liftGateInfo == null) {
        break missingId;
      }

      // The id lift_gate_on_off fills the field liftGateSwitch.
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

      id = R.id.lift_gate_title_layout;
      LinearLayout liftGateTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (liftGateTitleLayout == null) {
        break missingId;
      }

      return new DeliveryInstructionsSwitchBinding((TextInputLayout) rootView,
          deliveryInstructionsLayout, infoButton, liftGateInfo, liftGateSwitch, liftGateTitle,
          liftGateTitleLayout);
    }
    // The message names the first missing id in lookup order. For example, if lift_gate_title is
    // absent, it names lift_gate_title even when lift_gate_title_layout is also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
