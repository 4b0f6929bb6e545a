/*
 * Binds a three-step status layout to typed fields. Each of the steps one, two and last has a
 * status ImageView, a connecting line view, a text, a message and a date, and a LinearLayout
 * surrounds the second date. Both inflate overloads inflate the layout and delegate to bind. bind
 * checks the children in a fixed order and throws a NullPointerException naming the first missing
 * id, so callers read the public fields knowing every view was present at bind time.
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

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class OrderTrackingStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statusDateLast;

  @NonNull
  public final TextView statusDateOne;

  @NonNull
  public final TextView statusDateTwo;

  @NonNull
  public final LinearLayout statusDateTwoLayout;

  @NonNull
  public final ImageView statusLast;

  @NonNull
  public final View lineOne;

  @NonNull
  public final View lineTwo;

  /**
   * bind constructs the object only after this view has been found, so the field is non-null
   * whenever an instance exists, even without the annotation.
   */
  public final View lineLast;

  @NonNull
  public final TextView messageLast;

  @NonNull
  public final TextView messageOne;

  /**
   * Filled from the constructor parameter messageTwo; the field name and the parameter name
   * differ.
   */
  @NonNull
  public final TextView orderHistoryTrackingStatusMessageTwo;

  @NonNull
  public final ImageView statusOne;

  @NonNull
  public final TextView textLast;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final ImageView statusTwo;

  /**
   * lineLast comes last in this parameter list, although its field sits after lineTwo. Assignments
   * go by name, so field order does not matter, but the call in bind must follow this parameter
   * order.
   */
  private OrderTrackingStatusBinding(@NonNull LinearLayout rootView,
      @NonNull TextView statusDateLast, @NonNull TextView statusDateOne,
      @NonNull TextView statusDateTwo, @NonNull LinearLayout statusDateTwoLayout,
      @NonNull ImageView statusLast, @NonNull View lineOne, @NonNull View lineTwo,
      @NonNull TextView messageLast, @NonNull TextView messageOne, @NonNull TextView messageTwo,
      @NonNull ImageView statusOne, @NonNull TextView textLast, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull ImageView statusTwo, @NonNull View lineLast) {
    this.rootView = rootView;
    this.statusDateLast = statusDateLast;
    this.statusDateOne = statusDateOne;
    this.statusDateTwo = statusDateTwo;
    this.statusDateTwoLayout = statusDateTwoLayout;
    this.statusLast = statusLast;
    this.lineOne = lineOne;
    this.lineTwo = lineTwo;
    this.lineLast = lineLast;
    this.messageLast = messageLast;
    this.messageOne = messageOne;
    this.orderHistoryTrackingStatusMessageTwo = messageTwo;
    this.statusOne = statusOne;
    this.textLast = textLast;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.statusTwo = statusTwo;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderTrackingStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root receives no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderTrackingStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false here; attaching is done by hand below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.osdr_three_statues_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderTrackingStatusBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Each failed check breaks out of this block, so the exception below sees the id of the first
    // view not found.
    missingId: {
      id = R.id.order_history_tracking_status_date_last;
      TextView statusDateLast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusDateLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_one;
      TextView statusDateOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusDateOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_two;
      TextView statusDateTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statusDateTwo == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_two_layout;
      LinearLayout statusDateTwoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statusDateTwoLayout == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_last;
      ImageView statusLast = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_line_one;
      // Line views are looked up as plain View without a cast, so any widget type with this id is
      // accepted.
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_line_two;
      View lineTwo = ViewBindings.findChildViewById(rootView, id);
      if (lineTwo == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_message_last;
      TextView messageLast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_message_one;
      TextView messageOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_message_two;
      TextView messageTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageTwo == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_one;
      ImageView statusOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_text_last;
      TextView textLast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_text_one;
      TextView textOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_text_two;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_two;
      ImageView statusTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusTwo == null) {
        break missingId;
      }

      // This lookup runs last, matching lineLast's position at the end of the constructor's
      // parameters.
      id = R.id.order_history_tracking_status_line_last;
      View lineLast = ViewBindings.findChildViewById(rootView, id);
      if (lineLast == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, not the field order. Most are
      // TextViews, so a swapped pair would compile and show text in the wrong step.
      return new OrderTrackingStatusBinding((LinearLayout) rootView, statusDateLast, statusDateOne,
          statusDateTwo, statusDateTwoLayout, statusLast, lineOne, lineTwo, messageLast, messageOne,
          messageTwo, statusOne, textLast, textOne, textTwo, statusTwo, lineLast);
    }
    // Turns the recorded id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
