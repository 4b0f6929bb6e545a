/*
 * Binds a row inflated from R.layout.order_history_select_filter_value_row, exposing its check
 * image, its value text and its root. bind requires both child ids, throws naming the first
 * missing one, and otherwise returns a binding whose root also serves as its container field.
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

import com.melraren.mobile.android.R;

public final class OrderHistorySelectFilterValueRowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkImageView;

  /**
   * Refers to the same object as rootView, so getRoot and container return one view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView orderHistoryFilterValue;

  /**
   * The parameter order differs from the field declaration order, so the call in bind must follow
   * this signature, not the field list.
   */
  private OrderHistorySelectFilterValueRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkImageView, @NonNull TextView orderHistoryFilterValue,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.checkImageView = checkImageView;
    this.orderHistoryFilterValue = orderHistoryFilterValue;
    this.container = container;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistorySelectFilterValueRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_history_select_filter_value_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderHistorySelectFilterValueRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_image_view;
      ImageView checkImageView = ViewBindings.findChildViewById(rootView, id);
      if (checkImageView == null) {
        break missingId;
      }

      id = R.id.order_history_filter_value;
      TextView orderHistoryFilterValue = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryFilterValue == null) {
        break missingId;
      }

      // The root is cast twice here and below; both casts yield the identical object.
      LinearLayout container = (LinearLayout) rootView;

      return new OrderHistorySelectFilterValueRowBinding((LinearLayout) rootView, checkImageView,
          orderHistoryFilterValue, container);
    }
    // Reached only through a break, so id names the check image or the value text, whichever
    // lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
