package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.melraren.mobile.android.R;

/**
 * Binding for a LinearLayout holding the single contactAdminsLink text view.
 */
public final class ShippingMethodContactBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contactAdminsLink;

  private ShippingMethodContactBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contactAdminsLink) {
    this.rootView = rootView;
    this.contactAdminsLink = contactAdminsLink;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * contactAdminsLink is required. If absent, its resource name goes into the NullPointerException. A
   * root that is not a LinearLayout throws ClassCastException.
   */
  @NonNull
  public static ShippingMethodContactBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.shipping_method_contact_admin;
      TextView contactAdminsLink = ViewBindings.findChildViewById(rootView, id);
      if (contactAdminsLink == null) {
        break missingId;
      }

      return new ShippingMethodContactBinding((LinearLayout) rootView, contactAdminsLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
