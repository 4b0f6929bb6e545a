/*
 * Inflates the osdr_two_statues_stepper layout and binds nine required children. They form two
 * sets of views, one with the suffix One and one with Last, each with an image, a date, a text and
 * a message, plus a line view statusLineOne. bind looks up every id in a fixed order. If any is
 * missing, it throws a NullPointerException naming the first missing id; otherwise it wraps the
 * LinearLayout root and all nine views in a new holder.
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

public final class OsdrTwoStatuesStepperBinding {
  private final LinearLayout rootView;

  public final TextView statusDateLast;

  public final TextView statusDateOne;

  public final ImageView statusLast;

  public final View statusLineOne;

  public final TextView statusMessageLast;

  public final TextView statusMessageOne;

  public final ImageView statusOne;

  public final TextView statusTextLast;

  public final TextView statusTextOne;

  /**
   * Private; instances exist only after bind has found all nine children.
   */
  private OsdrTwoStatuesStepperBinding(LinearLayout rootView,
      TextView statusDateLast, TextView statusDateOne,
      ImageView statusLast, View statusLineOne,
      TextView statusMessageLast, TextView statusMessageOne,
      ImageView statusOne, TextView statusTextLast,
      TextView statusTextOne) {
    this.rootView = rootView;
    this.statusDateLast = statusDateLast;
    this.statusDateOne = statusDateOne;
    this.statusLast = statusLast;
    this.statusLineOne = statusLineOne;
    this.statusMessageLast = statusMessageLast;
    this.statusMessageOne = statusMessageOne;
    this.statusOne = statusOne;
    this.statusTextLast = statusTextLast;
    this.statusTextOne = statusTextOne;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static OsdrTwoStatuesStepperBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OsdrTwoStatuesStepperBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the root out of the parent during inflation; the root is attached only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.osdr_two_statues_stepper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout, but that cast runs only after every child has been found.
   */
  public static OsdrTwoStatuesStepperBinding bind(View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    // id holds the id being checked, so a break leaves it set to the first missing child.
    missingId: {
      // Resource ids carry an order_history_tracking_status prefix that the field names drop, so a
      // field is renamed without changing the id it binds.
      id = R.id.order_history_tracking_status_date_last;
      TextView statusDateLast = ViewBindings.findChildViewById(rootView, id);
      if (statusDateLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_date_one;
      TextView statusDateOne = ViewBindings.findChildViewById(rootView, id);
      if (statusDateOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_last;
      ImageView statusLast = ViewBindings.findChildViewById(rootView, id);
      if (statusLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_line_one;
      View statusLineOne = ViewBindings.findChildViewById(rootView, id);
      if (statusLineOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_message_last;
      TextView statusMessageLast = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_message_one;
      TextView statusMessageOne = ViewBindings.findChildViewById(rootView, id);
      if (statusMessageOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_one;
      ImageView statusOne = ViewBindings.findChildViewById(rootView, id);
      if (statusOne == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_text_last;
      TextView statusTextLast = ViewBindings.findChildViewById(rootView, id);
      if (statusTextLast == null) {
        break missingId;
      }

      id = R.id.order_history_tracking_status_text_one;
      TextView statusTextOne = ViewBindings.findChildViewById(rootView, id);
      if (statusTextOne == null) {
        break missingId;
      }

      // All nine lookups succeeded here; argument order must match the constructor's parameter
      // order.
      return new OsdrTwoStatuesStepperBinding((LinearLayout) rootView, statusDateLast, statusDateOne,
          statusLast, statusLineOne, statusMessageLast, statusMessageOne, statusOne, statusTextLast,
          statusTextOne);
    }
    // The resource name of the failing id becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
