/*
 * Holds direct references to the sixteen child views of a card layout whose root is a
 * RelativeLayout, so callers can set text and listeners without repeating lookups. inflate builds
 * the card from its layout resource and passes the result to bind. bind can also be called on a
 * view that was inflated elsewhere. bind resolves each child by ID in a fixed order and only
 * constructs the holder once all of them are present; otherwise it throws, naming the first
 * missing ID. All references are final, so one instance stays tied to one view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OmsPendingOrderCardBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView approveButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final View buttonSeparator;

  @NonNull
  public final ImageView errorOverlayImage;

  @NonNull
  public final TextView errorOverlayText;

  @NonNull
  public final FrameLayout errorOverlayView;

  @NonNull
  public final ImageView ksIcon;

  @NonNull
  public final View omsApprovedMargin;

  @NonNull
  public final TextView omsApprovedMessage;

  @NonNull
  public final View omsErrorMargin;

  @NonNull
  public final TextView omsErrorMessage;

  @NonNull
  public final TextView orderNumber;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView totalCost;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView viewButton;

  /**
   * Private, so instances come only from bind, which has already confirmed that no argument is
   * null.
   */
  private OmsPendingOrderCardBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView approveButton, @NonNull LinearLayout buttonLayout,
      @NonNull View buttonSeparator, @NonNull ImageView errorOverlayImage,
      @NonNull TextView errorOverlayText, @NonNull FrameLayout errorOverlayView,
      @NonNull ImageView ksIcon, @NonNull View omsApprovedMargin,
      @NonNull TextView omsApprovedMessage, @NonNull View omsErrorMargin,
      @NonNull TextView omsErrorMessage, @NonNull TextView orderNumber,
      @NonNull TextView timestamp, @NonNull TextView totalCost, @NonNull TextView username,
      @NonNull TextView viewButton) {
    this.rootView = rootView;
    this.approveButton = approveButton;
    this.buttonLayout = buttonLayout;
    this.buttonSeparator = buttonSeparator;
    this.errorOverlayImage = errorOverlayImage;
    this.errorOverlayText = errorOverlayText;
    this.errorOverlayView = errorOverlayView;
    this.ksIcon = ksIcon;
    this.omsApprovedMargin = omsApprovedMargin;
    this.omsApprovedMessage = omsApprovedMessage;
    this.omsErrorMargin = omsErrorMargin;
    this.omsErrorMessage = omsErrorMessage;
    this.orderNumber = orderNumber;
    this.timestamp = timestamp;
    this.totalCost = totalCost;
    this.username = username;
    this.viewButton = viewButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OmsPendingOrderCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters that suit that parent, while false
    // defers attaching so it happens below only on request. When attachToParent is true, parent
    // must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.oms_pending_order_card_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree goes through the same checks as a view supplied by a caller.
    return bind(root);
  }

  @NonNull
  public static OmsPendingOrderCardBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each lookup stores its ID first and then breaks out of this block on a null result, so when
    // the block is left early, id still names the missing view. If approve_button and timestamp
    // are both absent, the break at approve_button is taken first and only that ID is reported.
    missingId: {
      id = R.id.approve_button;
      // findChildViewById searches beneath rootView and yields null, rather than throwing, when no
      // view there has the ID.
      TextView approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_separator;
      View buttonSeparator = ViewBindings.findChildViewById(rootView, id);
      if (buttonSeparator == null) {
        break missingId;
      }

      id = R.id.error_overlay_image;
      ImageView errorOverlayImage = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlayImage == null) {
        break missingId;
      }

      id = R.id.error_overlay_text;
      TextView errorOverlayText = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlayText == null) {
        break missingId;
      }

      id = R.id.error_overlay_view;
      FrameLayout errorOverlayView = ViewBindings.findChildViewById(rootView, id);
      if (errorOverlayView == null) {
        break missingId;
      }

      id = R.id.ks_icon;
      ImageView ksIcon = ViewBindings.findChildViewById(rootView, id);
      if (ksIcon == null) {
        break missingId;
      }

      id = R.id.oms_approved_margin;
      View omsApprovedMargin = ViewBindings.findChildViewById(rootView, id);
      if (omsApprovedMargin == null) {
        break missingId;
      }

      id = R.id.oms_approved_message;
      TextView omsApprovedMessage = ViewBindings.findChildViewById(rootView, id);
      if (omsApprovedMessage == null) {
        break missingId;
      }

      id = R.id.oms_error_margin;
      View omsErrorMargin = ViewBindings.findChildViewById(rootView, id);
      if (omsErrorMargin == null) {
        break missingId;
      }

      id = R.id.oms_error_message;
      TextView omsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (omsErrorMessage == null) {
        break missingId;
      }

      id = R.id.order_number;
      TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
      if (orderNumber == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.total_cost;
      TextView totalCost = ViewBindings.findChildViewById(rootView, id);
      if (totalCost == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.view_button;
      TextView viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups succeeded. The cast assumes the root is a
      // RelativeLayout; a root of another type raises ClassCastException here, after the children
      // were already found.
      return new OmsPendingOrderCardBinding((RelativeLayout) rootView, approveButton, buttonLayout,
          buttonSeparator, errorOverlayImage, errorOverlayText, errorOverlayView, ksIcon,
          omsApprovedMargin, omsApprovedMessage, omsErrorMargin, omsErrorMessage, orderNumber,
          timestamp, totalCost, username, viewButton);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the layout ID instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required child fails at bind time instead of later, when one of the
    // fields is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
