/*
 * Wraps a view already inflated elsewhere: a LinearLayout root and two TextViews with ids
 * shipping_address_detail_contact_admin and shipping_address_detail_locked. There is no inflate
 * method, so bind is the only way in. It looks both children up in order and throws, naming the
 * first one missing.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class ShippingAddressDetailBinding2 {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactAdminText;

  @NonNull
  public final TextView lockedView;

  private ShippingAddressDetailBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView contactAdminText, @NonNull TextView lockedView) {
    this.rootView = rootView;
    this.contactAdminText = contactAdminText;
    this.lockedView = lockedView;
  }

  /**
   * This and getRoot return the same root.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShippingAddressDetailBinding2 bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      id = R.id.shipping_address_detail_contact_admin;
      // The generic lookup is assigned straight to TextView, with no explicit cast. A view of
      // another type with this id still throws ClassCastException at this assignment.
      TextView contactAdminText = ViewBindings.findChildViewById(rootView, id);
      if (contactAdminText == null) {
        break missingId;
      }

      id = R.id.shipping_address_detail_locked;
      TextView lockedView = ViewBindings.findChildViewById(rootView, id);
      if (lockedView == null) {
        break missingId;
      }

      return new ShippingAddressDetailBinding2((LinearLayout) rootView, contactAdminText,
          lockedView);
    }
    // The message names the id that was set when the block broke off.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
