/*
 * Binds a four-step order tracking stepper whose steps are named one, two, three and last. Each
 * step has a status image, a text, a message and a date view, and lines one, two, three and last
 * sit beside them. Steps two and three also wrap their date in a layout. inflate builds the layout
 * and hands it to bind, which resolves all 22 children in a fixed order and throws on the first
 * one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.mobile.android.R;
import androidx.viewbinding.ViewBindings;

public final class OsdrFourStatuesStepperBinding {
  private final LinearLayout root;

  /**
   * Date views for each of the four steps; only steps two and three have a wrapping date layout
   * field.
   */
  public final TextView dateLast;

  public final TextView dateOne;

  public final TextView dateThree;

  public final LinearLayout dateThreeLayout;

  public final TextView dateTwo;

  public final LinearLayout dateTwoLayout;

  /**
   * Status images of the four steps; statusOne, statusTwo and statusThree are declared further
   * down, while the last one is declared here.
   */
  public final ImageView statusLast;

  /**
   * The four lines are held as plain Views, so bind casts none of them to a narrower type.
   */
  public final View lineOne;

  public final View lineThree;

  public final View lineTwo;

  public final View lineLast;

  public final TextView messageLast;

  public final TextView messageOne;

  /**
   * Holds the messages of steps three and two under longer names; the constructor and bind call
   * them messageThree and messageTwo.
   */
  public final TextView orderHistoryTrackingStatusMessageThree;

  public final TextView orderHistoryTrackingStatusMessageTwo;

  public final ImageView statusOne;

  public final TextView textLast;

  public final TextView textOne;

  public final TextView textThree;

  public final TextView textTwo;

  public final ImageView statusThree;

  public final ImageView statusTwo;

  /**
   * Parameter order differs from field order: lineLast comes last even though its field sits among
   * the other lines, so a change to one side must keep the mapping by name.
   */
  private OsdrFourStatuesStepperBinding(LinearLayout root, TextView dateLast, TextView dateOne,
      TextView dateThree, LinearLayout dateThreeLayout, TextView dateTwo,
      LinearLayout dateTwoLayout, ImageView statusLast, View lineOne, View lineThree, View lineTwo,
      TextView messageLast, TextView messageOne, TextView messageThree, TextView messageTwo,
      ImageView statusOne, TextView textLast, TextView textOne, TextView textThree, TextView textTwo,
      ImageView statusThree, ImageView statusTwo, View lineLast) {
    this.root = root;
    this.dateLast = dateLast;
    this.dateOne = dateOne;
    this.dateThree = dateThree;
    this.dateThreeLayout = dateThreeLayout;
    this.dateTwo = dateTwo;
    this.dateTwoLayout = dateTwoLayout;
    this.statusLast = statusLast;
    this.lineOne = lineOne;
    this.lineThree = lineThree;
    this.lineTwo = lineTwo;
    this.lineLast = lineLast;
    this.messageLast = messageLast;
    this.messageOne = messageOne;
    this.orderHistoryTrackingStatusMessageThree = messageThree;
    this.orderHistoryTrackingStatusMessageTwo = messageTwo;
    this.statusOne = statusOne;
    this.textLast = textLast;
    this.textOne = textOne;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.statusThree = statusThree;
    this.statusTwo = statusTwo;
  }

  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Same as inflating with a null parent and no attach, so the root gets no parent layout params.
   */
  public static OsdrFourStatuesStepperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OsdrFourStatuesStepperBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is false so the parent can still supply layout params; attaching happens below only
    // when requested.
    View root = inflater.inflate(R.layout.osdr_four_statues_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run roughly by id name, dates first and then status, lines, messages and texts, so
   * when several children are missing the exception names the first in this order rather than in
   * field order.
   */
  public static OsdrFourStatuesStepperBinding bind(View rootView) {
    int id;
    // Breaks out with the id of the first missing view.
    missingId: {
      id = R.id.order_history_tracking_status_date_last;
      TextView dateLast = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_one;
      TextView dateOne = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_three;
      TextView dateThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateThree == null) {
        break missingId;
      }

      // Step three's date layout is required, so a layout without it fails even when its date text
      // exists.
      id = R.id.order_history_tracking_status_date_three_layout;
      LinearLayout dateThreeLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateThreeLayout == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_two;
      TextView dateTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateTwo == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_two_layout;
      LinearLayout dateTwoLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (dateTwoLayout == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_last;
      ImageView statusLast = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_line_one;
      View lineOne = ViewBindings.findChildViewById(rootView, id);
      if (lineOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_line_three;
      View lineThree = ViewBindings.findChildViewById(rootView, id);
      if (lineThree == null) {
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

      id = R.id.order_history_tracking_status_message_three;
      TextView messageThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (messageThree == null) {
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

      id = R.id.order_history_tracking_status_text_three;
      TextView textThree = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_text_two;
      TextView textTwo = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_three;
      ImageView statusThree = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusThree == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_two;
      ImageView statusTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (statusTwo == null) {
        break missingId;
      }

      // lineLast is checked last of all; for example, a layout missing only this line passes 21
      // lookups and then fails here with this id.
      id = R.id.order_history_tracking_status_line_last;
      View lineLast = ViewBindings.findChildViewById(rootView, id);
      if (lineLast == null) {
        break missingId;
      }

      // 22 children plus the root are passed, and the root cast to LinearLayout runs only after
      // every lookup succeeds.
      return new OsdrFourStatuesStepperBinding((LinearLayout) rootView, dateLast, dateOne, dateThree,
          dateThreeLayout, dateTwo, dateTwoLayout, statusLast, lineOne, lineThree, lineTwo,
          messageLast, messageOne, messageThree, messageTwo, statusOne, textLast, textOne,
          textThree, textTwo, statusThree, statusTwo, lineLast);
    }
    // id still holds the value of the lookup that broke out, because each break directly follows
    // its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
