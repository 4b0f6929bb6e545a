/*
 * Binds a warning layout whose LinearLayout root holds one required ImageView,
 * cart_sourcing_items_warning_info. bind finds it below the given root and throws a
 * NullPointerException naming that id when it is absent.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melraren.mobile.android.R;

import androidx.viewbinding.ViewBindings;

public final class CartSourcingItemsWarningBinding {
  private final LinearLayout rootView;

  public final ImageView warningInfoIcon;

  private CartSourcingItemsWarningBinding(LinearLayout rootView,
      ImageView warningInfoIcon) {
    this.rootView = rootView;
    this.warningInfoIcon = warningInfoIcon;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static CartSourcingItemsWarningBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cart_sourcing_items_warning_info;
      ImageView warningInfoIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (warningInfoIcon == null) {
        break missingId;
      }

      // Reached only after the icon is found; the root itself must also be a LinearLayout for the
      // cast to succeed.
      return new CartSourcingItemsWarningBinding((LinearLayout) rootView, warningInfoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
