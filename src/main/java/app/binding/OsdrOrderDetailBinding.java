/*
 * Binds four text views from an already inflated view tree rooted at a LinearLayout. No inflate
 * method is offered, so callers must inflate or include the layout themselves and pass its root to
 * bind. bind checks each child in turn and throws, naming the first absent ID.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

public final class OsdrOrderDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names differ from their IDs: gcomOrderNumber reads osdr_order_detail_confirmation_number
   * and sapOrderNumber reads osdr_order_detail_number, so check this mapping before renaming
   * either side.
   */
  @NonNull
  public final TextView gcomOrderNumber;

  @NonNull
  public final TextView dateOrdered;

  @NonNull
  public final TextView orderedBy;

  @NonNull
  public final TextView sapOrderNumber;

  private OsdrOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView gcomOrderNumber, @NonNull TextView dateOrdered, @NonNull TextView orderedBy,
      @NonNull TextView sapOrderNumber) {
    this.rootView = rootView;
    this.gcomOrderNumber = gcomOrderNumber;
    this.dateOrdered = dateOrdered;
    this.orderedBy = orderedBy;
    this.sapOrderNumber = sapOrderNumber;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsdrOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.osdr_order_detail_confirmation_number;
      TextView gcomOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (gcomOrderNumber == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_date;
      TextView dateOrdered = ViewBindings.findChildViewById(rootView, id);
      if (dateOrdered == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_name;
      TextView orderedBy = ViewBindings.findChildViewById(rootView, id);
      if (orderedBy == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_number;
      TextView sapOrderNumber = ViewBindings.findChildViewById(rootView, id);
      if (sapOrderNumber == null) {
        break missingId;
      }

      // The LinearLayout cast is made only after all four lookups succeed; a root of another type
      // throws ClassCastException here.
      return new OsdrOrderDetailBinding((LinearLayout) rootView, gcomOrderNumber, dateOrdered, orderedBy,
          sapOrderNumber);
    }
    // id still holds the last ID tried, which is the missing one, because each break leaves before
    // the next assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
