/*
 * Binds a layout whose LinearLayout root holds one required text view for the shipping label list.
 * bind() takes an inflated root, finds that view by id and throws with the id's name if the view
 * is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Holds the views of the shipping label list layout.
 */
public final class ShippingLabelListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView shippingLabelList;

  private ShippingLabelListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView shippingLabelList) {
    this.rootView = rootView;
    this.shippingLabelList = shippingLabelList;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingLabelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.order_confirmation_shipping_label_list;
      TextView shippingLabelList = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (shippingLabelList == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; any other type throws ClassCastException even
      // though the child was found.
      return new ShippingLabelListBinding((LinearLayout) rootView, shippingLabelList);
    }
    // Reached only when the label list lookup found nothing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
