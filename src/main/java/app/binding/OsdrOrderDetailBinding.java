package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds typed references to four TextViews of an order detail layout. There is no inflate method,
 * so this class can only bind a view that was inflated elsewhere.
 */
public final class OsdrOrderDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmationNumber;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView number;

  private OsdrOrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmationNumber, @NonNull TextView date, @NonNull TextView name,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.confirmationNumber = confirmationNumber;
    this.date = date;
    this.name = name;
    this.number = number;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException naming the first of the four IDs not found, in the order checked
   * below. The root must be a LinearLayout, or the cast throws a ClassCastException.
   */
  @NonNull
  public static OsdrOrderDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.osdr_order_detail_confirmation_number;
      TextView confirmationNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmationNumber == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.osdr_order_detail_number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      return new OsdrOrderDetailBinding((LinearLayout) rootView, confirmationNumber, date, name,
          number);
    }
    // id holds the failed lookup, because every break comes right after its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
